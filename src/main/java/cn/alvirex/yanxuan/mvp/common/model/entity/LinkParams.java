package cn.alvirex.yanxuan.mvp.common.model.entity;

import java.io.Serializable;

/**
 * Target of a home tile: a product (item_id), a product group (tag_id), an article (article_id),
 * an article group (tag_id with view_type "articles" or "products") or a web page (url).
 */
public class LinkParams implements Serializable {
    private int item_id;
    private String tag_id;
    private int article_id;
    private String view_type;
    private String url;

    public int getItem_id() { return item_id; }
    public String getTag_id() { return tag_id; }
    public int getArticle_id() { return article_id; }
    public String getView_type() { return view_type; }
    public String getUrl() { return url; }
}
