/*
 * Connects an ExpressAdapter.FooterHolder to its item view: the constructor looks up the content
 * and time TextViews by id and stores them in the holder's fields, and unbind() clears them again.
 * Utils.findRequiredViewAsType throws if a view is missing or has another type, and the quoted
 * field text names the field in that message.
 */
package cn.alvirex.yanxuan.mvp.order.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvirex.yanxuan.R;

public class ExpressAdapter$FooterHolder_ViewBinding implements Unbinder {
    private ExpressAdapter.FooterHolder target;

    @UiThread
    public ExpressAdapter$FooterHolder_ViewBinding(ExpressAdapter.FooterHolder target, View source) {
        this.target = target;

        target.mContent = Utils.findRequiredViewAsType(source, R.id.item_express_content_text, "field 'mContent'", TextView.class);
        target.mTimeText = Utils.findRequiredViewAsType(source, R.id.item_express_time_text, "field 'mTimeText'", TextView.class);
    }

    /**
     * Clears the stored target before nulling the fields, so a second call finds null and throws
     * instead of running twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        ExpressAdapter.FooterHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContent = null;
        target.mTimeText = null;
    }
}
