/*
 * Binds and unbinds the mTitle toolbar field of CartActivity. Building a binding fills the field
 * from the given view, and unbind() clears it once.
 */
package cn.alvirex.yanxuan.mvp.cart.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvirex.yanxuan.R;

public class CartActivity_ViewBinding implements Unbinder {
  private CartActivity target;

  @UiThread
  public CartActivity_ViewBinding(CartActivity target, View source) {
    this.target = target;

    // Throws if the view has no ymj_title child or it is not a Toolbar.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.ymj_title, "field 'mTitle'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartActivity target = this.target;
    // A second call to unbind() throws, because the target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
  }
}
