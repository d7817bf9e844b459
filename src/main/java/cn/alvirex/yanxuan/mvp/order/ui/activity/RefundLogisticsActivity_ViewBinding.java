/*
 * Binds the logistics screen's views to the activity's fields and routes taps on the commit and
 * courier views to the activity's onClick. The anonymous click listeners capture the activity, so
 * unbind clears both the fields and the listeners.
 */
package cn.alvirex.yanxuan.mvp.order.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alvirex.yanxuan.R;

public class RefundLogisticsActivity_ViewBinding implements Unbinder {
  private RefundLogisticsActivity target;

  /**
   * Kept so unbind can remove the click listeners.
   */
  private View viewCommit;

  private View viewCompany;

  @UiThread
  public RefundLogisticsActivity_ViewBinding(final RefundLogisticsActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // This view is both a field and a click source, so it is found once generically and then cast.
    // The quoted text names both the field and the method in any error.
    view = Utils.findRequiredView(source, R.id.refund_log_commit, "field 'mCommitText' and method 'onClick'");
    target.mCommitText = Utils.castView(view, R.id.refund_log_commit, "field 'mCommitText'", TextView.class);
    viewCommit = view;
    // Forwards the tap to onClick, which branches on the view id. The debouncing listener drops a
    // tap that arrives while a previous one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mNoEdt = Utils.findRequiredViewAsType(source, R.id.refund_log_no, "field 'mNoEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.refund_log_company, "field 'mCompanyText' and method 'onClick'");
    target.mCompanyText = Utils.castView(view, R.id.refund_log_company, "field 'mCompanyText'", TextView.class);
    viewCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mMobileEdt = Utils.findRequiredViewAsType(source, R.id.refund_log_mobile, "field 'mMobileEdt'", EditText.class);
    target.mProductLayout = Utils.findRequiredViewAsType(source, R.id.refund_log_product_layout, "field 'mProductLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundLogisticsActivity target = this.target;
    // A second call throws, because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mCommitText = null;
    target.mNoEdt = null;
    target.mCompanyText = null;
    target.mMobileEdt = null;
    target.mProductLayout = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // listener classes.
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewCompany.setOnClickListener(null);
    viewCompany = null;
  }
}
