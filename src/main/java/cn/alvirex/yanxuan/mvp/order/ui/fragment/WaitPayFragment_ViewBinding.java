/*
 * Binds WaitPayFragment's overlay, error views, retry button and order list to views found under a
 * root view, and forwards debounced clicks on the retry button to the fragment's onClick. unbind
 * clears all of these fields and the listener. A second call to unbind throws.
 */
package cn.alvirex.yanxuan.mvp.order.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alvirex.yanxuan.R;

public class WaitPayFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private WaitPayFragment target;

  /**
   * Kept so the click listener can be removed even after the fragment's button field has been
   * cleared.
   */
  private View pageButtonView;

  @UiThread
  public WaitPayFragment_ViewBinding(final WaitPayFragment target, View source) {
    this.target = target;

    View view;
    target.mNoNetLayout = Utils.findRequiredViewAsType(source, R.id.ll_no_net, "field 'mNoNetLayout'", RelativeLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.rl_Progress, "field 'mProgress'", RelativeLayout.class);
    target.mpage_err_icon = Utils.findRequiredViewAsType(source, R.id.page_err_icon, "field 'mpage_err_icon'", ImageView.class);
    target.mpage_err_title = Utils.findRequiredViewAsType(source, R.id.page_err_title, "field 'mpage_err_title'", TextView.class);
    // A single lookup serves both the Button field and the click listener; the description string
    // is quoted in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_qust_net, "field 'mPageButton' and method 'onClick'");
    target.mPageButton = Utils.castView(view, R.id.btn_qust_net, "field 'mPageButton'", Button.class);
    pageButtonView = view;
    // The debouncing listener drops extra clicks that arrive before the first one has been
    // handled, so a burst of taps does not start several reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_wait_pay_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitPayFragment target = this.target;
    // Clearing this.target before the fields makes any repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoNetLayout = null;
    target.mProgress = null;
    target.mpage_err_icon = null;
    target.mpage_err_title = null;
    target.mPageButton = null;
    target.mRecyclerView = null;

    // Detaching the listener releases the anonymous class's hold on the fragment.
    pageButtonView.setOnClickListener(null);
    pageButtonView = null;
  }
}
