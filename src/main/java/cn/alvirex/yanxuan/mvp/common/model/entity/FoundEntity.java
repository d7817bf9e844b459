/*
 * Holds one page of the article list: number is the page and num_pages the page count, with each
 * row a ResultsBean. A ResultsBean is either filled from the reply or built as a placeholder whose
 * view_count of -1 sets it apart, and only view_count can be changed after construction.
 */
package cn.alvirex.yanxuan.mvp.common.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of articles (GET /v1/fe/article/).
 */
public class FoundEntity {
    private int number;
    private int num_pages;
    private List<ResultsBean> results;

    public int getNumber() { return number; }
    public int getNum_pages() { return num_pages; }
    public List<ResultsBean> getResults() { return results; }

    /**
     * Serializable, so a row can be passed whole as an intent or bundle extra.
     */
    public static class ResultsBean implements Serializable {
        private int id;
        private String goods_id;
        private String article_title;
        private String goods_title;
        private String first_image;
        private String created_at;
        private int view_count;
        private List<String> article_imgs;

        public ResultsBean() {
        }

        /** Placeholder row shown before the data arrives: no title, date or view count. */
        public ResultsBean(int id) {
            this.id = id;
            // No real count is negative, so -1 distinguishes a placeholder from an article with
            // zero views.
            this.view_count = -1;
        }

        public int getId() { return id; }
        public String getGoods_id() { return goods_id; }
        public String getArticle_title() { return article_title; }
        public String getGoods_title() { return goods_title; }
        public String getFirst_image() { return first_image; }
        public String getCreated_at() { return created_at; }
        public int getView_count() { return view_count; }
        /**
         * The only setter, so a row's view count can be updated in place, for example after a
         * view.
         */
        public void setView_count(int view_count) { this.view_count = view_count; }
        public List<String> getArticle_imgs() { return article_imgs; }
    }
}
