/*
 * Holds one page of a product list as parsed data: the two page counters, and results, whose beans
 * each carry an item or article id, a title, an image reference and a price.
 */
package cn.alvirex.yanxuan.mvp.common.model.entity;

import java.util.List;

/**
 * One page of products (GET /v1/fe/goods/list/ and /v1/fe/recommend/); price is in fen.
 */
public class goodsListEntity {
    private int number;
    private int num_pages;
    private List<goodsResultsBean> results;

    public int getNumber() { return number; }
    public int getNum_pages() { return num_pages; }
    public List<goodsResultsBean> getResults() { return results; }

    public static class goodsResultsBean {
        private int item_id;
        private int article_id;
        private String title;
        private String image;
        /**
         * A whole number of fen, so a value such as 1250 reads as 12.50 yuan only once divided by
         * 100.
         */
        private int price;

        public int getItem_id() { return item_id; }
        public int getArticle_id() { return article_id; }
        public String getTitle() { return title; }
        public String getImage() { return image; }
        public int getPrice() { return price; }
    }
}
