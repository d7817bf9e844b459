package cn.alvirex.yanxuan.mvp.common.model.entity;

import java.io.Serializable;

/**
 * One order line (sub-order) of a trade, in the order detail and in the order list. price and
 * payment are yuan strings such as "12.50"; payment is per unit, as ApplyRefundActivity multiplies
 * it by num.
 */
public class Order implements Serializable {
    private String oid;
    private long item_id;
    private long sku_id;
    private String title;
    private String pic_path;
    private String price;
    private int num;
    private String payment;
    private String sku_properties_name;

    public String getOid() { return oid; }
    public long getItem_id() { return item_id; }
    public long getSku_id() { return sku_id; }
    public String getTitle() { return title; }
    public String getPic_path() { return pic_path; }
    public String getPrice() { return price; }
    public int getNum() { return num; }
    public String getPayment() { return payment; }
    public String getSku_properties_name() { return sku_properties_name; }
}
