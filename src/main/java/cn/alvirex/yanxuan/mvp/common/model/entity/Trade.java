package cn.alvirex.yanxuan.mvp.common.model.entity;

import android.text.TextUtils;

import java.util.List;

/**
 * A row of the order list: the order header (tid, status, refund_state, consign_time, with their
 * texts and the delay rule from OrderInfo) plus the summary the row shows. payment and post_fee
 * are yuan strings; num is the total quantity. A Trade with no tid is the list's footer.
 */
public class Trade extends OrderInfo {
    private String title;
    private int num;
    private String pic_thumb_path;
    private String payment;
    private String post_fee;
    private String buyer_message;
    private List<Order> orders;

    public String getTitle() { return title; }
    public int getNum() { return num; }
    public String getPic_thumb_path() { return pic_thumb_path; }
    public List<Order> getOrders() { return orders; }

    /** The list also gets these two states; they read as their OrderAdapter twins. */
    @Override
    public String getStatusText() {
        if ("WAIT_PAY_RETURN".equals(getStatus())) return "等待买家付款";
        if ("TRADE_CLOSED_BY_USER".equals(getStatus())) return "交易关闭";
        return super.getStatusText();
    }

    /** The buyer's note on the order, or null. */
    public String getNoteText() {
        return buyer_message;
    }

    public boolean hasRefund() {
        return !refundStr().isEmpty();
    }

    /** refund_state as in OrderInfo: 0 none, 1/2 partial refunding/refunded, 11/12 full. */
    public String refundStr() {
        switch (getRefund_state()) {
            case 1: return "部分退款中";
            case 2: return "部分退款成功";
            case 11: return "全额退款中";
            case 12: return "全额退款成功";
            default: return "";
        }
    }

    /** e.g. "共3件商品 合计：¥99.00（含运费¥10.00）"; postage is left out when empty or "0.00". */
    public String getTradeDes() {
        String des = "共" + num + "件商品 合计：¥" + payment;
        if (!TextUtils.isEmpty(post_fee) && !post_fee.equals("0.00")) des += "（含运费¥" + post_fee + "）";
        return des;
    }
}
