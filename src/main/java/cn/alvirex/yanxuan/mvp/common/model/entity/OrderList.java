/*
 * One page of the order list response: a total_results count and the list of OrderModel entries,
 * held as separate fields with no link checked between them.
 */
package cn.alvirex.yanxuan.mvp.common.model.entity;

import java.util.List;

public class OrderList {
    /**
     * Set separately from the list, so it need not equal full_order_info_list.size().
     */
    private int total_results;
    private List<OrderModel> full_order_info_list;

    public List<OrderModel> getFull_order_info_list() {
        return full_order_info_list;
    }

    public void setFull_order_info_list(List<OrderModel> full_order_info_list) {
        this.full_order_info_list = full_order_info_list;
    }

    public int getTotal_results() {
        return total_results;
    }

    public void setTotal_results(int total_results) {
        this.total_results = total_results;
    }
}
