/*
 * Connects HotProductFragment's annotated fields to the views in its inflated layout and routes
 * clicks on the retry button to the fragment's onClick. unbind undoes both and can run only once.
 */
package cn.alvirex.yanxuan.mvp.home.ui.fragment;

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

public class HotProductFragment_ViewBinding implements Unbinder {
  private HotProductFragment target;

  /**
   * Keeps the retry button so unbind can detach its click listener.
   */
  private View view2131296339;

  @UiThread
  public HotProductFragment_ViewBinding(final HotProductFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type.
    target.hotRecyclerview = Utils.findRequiredViewAsType(source, R.id.recy, "field 'hotRecyclerview'", RecyclerView.class);
    target.mNoNetLayout = Utils.findRequiredViewAsType(source, R.id.ll_no_net, "field 'mNoNetLayout'", RelativeLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.rl_Progress, "field 'mProgress'", RelativeLayout.class);
    target.mpage_err_icon = Utils.findRequiredViewAsType(source, R.id.page_err_icon, "field 'mpage_err_icon'", ImageView.class);
    target.mpage_err_title = Utils.findRequiredViewAsType(source, R.id.page_err_title, "field 'mpage_err_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_qust_net, "field 'mPageButton' and method 'onClick'");
    target.mPageButton = Utils.castView(view, R.id.btn_qust_net, "field 'mPageButton'", Button.class);
    view2131296339 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HotProductFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotRecyclerview = null;
    target.mNoNetLayout = null;
    target.mProgress = null;
    target.mpage_err_icon = null;
    target.mpage_err_title = null;
    target.mPageButton = null;

    // Detaching the listener stops the button from keeping the fragment alive.
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
  }
}
