package cn.alvirex.yanxuan.mvp.common.model.entity;

/**
 * pay_info of an order, in yuan strings: goods total, postage and the amount actually paid.
 */
public class PayInfo {
    private String total_fee;
    private String post_fee;
    private String payment;

    public String getTotal_fee() { return total_fee; }
    public String getPost_fee() { return post_fee; }
    public String getPayment() { return payment; }
}
