// Stand-in for the Youzan shop SDK (a shop and payment service, not rebuilt): the user's login
// with the shop, handed to the shop pages by YouzanBrowser.sync.
package com.youzan.androidsdk;

public class YouzanToken {
    private String accessToken, cookieKey, cookieValue;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getCookieKey() {
        return cookieKey;
    }

    public void setCookieKey(String cookieKey) {
        this.cookieKey = cookieKey;
    }

    public String getCookieValue() {
        return cookieValue;
    }

    public void setCookieValue(String cookieValue) {
        this.cookieValue = cookieValue;
    }
}
