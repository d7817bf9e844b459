/*
 * Butter Knife binding for YouzanActivity. The constructor looks up R.id.ymj_title in the source
 * view as a Toolbar and stores it in mToolbar, failing if the layout lacks it, and unbind clears
 * the field.
 */
package cn.alvirex.yanxuan.mvp.youzan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvirex.yanxuan.R;

public class YouzanActivity_ViewBinding implements Unbinder {
  private YouzanActivity target;

  @UiThread
  public YouzanActivity_ViewBinding(YouzanActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.ymj_title, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YouzanActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
