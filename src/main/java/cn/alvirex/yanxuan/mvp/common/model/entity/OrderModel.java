package cn.alvirex.yanxuan.mvp.common.model.entity;

/**
 * Element of OrderList.full_order_info_list. Nothing reads OrderList; the order list screens use
 * TradeList.
 */
public class OrderModel {
}
