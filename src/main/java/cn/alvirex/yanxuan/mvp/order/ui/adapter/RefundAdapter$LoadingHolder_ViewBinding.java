/*
 * Finds the loading footer's text view and progress bar in a row view and stores them in the given
 * RefundAdapter.LoadingHolder; unbind() sets those fields back to null. The holder reference is
 * cleared first, so a second unbind() finds it null and throws IllegalStateException.
 */
package cn.alvirex.yanxuan.mvp.order.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvirex.yanxuan.R;

public class RefundAdapter$LoadingHolder_ViewBinding implements Unbinder {
  private RefundAdapter.LoadingHolder target;

  @UiThread
  public RefundAdapter$LoadingHolder_ViewBinding(RefundAdapter.LoadingHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source, and the string names the field in that
    // error.
    target.mLoadTextView = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mLoadTextView'", TextView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'bar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundAdapter.LoadingHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadTextView = null;
    target.bar = null;
  }
}
