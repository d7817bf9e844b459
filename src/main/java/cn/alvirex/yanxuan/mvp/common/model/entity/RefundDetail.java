/*
 * Holds one refund record and turns its raw codes into Chinese labels through four derived
 * getters. getRefundMethod reads return_goods, getSurplusText formats surplus_confirm_seconds as
 * days, hours and minutes, getStatusText maps the status string and getReasonText maps the reason
 * number. The derived getters only read fields and keep no state, so they can be called in any
 * order once the setters have filled the object. Every field also has a plain getter and setter
 * that store and return the value unchanged.
 */
package cn.alvirex.yanxuan.mvp.common.model.entity;

import java.io.Serializable;

/**
 * Implementing Serializable lets the object go through Java serialization, but a non-null
 * logistics value must itself be serializable or writing the object throws
 * NotSerializableException.
 */
public class RefundDetail implements Serializable {

    /**
     * 退货退款
     */
    public static final String REFUND_METHOD_GOODS_AND_MONEY = "退货退款";
    /**
     * 仅退款
     */
    public static final String REFUND_METHOD_ONLY_MONEY = "仅退款";

    private String oid;
    private String refund_type;
    private String refund_fund_desc;
    private RefundLogistics logistics;
    private long version;
    private String refund_id;
    private String tid;
    private int item_num;
    private int kdt_id;
    /**
     * Raw status string read by getStatusText; it must be set before that call, because switching
     * on a null String throws NullPointerException.
     */
    private String status;
    /**
     * The int default 0 is not a listed case, so an object that never had a reason set gets the
     * fallback label from getReasonText.
     */
    private int reason;
    private boolean return_goods;
    private String desc;
    /**
     * The refund amount is kept as text, not as a number, so any arithmetic on it first needs an
     * explicit parse.
     */
    private String refund_fee;
    private String created;
    private int cs_status;
    private int item_id;
    private String order_no;
    private String modified;
    /**
     * Countdown in seconds that getSurplusText breaks into days, hours and minutes; zero or
     * negative values give the plain text 0.
     */
    private int surplus_confirm_seconds;
    private String refuse_reason;

    /**
     * A true return_goods means goods are sent back along with the money, and false means money
     * only; the result is always one of the two constants, so it can be compared against them.
     */
    public String getRefundMethod() {
        if (return_goods) {
            return REFUND_METHOD_GOODS_AND_MONEY;
        }
        return REFUND_METHOD_ONLY_MONEY;
    }

    public String getSurplusText() {
        if (surplus_confirm_seconds > 0) {
            // Integer division drops the leftover seconds, so 59 seconds becomes 0 minutes and the
            // text reads 0天0小时0分钟.
            int totalMinutes = surplus_confirm_seconds / 60;
            // Minutes left after whole days (1440 per day) are split into hours; for 90061
            // seconds, totalMinutes is 1501, 1501 % 1440 is 61, and 61 / 60 gives 1 hour.
            int hours = (totalMinutes % 1440) / 60;
            // Taking the total modulo 60 gives the same value as taking the within-day remainder
            // modulo 60, since 1440 is a multiple of 60; 1501 % 60 is 1, so 90061 seconds renders
            // as 1天1小时1分钟.
            int minutes = totalMinutes % 60;
            return (totalMinutes / 1440) + "天" + hours + "小时" + minutes + "分钟";
        }
        // A non-positive countdown returns the bare string 0 with no units, unlike the formatted
        // branch.
        return "0";
    }

    /**
     * The match is exact and case-sensitive; any string not listed falls out of the switch and
     * gets an empty string.
     */
    public String getStatusText() {
        switch (status) {
            //等待商家处理
            case "WAIT_SELLER_AGREE":
                return "等待商家处理";
            //待买家退货
            case "WAIT_BUYER_RETURN_GOODS":
                return "待买家退货";
            //待卖家确认收货
            case "WAIT_SELLER_CONFIRM_GOODS":
                return "待卖家确认收货";
            //卖家拒绝退款
            case "SELLER_REFUSE_BUYER":
                return "卖家拒绝退款";
            //卖家未收到货,拒绝退款
            case "SELLER_REFUSE_BUYER_RETURN_GOODS":
                return "卖家未收到货,拒绝退款";
            //退款关闭
            case "CLOSED":
                return "退款关闭";
            //退款成功
            case "SUCCESS":
                return "退款成功";
        }
        return "";
    }

