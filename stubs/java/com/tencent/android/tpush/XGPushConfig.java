// Stand-in for Tencent Xinge push (a device push service, not rebuilt): its settings, none of which
// matter here.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    public static void enableDebug(Context context, boolean debugMode) {
    }
}
