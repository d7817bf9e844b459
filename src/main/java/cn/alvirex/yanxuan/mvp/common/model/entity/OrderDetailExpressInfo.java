/*
 * Plain data holder for one express package of an order: pack and order ids, numeric send and
 * delivery types, and the nested ExpressInfo detail, with no logic beyond getters and setters. A
 * list of these is held in OrderDetail.express_info.
 */
package cn.alvirex.yanxuan.mvp.common.model.entity;

public class OrderDetailExpressInfo {
    private int send_type;
    private String pack_id;
    /**
     * Stored as an int; no conversion or range check happens here.
     */
    private int kdt_id;
    private String order_id;
    private int delivery_type;
    private String delivery_order;
    /**
     * The nested express detail model, passed through unchanged by its getter and setter.
     */
    private ExpressInfo express_detail_model;

    public int getSend_type() {
        return send_type;
    }

    public void setSend_type(int send_type) {
        this.send_type = send_type;
    }

    public String getPack_id() {
        return pack_id;
    }

    public void setPack_id(String pack_id) {
        this.pack_id = pack_id;
    }

    public int getKdt_id() {
        return kdt_id;
    }

    public void setKdt_id(int kdt_id) {
        this.kdt_id = kdt_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getDelivery_type() {
        return delivery_type;
    }

    public void setDelivery_type(int delivery_type) {
        this.delivery_type = delivery_type;
    }

    public String getDelivery_order() {
        return delivery_order;
    }

    public void setDelivery_order(String delivery_order) {
        this.delivery_order = delivery_order;
    }

    public ExpressInfo getExpress_detail_model() {
        return express_detail_model;
    }

    public void setExpress_detail_model(ExpressInfo express_detail_model) {
        this.express_detail_model = express_detail_model;
    }
}
