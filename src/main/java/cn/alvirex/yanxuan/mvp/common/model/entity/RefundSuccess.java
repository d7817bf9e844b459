/*
 * Pairs a success flag with a refund id through plain getters and setters; the class has no logic
 * of its own.
 */
package cn.alvirex.yanxuan.mvp.common.model.entity;

public class RefundSuccess {

    private boolean is_success;
    private String refund_id;

    public boolean isIs_success() {
        return is_success;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

    public String getRefund_id() {
        return refund_id;
    }

    public void setRefund_id(String refund_id) {
        this.refund_id = refund_id;
    }
}
