/*
 * Butter Knife binding for WorthBuyActivity. The constructor assigns the toolbar title, the list
 * and the refresh header from source and fails if any id is absent or has a different type; unbind
 * clears those fields.
 */
package cn.alvirex.yanxuan.mvp.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.mvp.common.widget.refresh.headerview.JDHeaderView;

public class WorthBuyActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second call throws instead of clearing twice.
     */
    private WorthBuyActivity target;

    @UiThread
    public WorthBuyActivity_ViewBinding(WorthBuyActivity target, View source) {
        this.target = target;

        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.worthRecyclerview = Utils.findRequiredViewAsType(source, R.id.home_recy_commond, "field 'worthRecyclerview'", RecyclerView.class);
        target.findPullRefreshHeader = Utils.findRequiredViewAsType(source, R.id.find_pull_refresh_header, "field 'findPullRefreshHeader'", JDHeaderView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorthBuyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding the views once it is unbound.
        target.mToolbarTitle = null;
        target.worthRecyclerview = null;
        target.findPullRefreshHeader = null;

    }
}
