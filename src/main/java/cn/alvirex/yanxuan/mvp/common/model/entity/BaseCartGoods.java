package cn.alvirex.yanxuan.mvp.common.model.entity;

/**
 * Identity and quantity of a cart line. Gson writes these fields into the cart delete and bill
 * bodies, e.g. {"goods_id":12,"sku_id":34,"num":2}; sku_id is 0 for goods without skus.
 */
public class BaseCartGoods {
    private long goods_id;
    private long sku_id;
    private int num;

    public long getGoods_id() { return goods_id; }
    public void setGoods_id(long goods_id) { this.goods_id = goods_id; }
    public long getSku_id() { return sku_id; }
    public void setSku_id(long sku_id) { this.sku_id = sku_id; }
    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
}
