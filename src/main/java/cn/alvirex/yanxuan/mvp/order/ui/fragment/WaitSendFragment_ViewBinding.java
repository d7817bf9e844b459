/*
 * Connects WaitSendFragment's annotated fields to views found by id in the inflated layout and
 * routes clicks on the retry button to its onClick. The constructor fills every field, failing if
 * a required view is absent or has the wrong type, and keeps the button so unbind can detach its
 * listener. unbind clears the target's view fields and that listener, and a second call throws.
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

public class WaitSendFragment_ViewBinding implements Unbinder {
  private WaitSendFragment target;

  private View viewBtnQustNet;

  @UiThread
  public WaitSendFragment_ViewBinding(final WaitSendFragment target, View source) {
    this.target = target;

    View view;
    target.mNoNetLayout = Utils.findRequiredViewAsType(source, R.id.ll_no_net, "field 'mNoNetLayout'", RelativeLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.rl_Progress, "field 'mProgress'", RelativeLayout.class);
    target.mpage_err_icon = Utils.findRequiredViewAsType(source, R.id.page_err_icon, "field 'mpage_err_icon'", ImageView.class);
    target.mpage_err_title = Utils.findRequiredViewAsType(source, R.id.page_err_title, "field 'mpage_err_title'", TextView.class);
    // The button is both a bound field and a click target, so it is found once and then cast; the
    // debouncing listener suppresses repeated clicks in quick succession.
    view = Utils.findRequiredView(source, R.id.btn_qust_net, "field 'mPageButton' and method 'onClick'");
    target.mPageButton = Utils.castView(view, R.id.btn_qust_net, "field 'mPageButton'", Button.class);
    viewBtnQustNet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_wait_send_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitSendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail with the exception above.
    this.target = null;

    target.mNoNetLayout = null;
    target.mProgress = null;
    target.mpage_err_icon = null;
    target.mpage_err_title = null;
    target.mPageButton = null;
    target.mRecyclerView = null;

    viewBtnQustNet.setOnClickListener(null);
    viewBtnQustNet = null;
  }
}
