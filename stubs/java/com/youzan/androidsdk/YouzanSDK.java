// Stand-in for the Youzan SDK (com.youzan.androidsdk), a shop service that is not rebuilt: it keeps the client id
// and the synced session and talks to no server.
package com.youzan.androidsdk;

import android.content.Context;

import com.youzan.androidsdkx5.YouZanSDKX5Adapter;

public class YouzanSDK {
    private static String clientId;
    private static YouzanToken token;

    public static void init(Context context, String clientId, YouZanSDKX5Adapter adapter) {
        YouzanSDK.clientId = clientId;
    }

    public static void sync(Context context, YouzanToken token) {
        YouzanSDK.token = token;
    }

    public static void userLogout(Context context) {
        token = null;
    }
}
