package cn.alvirex.yanxuan.app.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public class CommonHeaders {
    /**
     * Headers for every request: the login token as Authorization, once there is one.
     */
    public static HashMap<String, String> getHeaders(Context context) {
        HashMap<String, String> headers = new HashMap<>();
        String token = UserPrefs.getToken(context);
        if (!TextUtils.isEmpty(token)) headers.put("Authorization", token);
        return headers;
    }
}
