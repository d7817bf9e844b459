// Stand-in for the Youzan shop SDK (a shop and payment service, not rebuilt): subscribed on a
// YouzanBrowser, called when the shop page asks to pick a file: start the intent for a result with
// requestCode and hand the result to YouzanBrowser.receiveFile.
package com.youzan.androidsdk.event;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public abstract class AbsChooserEvent {
    public abstract void call(Context context, Intent intent, int requestCode) throws ActivityNotFoundException;
}
