/*
 * Attaches FootPrintActivity's view fields to the views of an inflated layout and detaches them
 * again, acting as the ButterKnife Unbinder for that activity. The constructor fills every field
 * at once, and unbind may then be called once.
 */
package cn.alvirex.yanxuan.mvp.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvirex.yanxuan.R;

public class FootPrintActivity_ViewBinding implements Unbinder {
    private FootPrintActivity target;

    @UiThread
    public FootPrintActivity_ViewBinding(FootPrintActivity target, View source) {
        this.target = target;

        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mRightLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'mRightLayout'", RelativeLayout.class);
        target.mTopRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'mTopRightBtn'", TextView.class);
        target.mDeleteText = Utils.findRequiredViewAsType(source, R.id.foot_print_delete, "field 'mDeleteText'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FootPrintActivity target = this.target;
        // A second unbind throws, because target is cleared here. The fields are then nulled so
        // the activity no longer references its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.mRightLayout = null;
        target.mTopRightBtn = null;
        target.mDeleteText = null;
        target.mRecyclerView = null;
    }
}
