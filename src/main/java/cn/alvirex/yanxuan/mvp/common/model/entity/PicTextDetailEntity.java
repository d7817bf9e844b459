/*
 * Response body for a picture-and-text article, extending BaseResponse with an ArticleBean (id,
 * title, view count, linked goods id) and the URL of the article content.
 */
package cn.alvirex.yanxuan.mvp.common.model.entity;

import cn.alvirex.yanxuan.mvp.common.model.entity.BaseResponse;

public class PicTextDetailEntity extends BaseResponse {

    private ArticleBean article;
    /**
     * Backs getDetails and setDetails, whose names differ from the field's name.
     */
    private String content_url;

    public ArticleBean getArticle() {
        return article;
    }

    public void setArticle(ArticleBean article) {
        this.article = article;
    }

    /**
     * Returns the content URL, not the article body itself.
     */
    public String getDetails() {
        return content_url;
    }

    public void setDetails(String details) {
        this.content_url = details;
    }

    /**
     * Declared static so it can be created on its own, without an outer PicTextDetailEntity.
     */
    public static class ArticleBean {

        private int id;
        private String article_title;
        private int view_count;
        /**
         * Held as a String, unlike the int id above.
         */
        private String goods_id;


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getView_count() {
            return view_count;
        }

        public void setView_count(int view_count) {
            this.view_count = view_count;
        }

        public String getArticle_title() {
            return article_title;
        }

        public void setArticle_title(String article_title) {
            this.article_title = article_title;
        }


        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }
    }
}
