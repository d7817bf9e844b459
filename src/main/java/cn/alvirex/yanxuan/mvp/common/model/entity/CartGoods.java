/*
 * Cart line item with display state. isChecked tracks selection and isValid separates usable goods
 * from unavailable ones, which CartList.CartData sets in bulk. getSpanPrice turns the integer
 * pay_price into price text with smaller currency sign and decimals.
 */
package cn.alvirex.yanxuan.mvp.common.model.entity;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

public class CartGoods extends BaseCartGoods {
    private String attachment_url;
    private String sku;
    private int pay_price;
    private int goods_type;
    private int stock_num;
    private int limit_num;
    private String title;
    private int viewType = 1002;
    private boolean isChecked = false;
    /**
     * Starts true, so goods stay valid unless setValid(false) or CartData.setGoodsInValid runs.
     */
    private boolean isValid = true; //标记商品是失效还是有效

    /**
     * Any nonzero limit_num, negative values included, counts as a limit; only 0 means none.
     */
    public boolean isLimit() {
        return !(this.limit_num==0);
    }

    public String getAttachment_url() {
        return attachment_url;
    }

    public void setAttachment_url(String attachment_url) {
        this.attachment_url = attachment_url;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public int getPay_price() {
        return pay_price;
    }

    public void setPay_price(int pay_price) {
        this.pay_price = pay_price;
    }

    public int getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(int goods_type) {
        this.goods_type = goods_type;
    }

    public int getStock_num() {
        return stock_num;
    }

    public void setStock_num(int stock_num) {
        this.stock_num = stock_num;
    }

    public int getLimit_num() {
        return limit_num;
    }

    public void setLimit_num(int limit_num) {
        this.limit_num = limit_num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    public SpannableString getSpanPrice() {
        String priceString;
        // pay_price is read as hundredths: 12345 becomes 123.45 and the text "¥123.45"; the %1.2f
        // format always gives two decimals, which the span below relies on.
        priceString = "¥" + String.format("%1.2f", (float) (pay_price * 0.01));
        int length = priceString.length();
        SpannableString spanPrice = new SpannableString(priceString);
        // Shrinks the leading currency sign, index 0 to 1, to 10; the true flag makes that size
        // density-independent.
        spanPrice.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Shrinks the last three characters, the decimal point and two decimals, leaving the
        // whole-unit digits at the view's own size; for "¥123.45" (length 7) this covers indices 4
        // to 7, ".45".
        spanPrice.setSpan(new AbsoluteSizeSpan(10, true), length - 3, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanPrice;
    }
}
