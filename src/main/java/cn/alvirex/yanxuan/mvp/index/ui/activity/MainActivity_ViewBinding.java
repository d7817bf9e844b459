/*
 * Binds MainActivity's toolbar and bottom bar from a view by id, checking each against its type,
 * and unbind clears them again; a second unbind throws.
 */
package cn.alvirex.yanxuan.mvp.index.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.widght.boottombar.BottomBarView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each view is required: a missing id or a wrong type makes findRequiredViewAsType throw,
    // naming the field in the message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.ymj_title, "field 'mTitle'", Toolbar.class);
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'mBottomBar'", BottomBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared on the first unbind, so this check makes any repeated unbind fail with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBottomBar = null;
  }
}
