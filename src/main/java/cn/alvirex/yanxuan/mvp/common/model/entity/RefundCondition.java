/*
 * Refund conditions for an order: whether the refund is full, whether goods must be returned, and
 * the refund fee kept as text. The accessors use irregular names (is_full_refund, set_full_refund,
 * has_retrun_goods) that callers must use exactly as written.
 */
package cn.alvirex.yanxuan.mvp.common.model.entity;

public class RefundCondition {
    private boolean is_full_refund;
    private boolean has_retrun_goods;
    /**
     * Kept as a String; no parsing or format check happens in this class.
     */
    private String refund_fee;
    public boolean is_full_refund() {
        return is_full_refund;
    }

    public void set_full_refund(boolean is_full_refund) {
        this.is_full_refund = is_full_refund;
    }

    public boolean has_retrun_goods() {
        return has_retrun_goods;
    }

    public void setHas_retrun_goods(boolean has_retrun_goods) {
        this.has_retrun_goods = has_retrun_goods;
    }

    public String getRefund_fee() {
        return refund_fee;
    }

    public void setRefund_fee(String refund_fee) {
        this.refund_fee = refund_fee;
    }
}
