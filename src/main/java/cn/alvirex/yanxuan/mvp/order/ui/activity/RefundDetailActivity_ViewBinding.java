/*
 * Looks up every view the refund detail screen uses inside a given root view, stores each on the
 * activity's matching field, and later clears those fields. The constructor does all lookups at
 * once and fails fast if an id is missing or points to the wrong view type; unbind undoes the
 * work. The binding holds the activity only from construction until unbind, and unbind may run
 * just once.
 */
package cn.alvirex.yanxuan.mvp.order.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvirex.yanxuan.R;

public class RefundDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is non-null from construction until unbind and null
   * afterwards, which is how a second unbind is detected.
   */
  private RefundDetailActivity target;

  /**
   * Each lookup searches source by id and checks the view against the given class. If the view is
   * absent or of another type, it throws IllegalStateException naming the field from the quoted
   * text. A layout that drops or retypes one of these ids therefore fails here rather than later
   * with a null field.
   */
  @UiThread
  public RefundDetailActivity_ViewBinding(RefundDetailActivity target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mCancelText = Utils.findRequiredViewAsType(source, R.id.refund_detail_cancel_text, "field 'mCancelText'", TextView.class);
    target.mModifyText = Utils.findRequiredViewAsType(source, R.id.refund_detail_modify_text, "field 'mModifyText'", TextView.class);
    target.mStatusImage = Utils.findRequiredViewAsType(source, R.id.refund_detail_status_image, "field 'mStatusImage'", ImageView.class);
    target.mBusinessStatusText = Utils.findRequiredViewAsType(source, R.id.refund_detail_business_status_text, "field 'mBusinessStatusText'", TextView.class);
    target.mRefundTimeText = Utils.findRequiredViewAsType(source, R.id.refund_detail_time_text, "field 'mRefundTimeText'", TextView.class);
    target.mNoteText = Utils.findRequiredViewAsType(source, R.id.refund_detail_note_text, "field 'mNoteText'", TextView.class);
    target.mLogTitleText = Utils.findRequiredViewAsType(source, R.id.refund_detail_logistics, "field 'mLogTitleText'", TextView.class);
    target.mLogTimeText = Utils.findRequiredViewAsType(source, R.id.refund_detail_logistics_time, "field 'mLogTimeText'", TextView.class);
    target.mUserInfoText = Utils.findRequiredViewAsType(source, R.id.refund_detail_user_info, "field 'mUserInfoText'", TextView.class);
    target.mAddressText = Utils.findRequiredViewAsType(source, R.id.refund_detail_address, "field 'mAddressText'", TextView.class);
    target.mOperateText = Utils.findRequiredViewAsType(source, R.id.refund_detail_operate_text, "field 'mOperateText'", TextView.class);
    target.mRefundMethodText = Utils.findRequiredViewAsType(source, R.id.refund_detail_method, "field 'mRefundMethodText'", TextView.class);
    target.mRefundReasonText = Utils.findRequiredViewAsType(source, R.id.refund_detail_reason, "field 'mRefundReasonText'", TextView.class);
    target.mRefundAmountText = Utils.findRequiredViewAsType(source, R.id.refund_detail_amount, "field 'mRefundAmountText'", TextView.class);
    target.mRefundNoText = Utils.findRequiredViewAsType(source, R.id.refund_detail_no, "field 'mRefundNoText'", TextView.class);
    target.mApplyTimeText = Utils.findRequiredViewAsType(source, R.id.refund_detail_apply_time, "field 'mApplyTimeText'", TextView.class);
    target.mRefundNumberText = Utils.findRequiredViewAsType(source, R.id.refund_detail_number, "field 'mRefundNumberText'", TextView.class);
    target.mExplainText = Utils.findRequiredViewAsType(source, R.id.refund_detail_explain, "field 'mExplainText'", TextView.class);
    target.mServiceCallText = Utils.findRequiredViewAsType(source, R.id.refund_detail_service_call, "field 'mServiceCallText'", TextView.class);
    // Containers are bound with their concrete class, so the layout element for each id must be
    // that class or a subclass. For example, the address container must be a RelativeLayout, not a
    // LinearLayout.
    target.mProductLayout = Utils.findRequiredViewAsType(source, R.id.refund_detail_product_layout, "field 'mProductLayout'", LinearLayout.class);
    target.mSeeLogLayout = Utils.findRequiredViewAsType(source, R.id.refund_detail_see_log, "field 'mSeeLogLayout'", LinearLayout.class);
    target.mAddressLayout = Utils.findRequiredViewAsType(source, R.id.refund_detail_address_layout, "field 'mAddressLayout'", RelativeLayout.class);
    target.mLogLayout = Utils.findRequiredViewAsType(source, R.id.refund_detail_logistics_layout, "field 'mLogLayout'", LinearLayout.class);
    target.mNoteLayout = Utils.findRequiredViewAsType(source, R.id.refund_detail_note_layout, "field 'mNoteLayout'", LinearLayout.class);
    target.mBtmLayout = Utils.findRequiredViewAsType(source, R.id.refund_detail_bottom, "field 'mBtmLayout'", LinearLayout.class);
  }

  /**
   * The annotation requires any overriding subclass to call super, so these fields still get
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local first and then nulls the field, so a second call sees null and
    // throws. The local still lets the view fields below be cleared.
    RefundDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the old view tree be freed even if the activity object
    // outlives it. From here on, any read of these fields gets null.
    target.mToolbarTitle = null;
    target.mCancelText = null;
    target.mModifyText = null;
    target.mStatusImage = null;
    target.mBusinessStatusText = null;
    target.mRefundTimeText = null;
    target.mNoteText = null;
    target.mLogTitleText = null;
    target.mLogTimeText = null;
    target.mUserInfoText = null;
    target.mAddressText = null;
    target.mOperateText = null;
    target.mRefundMethodText = null;
    target.mRefundReasonText = null;
    target.mRefundAmountText = null;
    target.mRefundNoText = null;
    target.mApplyTimeText = null;
    target.mRefundNumberText = null;
    target.mExplainText = null;
    target.mServiceCallText = null;
    target.mProductLayout = null;
    target.mSeeLogLayout = null;
    target.mAddressLayout = null;
    target.mLogLayout = null;
    target.mNoteLayout = null;
    target.mBtmLayout = null;
  }
}
