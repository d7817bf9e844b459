// Stand-in for ProgressManager (me.jessyan.progressmanager). It reports upload/download progress to listeners
// registered per URL; this app registers none, so the client is left as it is.
package me.jessyan.progressmanager;

import okhttp3.OkHttpClient;

public final class b_2 {
    private static final b_2 INSTANCE = new b_2();

    /** getInstance(). */
    public static b_2 Bo() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder;
    }
}
