/*
 * Builds a user-facing error message from a Retrofit response. It prefers the msg of a
 * BaseResponse body, then the msg field of a JSON error body, then a generic message with the
 * status code. Failing all of those, it returns the HTTP reason phrase.
 */
package cn.alvirex.yanxuan.mvp.common.util;

import cn.alvirex.yanxuan.mvp.common.model.entity.BaseResponse;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ResponseErrorUtil {
    public static String getErrorMessage(Response response) {
        String errorStr = "";

        // The cast assumes that the body, when present, is a BaseResponse.
        BaseResponse baseResponse = (BaseResponse) response.body();
        if (null != baseResponse && null != baseResponse.getMsg()) {
            return errorStr + baseResponse.getMsg();
        }
        try {
            errorStr = response.errorBody().string();
            // This is a plain substring test: any error body containing "msg" is parsed as a JSON
            // object. A parse failure leaves the raw body text as the message.
            if (errorStr.contains("msg")) {
                Object msg = new JSONObject(errorStr).get("msg");
                if (msg != null) {
                    errorStr = "" + msg;
                }
            } else {
                errorStr = "发生错误，请重试,code码：" + response.code();
            }
        } catch (IOException e) {
            // If reading the body fails, the message stays empty, so the reason phrase is
            // returned.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //有错误信息则直接返回，否则返回http状态信息
        return (errorStr != null && !errorStr.isEmpty()) ? errorStr : response.message();

    }
}
