// Stand-in for Tencent Xinge push (a device push service, not rebuilt): hears how registering went.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    /** data is the device token. */
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
