// Stand-in for the Youzan SDK (com.youzan.androidsdk), a shop service that is not rebuilt: init, sync and
// logout talk to no server; the shop pages get the login through YouzanBrowser.sync.
package com.youzan.androidsdk;

import android.content.Context;

import com.youzan.androidsdkx5.YouZanSDKX5Adapter;

public class YouzanSDK {
    public static void init(Context context, String clientId, YouZanSDKX5Adapter adapter) {
    }

    public static void sync(Context context, YouzanToken token) {
    }

    public static void userLogout(Context context) {
    }
}
