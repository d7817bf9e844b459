/*
 * Binds DemoActivity's title TextView from a source view and clears it on unbind. Unbinding works
 * once: a second call finds the target null and throws.
 */
package cn.alvirex.yanxuan.mvp.demo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvirex.yanxuan.R;

public class DemoActivity_ViewBinding implements Unbinder {
  private DemoActivity target;

  @UiThread
  public DemoActivity_ViewBinding(DemoActivity target, View source) {
    this.target = target;

    // Fails if the id is absent or not a TextView; the quoted field name goes into that error
    // text.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DemoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its field, so a repeated unbind hits the check above.
    this.target = null;

    target.mToolbarTitle = null;
  }
}
