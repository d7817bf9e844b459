/*
 * Cart response whose CartData keeps available and unavailable goods in two lists. Its two bulk
 * methods stamp every item of one list with the matching validity flag, so items of both lists can
 * later be told apart by isValid alone.
 */
package cn.alvirex.yanxuan.mvp.common.model.entity;

import java.util.List;

public class CartList extends BaseResponse {
    private CartData data;

    public CartData getData() {
        return data;
    }

    public void setData(CartData data) {
        this.data = data;
    }

    /**
     * Inner, not static, so creating a CartData needs an enclosing CartList instance.
     */
    public class CartData{
        private List<CartGoods> goods_list;
        private List<CartGoods> unavailable_goods_list;

        public List<CartGoods> getGoods_list() {
            return goods_list;
        }

        /**
         * A null list is skipped; otherwise every item in goods_list gets valid set to true.
         */
        public void setGoodsValid(){
            if(null!=goods_list){
                for(int i = 0;i<goods_list.size();i++){
                    goods_list.get(i).setValid(true);
                }
            }
        }

        public void setGoods_list(List<CartGoods> goods_list) {
            this.goods_list = goods_list;
        }

        public List<CartGoods> getUnavailable_goods_list() {
            return unavailable_goods_list;
        }

        /**
         * Needed because CartGoods starts with isValid true; without this call unavailable items
         * would read as valid. A null list is skipped.
         */
        public void setGoodsInValid(){
            if(null!=unavailable_goods_list){
                for(int i = 0;i<unavailable_goods_list.size();i++){
                    unavailable_goods_list.get(i).setValid(false);
                }
            }
        }

        public void setUnavailable_goods_list(List<CartGoods> unavailable_goods_list) {
            this.unavailable_goods_list = unavailable_goods_list;
        }
    }
}
