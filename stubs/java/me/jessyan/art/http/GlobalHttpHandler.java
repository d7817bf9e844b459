// Stand-in for MVPArt (me.jessyan.art): GlobalHttpHandler, sees every request and response.
package me.jessyan.art.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public interface GlobalHttpHandler {
    /** After the response: httpResult is its body text (null if unreadable); returns the response to use. */
    Response onHttpResultResponse(@Nullable String httpResult, @NonNull Interceptor.Chain chain, @NonNull Response response);

    /** Before the request: returns the request to send. */
    Request onHttpRequestBefore(@NonNull Interceptor.Chain chain, @NonNull Request request);
}
