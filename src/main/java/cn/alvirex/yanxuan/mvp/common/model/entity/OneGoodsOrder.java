package cn.alvirex.yanxuan.mvp.common.model.entity;

/**
 * The success flag comes from BaseResponse. It has the same book_key and url pair as
 * CartCreateBill.
 */
public class OneGoodsOrder extends BaseResponse {

    private String url;
    private String book_key;

    public String getBook_key() {
        return book_key;
    }

    public void setBook_key(String book_key) {
        this.book_key = book_key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
