/*
 * Holds the detail of one order as a set of parts: the full order, its refund orders, its delivery
 * orders, express packages, and two flags for postponement and refund eligibility. The lookup
 * methods scan refund_order by item oid or by refund id, scan delivery_order for short express
 * info, or filter the full order's item list. The refund lookups return null, an empty string or
 * -1 when there is no list or no match. getOrder and getStatus read through full_order_info with
 * no null check, so it must be set before either is called.
 */
package cn.alvirex.yanxuan.mvp.common.model.entity;

import java.util.ArrayList;
import java.util.List;

public class OrderDetail {
    public OrderDetail() {

    }

    /**
     * Read without a null check by getOrder and getStatus, so a detail whose full order was never
     * set throws there.
     */
    private FullOrder full_order_info;
    /**
     * Each refund covers one or more item oids; the lookups below return the first refund whose
     * oid list contains the given oid.
     */
    private List<RefundOrder> refund_order;
    private List<DeliveryOrder> delivery_order;
    /**
     * Defaults to false when the data leaves it out; read through isPostpone.
     */
    private boolean is_postpone = false;
    private List<OrderDetailExpressInfo> express_info;
    /**
     * Defaults to true, so refunds are offered unless the data sets this to false.
     */
    private boolean can_apply_refund = true;



    /**
     * Two nested loops, outer over refunds and inner over each refund's oids, returning the first
     * refund that contains oid. It returns null when refund_order is null or nothing matches.
     */
    public RefundOrder getRefundOrderByOid(String oid) {
        if(refund_order != null) {
            for (int i = 0; i < refund_order.size(); i++) {
                RefundOrder refund = refund_order.get(i);
                for (int j = 0; j < refund.getOids().size(); j++) {
                    if (refund.getOids().get(j).getOid().equals(oid)) {
                        return refund;
                    }
                }
            }
        }

        return null;
    }

    /**
     * These strings match the status values that OrderInfo.getStatusText switches on, so compare
     * getStatus() against them.
     */
    public static final String STATUS_WAIT_BUYER_PAY = "WAIT_BUYER_PAY";
    public static final String STATUS_WAIT_SELLER_SEND_GOODS = "WAIT_SELLER_SEND_GOODS";
    public static final String STATUS_WAIT_BUYER_CONFIRM_GOODS = "WAIT_BUYER_CONFIRM_GOODS";
    public static final String STATUS_TRADE_SUCCESS = "TRADE_SUCCESS";
    public static final String STATUS_TRADE_CLOSED = "TRADE_CLOSED";
    public static final String STATUS_TRADE_PAID = "TRADE_PAID";

    /**
     * Uses the same scan as getRefundOrderByOid but returns the refund id. A miss gives "" instead
     * of null, so callers test for an empty string.
     */
    public String getRefundIdbyOid(String oid) {
        if (refund_order != null) {
            for (int i = 0; i < refund_order.size(); i++) {
                RefundOrder refund = refund_order.get(i);
                for (int j = 0; j < refund.getOids().size(); j++) {
                    if (refund.getOids().get(j).getOid().equals(oid)) {
                        return refund.getRefund_id();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Returns the refund_state of the first refund that covers oid, or -1 when there is no refund
     * list or no match.
     */
    public int getRefundStatusByOid(String oid) {
        if(refund_order != null) {
            for (int i = 0; i < refund_order.size(); i++) {
                RefundOrder refund = refund_order.get(i);
                for (int j = 0; j < refund.getOids().size(); j++) {
                    if (refund.getOids().get(j).getOid().equals(oid)) {
                        return refund.getRefund_state();
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Reverse lookup: finds the refund whose id equals refundId and returns the oid given by its
     * getFirstOid, or "" on a miss.
     */
    public String getOidByRefundId(String refundId) {
        if(refund_order != null) {
            for (int i = 0; i < refund_order.size(); i++) {
                RefundOrder refund = refund_order.get(i);
                if (refund.getRefund_id().equals(refundId)) {
                    return refund.getFirstOid();
                }
            }
        }
        return "";
    }




    /**
     * Returns the first non-null short info across delivery orders, or null if none has one for
     * this oid.
     */
    public ExpressShortInfo getExpressShortInfo(String oid) {
        ExpressShortInfo ret = null;
        if(delivery_order != null) {
            for (int i = 0; i < delivery_order.size(); i++) {
                ret = delivery_order.get(i).getShortExpress(oid);
                // Stops at the first delivery order that knows the oid; without the break, later
                // orders returning null would overwrite a match.
                if (ret != null) break;
            }
        }
        return ret;
    }

    /**
     * Collects every item whose oid equals the argument, keeping list order. The result is never
     * null and is empty when nothing matches or the item list is null.
     */
    public List<Order> getOrder(String oid) {
        List<Order> ret = new ArrayList<>();
        if(full_order_info.getOrders() != null) {
            int size = full_order_info.getOrders().size();
            for (int i = 0; i < size; i++) {
                if (full_order_info.getOrders().get(i).getOid().equals(oid)) {
                    ret.add(full_order_info.getOrders().get(i));
                }
            }
        }

        return ret;
    }

    /**
     * The status lives inside the full order's order info, so this needs full_order_info set.
     */
    public String getStatus() {
        return full_order_info.getOrder_info().getStatus();
    }

    public FullOrder getFull_order_info() {
        return full_order_info;
    }

    public void setFull_order_info(FullOrder full_order_info) {
        this.full_order_info = full_order_info;
    }

    public List<RefundOrder> getRefund_order() {
        return refund_order;
    }

    public void setRefund_order(List<RefundOrder> refund_order) {
        this.refund_order = refund_order;
    }

    public List<DeliveryOrder> getDelivery_order() {
        return delivery_order;
    }

    public void setDelivery_order(List<DeliveryOrder> delivery_order) {
        this.delivery_order = delivery_order;
    }

    /**
     * Returns is_postpone; the getter name drops the is_ prefix that the setter keeps.
     */
    public boolean isPostpone() {
        return is_postpone;
    }

    public void setIs_postpone(boolean is_postpone) {
        this.is_postpone = is_postpone;
    }

    public List<OrderDetailExpressInfo> getExpress_info() {
        return express_info;
    }

    public void setExpress_info(List<OrderDetailExpressInfo> express_info) {
        this.express_info = express_info;
    }


    public boolean can_apply_refund() {
        return can_apply_refund;
    }

    public void setCan_apply_refund(boolean can_apply_refund) {
        this.can_apply_refund = can_apply_refund;
    }
}
