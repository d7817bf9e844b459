// Stand-in for the Youzan shop SDK (a shop and payment service, not rebuilt): subscribed on a
// YouzanBrowser, called when the shop page shares goods.
package com.youzan.androidsdk.event;

import android.content.Context;

import com.youzan.androidsdk.model.goods.GoodsShareModel;

public abstract class AbsShareEvent {
    public abstract void call(Context context, GoodsShareModel data);
}
