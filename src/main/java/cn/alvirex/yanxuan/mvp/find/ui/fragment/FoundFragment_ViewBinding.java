/*
 * Binds FoundFragment's view fields to views in the inflated layout, sends retry-button clicks to
 * its onClick, and clears everything on unbind. The constructor looks up each required view by id
 * and casts it to the field's type. The button view is kept in pageButtonView so that unbind can
 * detach its listener. unbind works once: it nulls target first, so a second call throws
 * IllegalStateException.
 */
package cn.alvirex.yanxuan.mvp.find.ui.fragment;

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
import cn.alvirex.yanxuan.mvp.common.widget.refresh.headerview.JDHeaderView;

public class FoundFragment_ViewBinding implements Unbinder {
  private FoundFragment target;

  private View pageButtonView;

  @UiThread
  public FoundFragment_ViewBinding(final FoundFragment target, View source) {
    this.target = target;

    View view;
    target.mNoNetLayout = Utils.findRequiredViewAsType(source, R.id.ll_no_net, "field 'mNoNetLayout'", RelativeLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.rl_Progress, "field 'mProgress'", RelativeLayout.class);
    target.mpage_err_icon = Utils.findRequiredViewAsType(source, R.id.page_err_icon, "field 'mpage_err_icon'", ImageView.class);
    target.mpage_err_title = Utils.findRequiredViewAsType(source, R.id.page_err_title, "field 'mpage_err_title'", TextView.class);
    // One lookup serves both the mPageButton field and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_qust_net, "field 'mPageButton' and method 'onClick'");
    target.mPageButton = Utils.castView(view, R.id.btn_qust_net, "field 'mPageButton'", Button.class);
    pageButtonView = view;
    // DebouncingOnClickListener drops rapid repeated clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.findRecyclerview = Utils.findRequiredViewAsType(source, R.id.find_recyclerview, "field 'findRecyclerview'", RecyclerView.class);
    target.findPullRefreshHeader = Utils.findRequiredViewAsType(source, R.id.find_pull_refresh_header, "field 'findPullRefreshHeader'", JDHeaderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields is what makes a repeated unbind fail the check
    // above.
    this.target = null;

    target.mNoNetLayout = null;
    target.mProgress = null;
    target.mpage_err_icon = null;
    target.mpage_err_title = null;
    target.mPageButton = null;
    target.findRecyclerview = null;
    target.findPullRefreshHeader = null;

    // Removing the listener stops the button from keeping a reference to the fragment through the
    // anonymous listener.
    pageButtonView.setOnClickListener(null);
    pageButtonView = null;
  }
}
