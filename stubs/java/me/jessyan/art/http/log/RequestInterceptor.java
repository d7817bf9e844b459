// Stand-in for MVPArt (me.jessyan.art): the OkHttp interceptor that runs the GlobalHttpHandler.
package me.jessyan.art.http.log;

import java.io.IOException;

import me.jessyan.art.http.b_2;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequestInterceptor implements Interceptor {
    public enum Level { NONE }

    private final b_2 handler;

    public RequestInterceptor(b_2 handler) {
        this.handler = handler;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(handler.a(chain, chain.request()));
        String body = null;
        try {
            body = response.peekBody(1024 * 1024).string();
        } catch (IOException | IllegalStateException ignored) {
        }
        return handler.a(body, chain, response);
    }
}
