// Stand-in for RetrofitUrlManager (me.jessyan.retrofiturlmanager). It switches a request's base URL to a domain
// registered under the request's "Domain-Name" header; this app registers none, so requests keep the base URL.
package me.jessyan.retrofiturlmanager;

import okhttp3.OkHttpClient;

public class RetrofitUrlManager {
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    /** Debug logging of switched URLs; there are none. */
    public void setDebug(boolean debug) {
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder;
    }
}
