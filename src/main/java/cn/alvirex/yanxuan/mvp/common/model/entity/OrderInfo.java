/*
 * Order summary fields, plus methods that turn codes into Chinese display text: the delivery
 * method from express_type, the payment method from pay_type, the status label from status, and a
 * countdown line chosen by status. getExpiredText and getStatusText branch on status, so it must
 * be non-null before they run. showDelayBtn parses consign_time and compares it with the current
 * clock.
 */
package cn.alvirex.yanxuan.mvp.common.model.entity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import cn.alvirex.yanxuan.app.util.DateTimeUtils;

public class OrderInfo {
    private int refund_state;
    private int pay_type;
    private String pay_type_str;
    private int express_type;
    // 订单创建时间
    private String created;
    // 订单最后系统支付截止时间
    private String expired_time;

    /**
     * Seconds left to pay; getExpiredText turns it into whole minutes for the WAIT_BUYER_PAY
     * countdown.
     */
    private long surplus_paid_seconds;

    /**
     * Seconds left before automatic receipt; a negative value makes getExpiredText return empty
     * text.
     */
    private long surplus_confirm_seconds;
    // 支付时间
    private String pay_time;
    // 成交时间
    private String success_time;
    /**
     * Overwritten on each call to getStatusText, so a value set through setStatus_str lasts only
     * until that next call.
     */
    private String status_str;

    // 交易状态: 待付款 = WAIT_BUYER_PAY, 待发货 = WAIT_SELLER_SEND_GOODS, 待收货 = WAIT_BUYER_CONFIRM_GOODS, 交易完成 = TRADE_SUCCESS, 交易关闭 = TRADE_CLOSED
    private String status;
    // 下单的单号
    private String tid;
    // 发货时间
    private String consign_time;


