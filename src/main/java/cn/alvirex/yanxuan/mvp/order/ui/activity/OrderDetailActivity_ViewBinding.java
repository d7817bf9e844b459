/*
 * Connects OrderDetailActivity to its layout. The constructor finds each required view under
 * source by id, casts it and stores it in the activity's fields. It also hooks six action views
 * (service call, cancel, delay, confirm, pay, again) to the activity's single onClick. Those six
 * views are kept in this object's own fields as well, so unbind can detach their listeners after
 * clearing the activity's fields. A binding serves one activity and can be unbound once.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alvirex.yanxuan.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind detects the repeat through this field.
   */
  private OrderDetailActivity target;

  /**
   * This field and the five below hold the clickable views, because unbind must still reach them
   * after the activity's own references are set to null.
   */
  private View viewServiceCall;

  private View viewCancel;

  private View viewDelay;

  private View viewConfirm;

  private View viewPay;

  private View viewAgain;

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, so the same object can be cast into the activity field,
    // remembered here and given a listener.
    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type, so a layout lacking any of these ids stops the activity at bind time.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mStatusImage = Utils.findRequiredViewAsType(source, R.id.order_detail_status_image, "field 'mStatusImage'", ImageView.class);
    target.mStatusText = Utils.findRequiredViewAsType(source, R.id.order_detail_business_status_text, "field 'mStatusText'", TextView.class);
    target.mStatusTimeText = Utils.findRequiredViewAsType(source, R.id.order_detail_time_text, "field 'mStatusTimeText'", TextView.class);
    target.mLogisticsText = Utils.findRequiredViewAsType(source, R.id.order_detail_logistics_content, "field 'mLogisticsText'", TextView.class);
    target.mLogisticsTimeText = Utils.findRequiredViewAsType(source, R.id.order_detail_logistics_time, "field 'mLogisticsTimeText'", TextView.class);
    target.mUserInfoText = Utils.findRequiredViewAsType(source, R.id.order_detail_user_info, "field 'mUserInfoText'", TextView.class);
    target.mAddressText = Utils.findRequiredViewAsType(source, R.id.order_detail_address, "field 'mAddressText'", TextView.class);
    target.mSendMethodText = Utils.findRequiredViewAsType(source, R.id.order_detail_send_method, "field 'mSendMethodText'", TextView.class);
    target.mBuyerNoteText = Utils.findRequiredViewAsType(source, R.id.order_detail_buyer_note, "field 'mBuyerNoteText'", TextView.class);
    target.mTotalPriceText = Utils.findRequiredViewAsType(source, R.id.order_detail_all_price, "field 'mTotalPriceText'", TextView.class);
    target.mFreightPriceText = Utils.findRequiredViewAsType(source, R.id.order_detail_freight_price, "field 'mFreightPriceText'", TextView.class);
    target.mPayTypeText = Utils.findRequiredViewAsType(source, R.id.order_detail_pay_type, "field 'mPayTypeText'", TextView.class);
    target.mRealPayText = Utils.findRequiredViewAsType(source, R.id.order_detail_real_price, "field 'mRealPayText'", TextView.class);
    // The description names both the field and onClick, so a missing view is reported for both
    // uses.
    view = Utils.findRequiredView(source, R.id.order_detail_service_call, "field 'mServiceCallText' and method 'onClick'");
    target.mServiceCallText = Utils.castView(view, R.id.order_detail_service_call, "field 'mServiceCallText'", TextView.class);
    viewServiceCall = view;
    // DebouncingOnClickListener ignores clicks on any such view until a posted task re-enables it,
    // so a quick double tap runs onClick once. Every action view ends in the same target.onClick,
    // which gets the clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mOrderIdText = Utils.findRequiredViewAsType(source, R.id.order_detail_order_id, "field 'mOrderIdText'", TextView.class);
    target.mCreateTimeText = Utils.findRequiredViewAsType(source, R.id.order_detail_create_time, "field 'mCreateTimeText'", TextView.class);
    target.mPayTimeText = Utils.findRequiredViewAsType(source, R.id.order_detail_pay_time, "field 'mPayTimeText'", TextView.class);
    target.mPackageLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_package_layout, "field 'mPackageLayout'", LinearLayout.class);
    target.mLogisticsLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_logistics_layout, "field 'mLogisticsLayout'", LinearLayout.class);
    target.mArrowImage = Utils.findRequiredViewAsType(source, R.id.order_detail_express_arrow, "field 'mArrowImage'", ImageView.class);
    target.mLineLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_line_layout, "field 'mLineLayout'", RelativeLayout.class);
    target.mStatusTextLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_status_text_layout, "field 'mStatusTextLayout'", RelativeLayout.class);
    // These lines and dots are kept as plain View, so no type check is made on them.
    target.mLeftLine = Utils.findRequiredView(source, R.id.order_detail_left_line, "field 'mLeftLine'");
    target.mRightLine = Utils.findRequiredView(source, R.id.order_detail_right_line, "field 'mRightLine'");
    target.mLeftGrayDot = Utils.findRequiredView(source, R.id.order_detail_left_gray_dot, "field 'mLeftGrayDot'");
    target.mLeftOrangeDot = Utils.findRequiredView(source, R.id.order_detail_left_orange_dot, "field 'mLeftOrangeDot'");
    target.mMidGrayDot = Utils.findRequiredView(source, R.id.order_detail_mid_gray_dot, "field 'mMidGrayDot'");
    target.mMidOrangeDot = Utils.findRequiredView(source, R.id.order_detail_mid_orange_dot, "field 'mMidOrangeDot'");
    target.mRightGrayDot = Utils.findRequiredView(source, R.id.order_detail_right_gray_dot, "field 'mRightGrayDot'");
    target.mRightOrangeDot = Utils.findRequiredView(source, R.id.order_detail_right_orange_dot, "field 'mRightOrangeDot'");
    view = Utils.findRequiredView(source, R.id.order_detail_cancel_text, "field 'mCancelText' and method 'onClick'");
    // Same steps as the service-call view: bind the field, remember the view for unbind, then
    // route its clicks to onClick.
    target.mCancelText = Utils.castView(view, R.id.order_detail_cancel_text, "field 'mCancelText'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_delay_text, "field 'mDelayText' and method 'onClick'");
    target.mDelayText = Utils.castView(view, R.id.order_detail_delay_text, "field 'mDelayText'", TextView.class);
    viewDelay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_confirm_text, "field 'mConfirmText' and method 'onClick'");
    target.mConfirmText = Utils.castView(view, R.id.order_detail_confirm_text, "field 'mConfirmText'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_pay_text, "field 'mPayText' and method 'onClick'");
    target.mPayText = Utils.castView(view, R.id.order_detail_pay_text, "field 'mPayText'", TextView.class);
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_again_text, "field 'mAgainText' and method 'onClick'");
    // The last of the six action views; cancel, delay, confirm, pay and again share onClick with
    // the service call.
    target.mAgainText = Utils.castView(view, R.id.order_detail_again_text, "field 'mAgainText'", TextView.class);
    viewAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A repeated unbind is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared first, but each click listener still holds target
    // through the captured final parameter, which is why the listeners are removed below.
    target.mToolbarTitle = null;
    target.mStatusImage = null;
    target.mStatusText = null;
    target.mStatusTimeText = null;
    target.mLogisticsText = null;
    target.mLogisticsTimeText = null;
    target.mUserInfoText = null;
    target.mAddressText = null;
    target.mSendMethodText = null;
    target.mBuyerNoteText = null;
    target.mTotalPriceText = null;
    target.mFreightPriceText = null;
    target.mPayTypeText = null;
    target.mRealPayText = null;
    target.mServiceCallText = null;
    target.mOrderIdText = null;
    target.mCreateTimeText = null;
    target.mPayTimeText = null;
    target.mPackageLayout = null;
    target.mLogisticsLayout = null;
    target.mArrowImage = null;
    target.mLineLayout = null;
    target.mStatusTextLayout = null;
    target.mLeftLine = null;
    target.mRightLine = null;
    target.mLeftGrayDot = null;
    target.mLeftOrangeDot = null;
    target.mMidGrayDot = null;
    target.mMidOrangeDot = null;
    target.mRightGrayDot = null;
    target.mRightOrangeDot = null;
    target.mCancelText = null;
    target.mDelayText = null;
    target.mConfirmText = null;
    target.mPayText = null;
    target.mAgainText = null;

    // Removing each listener drops its captured reference to the activity, so the views no longer
    // keep the activity reachable; the remembered views are then released as well.
    viewServiceCall.setOnClickListener(null);
    viewServiceCall = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewDelay.setOnClickListener(null);
    viewDelay = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewPay.setOnClickListener(null);
    viewPay = null;
    viewAgain.setOnClickListener(null);
    viewAgain = null;
  }
}
