package cn.alvirex.yanxuan.mvp.common.model.entity;

/**
 * Holds its own is_success, read through isIs_success. It has the same book_key and url pair as
 * CartCreateBill but a different parent class.
 */
public class OneGoodsOrder extends BaseResponse {

    private boolean is_success;
    private String url;
    private String book_key;

    public boolean isIs_success() {
        return is_success;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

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