    /**
     * Several codes share a label, for example 2 and 51, or 12, 57 and 104, so the label alone
     * cannot tell codes apart; missing numbers such as 17, 56, 107 and 203 fall through to the
     * default.
     */
    public String getReasonText() {
        switch (reason) {
            case 1:
                return "买/卖双方协商一致";
            case 2:
                return "买错/多买/不想要";
            case 3:
                return "商品质量问题";
            case 4:
                return "未收到货品";
            case 11:
                return "质量问题";
            case 12:
                return "拍错/多拍/不喜欢";
            case 13:
                return "商品描述不符";
            case 14:
                return "假货";
            case 15:
                return "商家发错货";

            case 16:
                return "商品破损/少件";
            case 18:
                return "退运费";
            case 19:
                return "协商一致退款";
            case 20:
                return "快递一直未送达";
            case 21:
                return "未按约定时间发货";
            case 22:
                return "拍错/不想要";
            case 23:
                return "计划有变无法使用";
            case 24:
                return "商家降价";
            case 51:
                return "买错/多买/不想要";
            case 52:
                return "快递无记录";
            case 53:
                return "少货/空包裹";
            case 54:
                return "未按约定时间发货";
            case 55:
                return "快递一直未送达";


            case 57:
                return "拍错/多拍/不喜欢";
            case 58:
                return "协商一致退款";
            case 101:
                return "商品破损/少件";
            case 102:
                return "商家发错货";
            case 103:
                return "商品描述不符";
            case 104:
                return "拍错/多拍/不喜欢";
            case 105:
                return "质量问题";
            case 106:
                return "假货";
            case 108:
                return "做工粗糙/有瑕疵";
            case 109:
                return "非正品";
            case 110:
                return "未按约定时间发货";
            case 201:
                return "返现退款";
            case 202:
                return "酒店拒单退款";
            case 204:
                return "订单关闭退款";
            case 205:
                return "代付过期退款";
            case 206:
                return "超付退款";
            case 207:
                return "外卖拒单退款";
            case 208:
                return "拼团未成团退款";
            case 209:
                return "团购返现退款";
            case 211:
                return "订单少付退款";
            case 212:
                return "小程序拼团退款";
            // Catches every unlisted code, including the default 0 and any negative value.
            default:
                return "其他";
        }
    }

    public String getRefuse_reason() {
        return refuse_reason;
    }

    public void setRefuse_reason(String refuse_reason) {
        this.refuse_reason = refuse_reason;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public String getRefund_type() {
        return refund_type;
    }

    public void setRefund_type(String refund_type) {
        this.refund_type = refund_type;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getRefund_id() {
        return refund_id;
    }

    public void setRefund_id(String refund_id) {
        this.refund_id = refund_id;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public int getItem_num() {
        return item_num;
    }

    public void setItem_num(int item_num) {
        this.item_num = item_num;
    }

    public int getKdt_id() {
        return kdt_id;
    }

    public void setKdt_id(int kdt_id) {
        this.kdt_id = kdt_id;
    }

    public boolean isReturn_goods() {
        return return_goods;
    }

    public void setReturn_goods(boolean return_goods) {
        this.return_goods = return_goods;
    }

    public String getRefund_fee() {
        return refund_fee;
    }

    public void setRefund_fee(String refund_fee) {
        this.refund_fee = refund_fee;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public int getCs_status() {
        return cs_status;
    }

    public void setCs_status(int cs_status) {
        this.cs_status = cs_status;
    }

    public String getRefund_fund_desc() {
        return refund_fund_desc;
    }

    public void setRefund_fund_desc(String refund_fund_desc) {
        this.refund_fund_desc = refund_fund_desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getSurplus_confirm_seconds() {
        return surplus_confirm_seconds;
    }

    public void setSurplus_confirm_seconds(int surplus_confirm_seconds) {
        this.surplus_confirm_seconds = surplus_confirm_seconds;
    }

    public RefundLogistics getLogistics() {
        return logistics;
    }

    public void setLogistics(RefundLogistics logistics) {
        this.logistics = logistics;
    }
}
