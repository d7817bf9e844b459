package cn.alvirex.yanxuan.mvp.order.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvirex.yanxuan.R;

/**
 * Fills FooterHolder's text and progress bar. Both ids are required, so a layout lacking either
 * one makes the constructor throw.
 */
public class OrderAdapter$FooterHolder_ViewBinding implements Unbinder {
    private OrderAdapter.FooterHolder target;

    @UiThread
    public OrderAdapter$FooterHolder_ViewBinding(OrderAdapter.FooterHolder target, View source) {
        this.target = target;

        target.mLoadTextView = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mLoadTextView'", TextView.class);
        target.bar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'bar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderAdapter.FooterHolder target = this.target;
        // unbind works only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoadTextView = null;
        target.bar = null;
    }
}