    /**
     * True only when refund_state equals 12.
     */
    public boolean isFullRefundSuccess() {
        return (refund_state == 12);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Maps express_type to a label: 1 is store pickup, 2 is same-city delivery, 9 is no shipping
     * needed, and 0 or any unlisted value falls back to courier delivery.
     */
    public String getExpress() {
        String express = "";
        
        switch (express_type) {
            case 0:
                express = "快递发货";
                break;
            case 1:
                express = "到店自提";
                break;
            case 2:
                express = "同城配送";
                break;
            case 9:
                express = "无需发货";
                break;
            default:
                express = "快递发货";
                break;
        }

        return express;
    }

    private static final int NORMAL_CONFIRM_DAY = 7;
    private static final int DELAY_CONFIRM_DAY = 14;

    /**
     * Text depends on status. For 200000 seconds left to confirm: minutes = 3333, days = 3333/1440
     * = 2, hours = 3333%1440/60 = 7, minutes = 3333%60 = 33, giving "将在2天7小时33分钟后自动收货". Statuses
     * other than the two handled give an empty SpannableString.
     */
    public SpannableString getExpiredText() {
        if (status.equals("WAIT_BUYER_CONFIRM_GOODS")) {
            if (surplus_confirm_seconds < 0) return new SpannableString("");
            // The cast binds before the division, so the long becomes an int first and is then
            // divided by 60.
            int surplus_minutes = (int) surplus_confirm_seconds / 60;

            int surplus_hours = surplus_minutes % (24 * 60) / 60;
            int surplus_minutes_short = surplus_minutes % 60;

            int surplus_days = surplus_minutes / (24 * 60);


            SpannableString spannableString = new SpannableString("将在" + surplus_days + "天" + surplus_hours + "小时" + surplus_minutes_short + "分钟后自动收货");

            if (!TextUtils.isEmpty(expired_time)) {
                // The span runs from index 2, just after "将在", to length-5, just before "后自动收货",
                // so only the countdown figures and their units are coloured. It is added only
                // when expired_time is non-empty.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F05A2F")), 2, spannableString.length() - 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            return spannableString;
        } else if (status.equals("WAIT_BUYER_PAY")) {

            // For 900 seconds this gives 15, so the text reads "剩余15分钟自动取消订单".
            int surplus_minutes = (int) surplus_paid_seconds / 60;
            SpannableString spannableString = new SpannableString("剩余" + surplus_minutes + "分钟自动取消订单");

            if (!TextUtils.isEmpty(expired_time)) {
                // length-6 leaves out the six characters of "自动取消订单", so only "15分钟" in the
                // example is coloured.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F05A2F")), 2, spannableString.length() - 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            return spannableString;
        }

        return new SpannableString("");
    }

    /**
     * The label is worked out from pay_type on every call; the stored pay_type_str field is not
     * read here. Code 0 means unpaid, the listed groups map to WeChat, Alipay or bank card, and
     * any other code gives "其他支付".
     */
    public String getPay_type_str() {
        String text = "";
        switch (pay_type) {
            case 0:
                text = "未支付";
                break;

            case 1:
            case 19:
            case 20:
            case 29:
            case 102:
            case 110:
                text = "微信";
                break;

            case 2:
            case 3:
            case 30:
            case 103:
            case 111:
                text = "支付宝";
                break;

            case 36:
            case 37:
                text = "银行卡";
                break;

            default:
                text = "其他支付";
                break;
        }
        return text;
    }


    /**
     * Also stores the label in status_str as a side effect. TRADE_PAID shares the
     * waiting-for-shipment label with WAIT_SELLER_SEND_GOODS, and any unlisted status shows as
     * trade complete.
     */
    public String getStatusText() {
        switch (status) {
            case "WAIT_SELLER_SEND_GOODS":
            case "TRADE_PAID":
                status_str = "等待商家发货";
                break;

            case "WAIT_BUYER_PAY":
                status_str = "等待买家付款";
                break;

            case "WAIT_BUYER_CONFIRM_GOODS":
                status_str = "商家已发货";
                break;

            case "TRADE_SUCCESS":
                status_str = "交易完成";
                break;

            case "TRADE_CLOSED":
                status_str = "交易关闭";
                break;

            default:
                status_str = "交易完成";
                break;
        }

        return status_str;
    }

    /**
     * Returns false when consign_time is empty or cannot be parsed, since the exception is
     * swallowed. The remaining time is consignment plus 21 days minus now. Consigned 19 days ago,
     * 2 days remain, which is under the 3-day limit, so this returns true. The test also passes
     * after the 21 days have run out, because the remainder is then negative.
     */
    public boolean showDelayBtn() {
        Log.e("TAG", "consign_time :" + consign_time);
        if (TextUtils.isEmpty(consign_time)) {
            Log.e("TAG", "consign_time : false");
            return false;
        }

        try {
            long consignMillis = DateTimeUtils.parseToMillis(consign_time);
            // shown when less than 3 days remain of the 21 days after consignment
            if (consignMillis + 1814400000L - System.currentTimeMillis() < 259200000L){
                Log.e("TAG", "consign_time : true");
               return true;
            }

        } catch (Exception e) {}

        return false;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public void setPay_type_str(String pay_type_str) {
        this.pay_type_str = pay_type_str;
    }

    public int getExpress_type() {
        return express_type;
    }

    public void setExpress_type(int express_type) {
        this.express_type = express_type;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getExpired_time() {
        return expired_time;
    }

    public void setExpired_time(String expired_time) {
        this.expired_time = expired_time;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getConsign_time() {
        return consign_time;
    }

    public void setConsign_time(String consign_time) {
        this.consign_time = consign_time;
    }

    public int getRefund_state() {
        return refund_state;
    }

    public void setRefund_state(int refund_state) {
        this.refund_state = refund_state;
    }

    public String getSuccess_time() {
        return success_time;
    }

    public void setSuccess_time(String success_time) {
        this.success_time = success_time;
    }

    public long getSurplus_paid_seconds() {
        return surplus_paid_seconds;
    }

    public void setSurplus_paid_seconds(long surplus_paid_seconds) {
        this.surplus_paid_seconds = surplus_paid_seconds;
    }

    public long getSurplus_confirm_seconds() {
        return surplus_confirm_seconds;
    }

    public void setSurplus_confirm_seconds(long surplus_confirm_seconds) {
        this.surplus_confirm_seconds = surplus_confirm_seconds;
    }
}
