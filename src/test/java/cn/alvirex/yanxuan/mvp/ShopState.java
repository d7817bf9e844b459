package cn.alvirex.yanxuan.mvp;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import shopserver.ShopServer;

/** The shop server stand-in's state as a user sees it over HTTP, apart from the app. */
public final class ShopState {
    /** The reply to method path (no leading slash) with a JSON body (null for none), as the user of token. */
    public static String send(ShopServer server, String method, String path, String token, String json) {
        Request request = new Request.Builder().url(server.url() + path).header("Authorization", token)
                .method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json)).build();
        try {
            return new OkHttpClient().newCall(request).execute().body().string();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
