package cn.alvirex.yanxuan.mvp.common.model.entity;

/**
 * Courier and waybill of one package (dists[].express_info of a delivery order); the pair that
 * ExpressDetailActivity.startDetail takes.
 */
public class ExpressShortInfo {
    private String express_id;
    private String express_no;

    public String getExpress_id() { return express_id; }
    public String getExpress_no() { return express_no; }
}
