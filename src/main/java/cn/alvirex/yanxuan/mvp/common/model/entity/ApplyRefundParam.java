package cn.alvirex.yanxuan.mvp.common.model.entity;

/**
 * JSON body of a refund application (POST /v1/fe/refunds/); Gson writes the fields under these
 * names, the order line included as a nested object.
 */
public class ApplyRefundParam {
    private String oid;
    private String refund_reason;
    private String total_fee;
    private String return_goods;
    private String desc;
    private String mobile;
    private String proof_pic;
    private String sku_properties_name;
    private int num;
    private String pkg;
    private Order order;

    public ApplyRefundParam(String oid, String refund_reason, String total_fee, String return_goods, String desc, String mobile,
                            String proof_pic, String sku_properties_name, int num, String pkg, Order order) {
        this.oid = oid;
        this.refund_reason = refund_reason;
        this.total_fee = total_fee;
        this.return_goods = return_goods;
        this.desc = desc;
        this.mobile = mobile;
        this.proof_pic = proof_pic;
        this.sku_properties_name = sku_properties_name;
        this.num = num;
        this.pkg = pkg;
        this.order = order;
    }
}
