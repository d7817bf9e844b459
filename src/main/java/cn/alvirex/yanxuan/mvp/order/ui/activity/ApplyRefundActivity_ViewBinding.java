/*
 * Binds the refund-application screen's views to the activity's fields and sends taps on four of
 * those views to the activity's onClick. The constructor looks up each required view by id in the
 * source view and stores it in a target field. Views that also get a listener are kept in fields
 * of this class so that unbind can remove the listener. Unbind then nulls every target field and
 * drops those views. It may run only once per binding.
 */
package cn.alvirex.yanxuan.mvp.order.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alvirex.yanxuan.R;

public class ApplyRefundActivity_ViewBinding implements Unbinder {
  private ApplyRefundActivity target;

  /**
   * Each clickable view is held in its own field only so unbind can remove its listener later. All
   * four are set by the constructor and nulled by unbind.
   */
  private View applyMethodView;

  private View applyMethodLayoutView;

  private View applyReasonView;

  private View applyReasonLayoutView;

  @UiThread
  public ApplyRefundActivity_ViewBinding(final ApplyRefundActivity target, View source) {
    // The target parameter is final because the anonymous listeners below capture it.
    this.target = target;

    // This variable is reused for each lookup that must both fill a field and receive a listener.
    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mCommitText = Utils.findRequiredViewAsType(source, R.id.refund_apply_commit, "field 'mCommitText'", TextView.class);
    target.mProductLayout = Utils.findRequiredViewAsType(source, R.id.refund_apply_product_layout, "field 'mProductLayout'", FrameLayout.class);
    // The view is looked up untyped first so the same instance can be cast into mApplyMethodText
    // and also given a click listener. The quoted text names the field and method in the exception
    // thrown when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.refund_apply_method, "field 'mApplyMethodText' and method 'onClick'");
    target.mApplyMethodText = Utils.castView(view, R.id.refund_apply_method, "field 'mApplyMethodText'", TextView.class);
    applyMethodView = view;
    // All four listeners forward to the single target.onClick, so that method has to tell the
    // views apart itself, for example by view id. The debouncing base class drops rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRefundAmountNoteText = Utils.findRequiredViewAsType(source, R.id.refund_apply_amount_note, "field 'mRefundAmountNoteText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.refund_apply_reason, "field 'mApplyReasonText' and method 'onClick'");
    target.mApplyReasonText = Utils.castView(view, R.id.refund_apply_reason, "field 'mApplyReasonText'", TextView.class);
    applyReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mApplyAmountText = Utils.findRequiredViewAsType(source, R.id.refund_apply_amount, "field 'mApplyAmountText'", EditText.class);
    target.mApplyReasonDesEdt = Utils.findRequiredViewAsType(source, R.id.refund_apply_reason_des, "field 'mApplyReasonDesEdt'", EditText.class);
    // This row layout gets a listener but no field, so a tap on the row or on its text both end up
    // in onClick.
    view = Utils.findRequiredView(source, R.id.refund_apply_method_layout, "method 'onClick'");
    applyMethodLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refund_apply_reason_layout, "method 'onClick'");
    applyReasonLayoutView = view;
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
    ApplyRefundActivity target = this.target;
    // A second call fails here, before it could touch the listener fields, which are already null
    // after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mCommitText = null;
    target.mProductLayout = null;
    target.mApplyMethodText = null;
    target.mRefundAmountNoteText = null;
    target.mApplyReasonText = null;
    target.mApplyAmountText = null;
    target.mApplyReasonDesEdt = null;

    // Removing each listener releases the anonymous class that holds a reference to the activity.
    applyMethodView.setOnClickListener(null);
    applyMethodView = null;
    applyReasonView.setOnClickListener(null);
    applyReasonView = null;
    applyMethodLayoutView.setOnClickListener(null);
    applyMethodLayoutView = null;
    applyReasonLayoutView.setOnClickListener(null);
    applyReasonLayoutView = null;
  }
}
