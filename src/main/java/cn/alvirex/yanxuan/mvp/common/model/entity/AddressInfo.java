/*
 * Holds an order's receiver name and phone plus the delivery province, city, district and street
 * address. It has only getters, so nothing in this class sets these fields.
 */
package cn.alvirex.yanxuan.mvp.common.model.entity;

/**
 * address_info of an order: receiver and delivery address.
 */
public class AddressInfo {
    private String receiver_name;
    private String receiver_tel;
    private String delivery_province;
    private String delivery_city;
    private String delivery_district;
    /**
     * Detailed address below the province, city and district fields.
     */
    private String delivery_address;

    public String getReceiver_name() { return receiver_name; }
    public String getReceiver_tel() { return receiver_tel; }
    public String getDelivery_province() { return delivery_province; }
    public String getDelivery_city() { return delivery_city; }
    public String getDelivery_district() { return delivery_district; }
    public String getDelivery_address() { return delivery_address; }
}
