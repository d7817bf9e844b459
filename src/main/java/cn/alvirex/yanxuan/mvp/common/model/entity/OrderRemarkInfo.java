package cn.alvirex.yanxuan.mvp.common.model.entity;

/**
 * remark_info of an order: the buyer's message left at checkout.
 */
public class OrderRemarkInfo {
    private String buyer_message;

    public String getBuyer_message() { return buyer_message; }
}
