/*
 * Complete order payload bundling order, remark, address and pay info with a list of Order
 * entries; getOrderByOid is the lookup into that list.
 */
package cn.alvirex.yanxuan.mvp.common.model.entity;

import java.util.List;

public class FullOrder {
    private OrderInfo order_info;
    private OrderRemarkInfo remark_info;
    private AddressInfo address_info;
    private List<Order> orders;
    private PayInfo pay_info;

    /**
     * Returns the first Order in list order whose getOid equals oid; a null orders list or no
     * match gives null. Reaching an Order whose getOid is null throws NullPointerException.
     */
    public Order getOrderByOid(String oid) {
        if (null != orders) {
            for (int i = 0; i < orders.size(); i++) {
                if (orders.get(i).getOid().equals(oid)) {
                    return orders.get(i);
                }
            }
        }

        return null;
    }

    public OrderInfo getOrder_info() {
        return order_info;
    }

    public void setOrder_info(OrderInfo order_info) {
        this.order_info = order_info;
    }

    public OrderRemarkInfo getRemark_info() {
        return remark_info;
    }

    public void setRemark_info(OrderRemarkInfo remark_info) {
        this.remark_info = remark_info;
    }

    public AddressInfo getAddress_info() {
        return address_info;
    }

    public void setAddress_info(AddressInfo address_info) {
        this.address_info = address_info;
    }

    public List<Order> getOrders() {
        return orders;
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }

    public PayInfo getPay_info() {
        return pay_info;
    }

    public void setPay_info(PayInfo pay_info) {
        this.pay_info = pay_info;
    }
}
