// Stand-in for the Youzan shop SDK (a shop and payment service, not rebuilt): subscribed on a
// YouzanBrowser, called when a shop page is ready.
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsStateEvent {
    public abstract void call(Context context);
}
