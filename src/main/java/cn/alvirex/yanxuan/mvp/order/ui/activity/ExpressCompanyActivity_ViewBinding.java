/*
 * Fills the express-company screen's title, side bar and company list fields from the given view.
 * Unbind nulls them again and may be called only once.
 */
package cn.alvirex.yanxuan.mvp.order.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.mvp.common.widget.view.WaveSideBarView;

public class ExpressCompanyActivity_ViewBinding implements Unbinder {
  private ExpressCompanyActivity target;

  @UiThread
  public ExpressCompanyActivity_ViewBinding(ExpressCompanyActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent, with the quoted field name in its message.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mSideBarView = Utils.findRequiredViewAsType(source, R.id.side_view, "field 'mSideBarView'", WaveSideBarView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.company_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressCompanyActivity target = this.target;
    // The target is cleared before the fields, so a second call throws here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mSideBarView = null;
    target.mRecyclerView = null;
  }
}
