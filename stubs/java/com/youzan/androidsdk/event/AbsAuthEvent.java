// Stand-in for the Youzan shop SDK (a shop and payment service, not rebuilt): subscribed on a
// YouzanBrowser, called when the shop page asks for the user's login (fromPoint: from a points page).
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsAuthEvent {
    public abstract void call(Context context, boolean fromPoint);
}
