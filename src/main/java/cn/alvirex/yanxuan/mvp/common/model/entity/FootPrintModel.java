package cn.alvirex.yanxuan.mvp.common.model.entity;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

/**
 * A browsed product (price in fen) and, client side, its row in the grouped footprint list.
 * type: 0 day header (title = visited_at), 1 item, 2 first item of a day, 3 last, 4 only item,
 * 5 loading footer.
 */
public class FootPrintModel {
    private int id;
    private String item_id;
    private String title;
    private int price;
    private String pic_url;
    private String visited_at;
    private int type = 1;
    private boolean check;

    public FootPrintModel() {
    }

    /** Header row of one day. */
    FootPrintModel(String day) {
        title = day;
        visited_at = day;
        type = 0;
    }

    public int getId() { return id; }
    public String getItem_id() { return item_id; }
    public String getTitle() { return title; }
    public String getPic_url() { return pic_url; }
    public String getVisited_at() { return visited_at; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }

    /**
     * "¥19.99" for price 1999, with the sign and the decimals in 10dp, as CartGoods shows prices.
     */
    public CharSequence getSpanPrice() {
        String text = "¥" + String.format("%1.2f", price * 0.01f);
        SpannableString span = new SpannableString(text);
        span.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(10, true), text.length() - 3, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
