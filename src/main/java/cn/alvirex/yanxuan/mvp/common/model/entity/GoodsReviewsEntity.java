/*
 * Maps the nested review reply item_reviews_models.data.paginator down to total_count. Each getter
 * returns null when its level was not set, so a reader checks every step on the way down.
 */
package cn.alvirex.yanxuan.mvp.common.model.entity;

/**
 * Review summary of a product; only the total count is shown.
 */
public class GoodsReviewsEntity {
    private ItemReviewsModels item_reviews_models;

    public ItemReviewsModels getItem_reviews_models() { return item_reviews_models; }

    public static class ItemReviewsModels {
        private DataBean data;

        public DataBean getData() { return data; }
    }

    public static class DataBean {
        private Paginator paginator;

        public Paginator getPaginator() { return paginator; }
    }

    public static class Paginator {
        /**
         * Stays 0 when the reply leaves it out.
         */
        private int total_count;

        public int getTotal_count() { return total_count; }
    }
}
