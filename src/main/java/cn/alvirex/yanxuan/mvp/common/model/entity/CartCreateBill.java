/*
 * Response adding a book_key and a url to BaseResponse's success flag and message; both strings
 * stay null until set.
 */
package cn.alvirex.yanxuan.mvp.common.model.entity;

public class CartCreateBill extends BaseResponse {
    private String book_key;
    private String url;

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
