/*
 * Turns a Throwable from a network call into a short Chinese user message. Connectivity is checked
 * first, so with no network every error gives the same network hint. Otherwise known exception
 * types map to fixed messages, and HTTP-style exceptions go through the two status-code helpers.
 * Anything else falls back to the throwable's toString text.
 */
package cn.alvirex.yanxuan.app.util;

import android.content.Context;
import android.net.ParseException;

import cn.alvirex.yanxuan.mvp.common.util.FailedHttpException;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ErrorHelper {
    public static String getErrorMessage(Context context, Throwable throwable){

        // throwable must not be null, since its message is logged before any check.
        timber.log.Timber.tag("Catch-Error").w(throwable.getMessage());
        String error_msg = "";
        if (!NetworkUtil.isConnected(context)) {
            error_msg = "请检查网络";
        } else {
            try {
                // This is the default for unmatched types; for example, an IllegalStateException
                // yields its class name and message. The branches below overwrite it when a type
                // matches.
                error_msg += throwable.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The first matching instanceof wins, so order only matters where types overlap by
            // subclassing.
            if (throwable instanceof UnknownHostException) {
                error_msg = "网络异常";
            } else if (throwable instanceof SocketTimeoutException) {
                error_msg = "请求网络超时";
            } else if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                // 针对个别错误码挑出来展示
                error_msg = getHttpErrorMessage(httpException);
            } else if (throwable instanceof FailedHttpException){
                FailedHttpException httpException = (FailedHttpException) throwable;
                // 针对个别错误码挑出来展示
                error_msg = getFailedHttpErrorMessage(httpException);
            } else if (throwable instanceof JsonParseException
                    || throwable instanceof ParseException
                    || throwable instanceof JSONException
                    || throwable instanceof JsonIOException) {
                error_msg = "数据解析错误";
            }
        }
        return error_msg;
    }

    /**
     * 解析Http中的一些错误码并将错误信息展示
     */
    public static String getHttpErrorMessage(HttpException e){
        String errorMsg = "";
        // Only 500, 404, 403 and 307 get fixed text; any other code, such as 401, returns
        // Retrofit's response message as is.
        int errorCode = e.code();
        if (errorCode == 500) {
            errorMsg = "服务器发生错误";
        } else if (errorCode == 404) {
            errorMsg = "404未找到";
        } else if (errorCode == 403) {
            errorMsg = "请求被服务器拒绝";
        } else if (errorCode == 307) {
            errorMsg = "请求被重定向到其他页面";
        } else {
            errorMsg = e.message();
        }
        return errorMsg;
    }

    /**
     * 解析FailedHttp中的一些错误码并将错误信息展示
     */
    public static String getFailedHttpErrorMessage(FailedHttpException e){
        String errorMsg = "";
        // Uses the same code table as getHttpErrorMessage, read from FailedHttpException's status
        // code; other codes fall back to getMessage.
        int errorCode = e.getStatusCode();
        if (errorCode == 500) {
            errorMsg = "服务器发生错误";
        } else if (errorCode == 404) {
            errorMsg = "404未找到";
        } else if (errorCode == 403) {
            errorMsg = "请求被服务器拒绝";
        } else if (errorCode == 307) {
            errorMsg = "请求被重定向到其他页面";
        } else {
            errorMsg = e.getMessage();
        }
        return errorMsg;
    }
}
