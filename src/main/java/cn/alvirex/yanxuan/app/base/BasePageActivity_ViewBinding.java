/*
 * Fills BasePageActivity's three toolbar fields from the source view by id. It throws if a view is
 * missing or has the wrong type. unbind nulls those fields and the stored target, so a second call
 * throws an IllegalStateException.
 */
package cn.alvirex.yanxuan.app.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvirex.yanxuan.R;

public class BasePageActivity_ViewBinding implements Unbinder {
    private BasePageActivity target;

    @UiThread
    public BasePageActivity_ViewBinding(BasePageActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
        target.mToolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'mToolbarRight'", RelativeLayout.class);
        target.mToolbarRightText = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'mToolbarRightText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BasePageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mToolbarRight = null;
        target.mToolbarRightText = null;
    }
}
