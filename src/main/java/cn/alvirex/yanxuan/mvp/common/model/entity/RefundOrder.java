/*
 * Holds a refund order with its id, a numeric type and state, the fee as text and a list of OID
 * entries. The STATUS_ constants give int values to the states named in their comments, from 1 for
 * an application up to 60 for success. getFirstOid reads only the first entry of oids.
 */
package cn.alvirex.yanxuan.mvp.common.model.entity;

import java.util.List;

public class RefundOrder {

    /**
     * 退款申请
     */
    public static final int STATUS_REFUND_APPLYED = 1;
    /**
     * 待买家发货
     */
    public static final int STATUS_WAIT_BUYER_SEND = 20;
    /**
     * 待卖家收货
     */
    public static final int STATUS_WAIT_SELLER_RECEIVE = 30;
    /**
     * 卖家—未收到货,拒绝退款
     */
    public static final int STATUS_SELLER_NOT_RECEIVE_REFUSE = 40;
    /**
     * 退款关闭
     */
    public static final int STATUS_SELLER_CLOSE = 50;
    /**
     * 退款成功
     */
    public static final int STATUS_SELLER_SUCCESS = 60;
    /**
     * 退款拒绝
     */
    public static final int STATUS_REFUND_REFUSE = 10;
    private String refund_id;
    private int refund_type;
    private String refund_fee;
    private int refund_state;
    private List<OID> oids;

    /**
     * Needs oids to be set and non-empty: a null list throws NullPointerException and an empty one
     * throws IndexOutOfBoundsException; entries after the first are ignored.
     */
    public String getFirstOid() {
        return oids.get(0).getOid();
    }

    public String getRefund_id() {
        return refund_id;
    }

    public void setRefund_id(String refund_id) {
        this.refund_id = refund_id;
    }

    public int getRefund_type() {
        return refund_type;
    }

    public void setRefund_type(int refund_type) {
        this.refund_type = refund_type;
    }

    public String getRefund_fee() {
        return refund_fee;
    }

    public void setRefund_fee(String refund_fee) {
        this.refund_fee = refund_fee;
    }

    public int getRefund_state() {
        return refund_state;
    }

    public void setRefund_state(int refund_state) {
        this.refund_state = refund_state;
    }

    public List<OID> getOids() {
        return oids;
    }

    public void setOids(List<OID> oids) {
        this.oids = oids;
    }

}
