/*
 * Binds and unbinds the loading row's text view for a FootPrintAdapter.LoadingHolder. The
 * constructor finds the view with id tv in the source view and stores it in the holder, and unbind
 * clears it again.
 */
package cn.alvirex.yanxuan.mvp.my.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvirex.yanxuan.R;

public class FootPrintAdapter$LoadingHolder_ViewBinding implements Unbinder {
  private FootPrintAdapter.LoadingHolder target;

  @UiThread
  public FootPrintAdapter$LoadingHolder_ViewBinding(FootPrintAdapter.LoadingHolder target,
      View source) {
    this.target = target;

    target.mLoadTextView = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mLoadTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FootPrintAdapter.LoadingHolder target = this.target;
    // Calling unbind a second time throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadTextView = null;
  }
}
