/*
 * Pairs a dist_id with its ExpressShortInfo; DeliveryOrder.getShortExpress picks a Dists by list
 * position, not by dist_id, so list order matters.
 */
package cn.alvirex.yanxuan.mvp.common.model.entity;

public class Dists {
    private String dist_id;
    private ExpressShortInfo express_info;

    public String getDist_id() {
        return dist_id;
    }

    public void setDist_id(String dist_id) {
        this.dist_id = dist_id;
    }

    public ExpressShortInfo getExpress_info() {
        return express_info;
    }

    public void setExpress_info(ExpressShortInfo express_info) {
        this.express_info = express_info;
    }
}
