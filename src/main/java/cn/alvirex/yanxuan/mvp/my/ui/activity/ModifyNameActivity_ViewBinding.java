/*
 * Attaches ModifyNameActivity's four view fields to the views of an inflated layout and detaches
 * them later, acting as the ButterKnife Unbinder for that activity.
 */
package cn.alvirex.yanxuan.mvp.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvirex.yanxuan.R;

public class ModifyNameActivity_ViewBinding implements Unbinder {
    private ModifyNameActivity target;

    @UiThread
    public ModifyNameActivity_ViewBinding(ModifyNameActivity target, View source) {
        this.target = target;

        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mRightLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'mRightLayout'", RelativeLayout.class);
        target.mSaveText = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'mSaveText'", TextView.class);
        target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEdit'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyNameActivity target = this.target;
        // Unbinding twice throws because target is cleared first. Nulling the fields drops the
        // activity's references to its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.mRightLayout = null;
        target.mSaveText = null;
        target.mEdit = null;
    }
}
