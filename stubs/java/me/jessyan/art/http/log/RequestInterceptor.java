// Stand-in for MVPArt (me.jessyan.art): the OkHttp interceptor that runs the GlobalHttpHandler.
package me.jessyan.art.http.log;

import java.io.IOException;

import me.jessyan.art.http.GlobalHttpHandler;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Never logs, unlike MVPArt's interceptor, which logs by Level; this stub's Level has only NONE.
 */
public class RequestInterceptor implements Interceptor {
    public enum Level { NONE }

    private final GlobalHttpHandler handler;

    public RequestInterceptor(GlobalHttpHandler handler) {
        this.handler = handler;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(handler.onHttpRequestBefore(chain, chain.request()));
        String body = null;
        try {
            body = response.peekBody(1024 * 1024).string();
        } catch (IOException | IllegalStateException ignored) {
        }
        return handler.onHttpResultResponse(body, chain, response);
    }
}
