// Stand-in for Tencent Xinge push (a device push service, not rebuilt): its settings.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    static boolean debug;

    public static void enableDebug(Context context, boolean debugMode) {
        debug = debugMode;
    }
}
