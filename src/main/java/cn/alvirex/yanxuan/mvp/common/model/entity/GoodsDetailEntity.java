/*
 * Holds a product's detail under item, with nested beans for images, skus, sku pictures, shipping
 * and supplier data. Whole-product fields such as price, quantity and sold_num sit on ItemBean,
 * and each SkusBean repeats them for one property combination. A sku's properties_name_json links
 * to SkuImagesBean through its kid and vid values. All nested beans are Serializable, so the item
 * can travel as one extra.
 */
package cn.alvirex.yanxuan.mvp.common.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Product detail (GET /v1/fe/goods/info/). Prices and post_fee are in fen; origin_price and the
 * delivery template fee are display strings.
 */
public class GoodsDetailEntity {
    private ItemBean item;

    public ItemBean getItem() { return item; }

    public static class ItemBean implements Serializable {
        private int item_id;
        private String title;
        /**
         * In fen: 1999 means ¥19.99.
         */
        private int price;
        /**
         * Already a display string, so it is shown as is without dividing by 100.
         */
        private String origin_price;
        private int quantity;
        private int sold_num;
        private boolean is_listing;
        private int buy_quota;
        private String pic_url;
        private String pic_thumb_url;
        private String desc;
        private String kdt_id;
        private String alias;
        /**
         * In fen like price, unlike the template fee text in delivery_template_info.
         */
        private int post_fee;
        private DeliveryTemplateInfoBean delivery_template_info;
        private FenxiaoExtendBean fenxiao_extend;
        private List<ItemImgsBean> item_imgs;
        /**
         * Per-combination price and stock; sku_id is a long like BaseCartGoods.sku_id.
         */
        private List<SkusBean> skus;
        private List<SkuImagesBean> sku_images;

        public int getItem_id() { return item_id; }
        public String getTitle() { return title; }
        public int getPrice() { return price; }
        public String getOrigin_price() { return origin_price; }
        public int getQuantity() { return quantity; }
        public int getSold_num() { return sold_num; }
        public boolean isIs_listing() { return is_listing; }
        public int getBuy_quota() { return buy_quota; }
        public String getPic_url() { return pic_url; }
        public String getPic_thumb_url() { return pic_thumb_url; }
        public String getDesc() { return desc; }
        public String getKdt_id() { return kdt_id; }
        public String getAlias() { return alias; }
        public int getPost_fee() { return post_fee; }
        public DeliveryTemplateInfoBean getDelivery_template_info() { return delivery_template_info; }
        public FenxiaoExtendBean getFenxiao_extend() { return fenxiao_extend; }
        /**
         * Gallery pictures; each entry gives only its medium-size URL.
         */
        public List<ItemImgsBean> getItem_imgs() { return item_imgs; }
        public List<SkusBean> getSkus() { return skus; }
        public List<SkuImagesBean> getSku_images() { return sku_images; }

        public static class DeliveryTemplateInfoBean implements Serializable {
            private String delivery_template_fee;

            public String getDelivery_template_fee() { return delivery_template_fee; }
        }

        public static class FenxiaoExtendBean implements Serializable {
            private String supplier_goods_id;
            private String supplier_kdt_id;

            public String getSupplier_goods_id() { return supplier_goods_id; }
            public String getSupplier_kdt_id() { return supplier_kdt_id; }
        }

        public static class ItemImgsBean implements Serializable {
            private String medium;

            public String getMedium() { return medium; }
        }

        /**
         * properties_name_json is a JSON array text such as [{"k":"颜色","kid":1,"v":"黑色","vid":2}].
         */
        public static class SkusBean implements Serializable {
            private long sku_id;
            private int price;
            private int quantity;
            private int sold_num;
            /**
             * JSON text, not an object, so it must be parsed before its k, kid, v and vid entries
             * can be used.
             */
            private String properties_name_json;

            public long getSku_id() { return sku_id; }
            public int getPrice() { return price; }
            public int getQuantity() { return quantity; }
            public int getSold_num() { return sold_num; }
            public String getProperties_name_json() { return properties_name_json; }
        }

        /** Picture of one property value (k_id / v_id as in properties_name_json's kid / vid). */
        public static class SkuImagesBean implements Serializable {
            /**
             * Strings here while kid and vid are numbers in properties_name_json, so matching
             * needs a conversion or a string comparison.
             */
            private String k_id;
            private String v_id;
            private String img_url;

            public String getK_id() { return k_id; }
            public String getV_id() { return v_id; }
            public String getImg_url() { return img_url; }
        }
    }
}
