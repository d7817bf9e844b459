/*
 * Sits on every HTTP exchange made through the framework. Before sending, it rebuilds the request
 * with the app-wide headers from CommonHeaders. After a response arrives, it tells UserPrefs about
 * any 401 and always returns the response itself. The Context passed in is kept only for those two
 * helper calls.
 */
package cn.alvirex.yanxuan.app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.alvirex.yanxuan.app.util.CommonHeaders;
import cn.alvirex.yanxuan.app.util.UserPrefs;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.art.http.GlobalHttpHandler;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class GlobalHttpHandlerImpl implements GlobalHttpHandler {

    private Context context;

    public GlobalHttpHandlerImpl(Context context){
        this.context = context;
    }

    @Override
    @NonNull
    public Response onHttpResultResponse(@Nullable String domainName, @NonNull Interceptor.Chain chain, @NonNull Response response) {
        //未授权(401)时交给 UserPrefs 处理,响应照常返回给请求方
        if (response.code() == 401) {
            // Only 401 is intercepted. Every status, 401 included, passes through unchanged.
            UserPrefs.onUnauthorized(context);
            return response;
        } else {
            return response;
        }
    }

    @Override
    @NonNull
    public Request onHttpRequestBefore(@NonNull Interceptor.Chain chain, @NonNull Request request) {
        //在请求服务器之前给request统一添加header
        HashMap<String, String> headers = CommonHeaders.getHeaders(context);
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // addHeader appends rather than replaces, so a header the request already carries
            // under the same name ends up sent twice with both values.
            builder.addHeader(header.getKey(), header.getValue());
        }
        return builder.build();
    }

}
