/*
 * Finds MyFragment's views inside the source view, stores them in the fragment's fields, and hooks
 * ten clickable views to the fragment's onClick through debouncing listeners. The hooked views are
 * kept in clickViews. unbind() nulls the fields, detaches those listeners and marks the binding
 * spent, so it can run only once. my_username_text is both a bound field and one of the clickable
 * views.
 */
package cn.alvirex.yanxuan.mvp.my.ui.fragment;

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

import com.github.siyamed.shapeimageview.RoundedImageView;

/**
 * Binds MyFragment's views, and routes the ten views of its @OnClick list to onClick; unbind()
 * reverses this.
 */
public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Ids routed to onClick; clickViews holds each found view at the same index. my_about_layout is
   * bound as a field but is not in this list, so it gets no click listener here.
   */
  private static final int[] CLICK_IDS = {R.id.my_orders_layout, R.id.my_wait_pay_layout, R.id.my_receive_layout,
      R.id.my_send_layout, R.id.my_after_sale_layout, R.id.my_foot_layout, R.id.my_address_layout,
      R.id.my_setting_image, R.id.my_feedback_layout, R.id.my_username_text};

  /**
   * The fragment being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private MyFragment target;

  private View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type; the quoted text names the field in that error.
    target.mHeadImage = Utils.findRequiredViewAsType(source, R.id.my_head_image, "field 'mHeadImage'", RoundedImageView.class);
    target.mUserNameText = Utils.findRequiredViewAsType(source, R.id.my_username_text, "field 'mUserNameText'", TextView.class);
    target.mNoteText = Utils.findRequiredViewAsType(source, R.id.my_note_text, "field 'mNoteText'", TextView.class);
    target.mWaitPayLayout = Utils.findRequiredViewAsType(source, R.id.my_wait_pay_layout, "field 'mWaitPayLayout'", RelativeLayout.class);
    target.mSendLayout = Utils.findRequiredViewAsType(source, R.id.my_send_layout, "field 'mSendLayout'", RelativeLayout.class);
    target.mReceiveLayout = Utils.findRequiredViewAsType(source, R.id.my_receive_layout, "field 'mReceiveLayout'", RelativeLayout.class);
    target.mAfterSaleLayout = Utils.findRequiredViewAsType(source, R.id.my_after_sale_layout, "field 'mAfterSaleLayout'", RelativeLayout.class);
    target.mOrdersLayout = Utils.findRequiredViewAsType(source, R.id.my_orders_layout, "field 'mOrdersLayout'", LinearLayout.class);
    target.mFootLayout = Utils.findRequiredViewAsType(source, R.id.my_foot_layout, "field 'mFootLayout'", LinearLayout.class);
    target.mAddressLayout = Utils.findRequiredViewAsType(source, R.id.my_address_layout, "field 'mAddressLayout'", LinearLayout.class);
    target.mFeedbackLayout = Utils.findRequiredViewAsType(source, R.id.my_feedback_layout, "field 'mFeedbackLayout'", LinearLayout.class);
    target.mAboutLayout = Utils.findRequiredViewAsType(source, R.id.my_about_layout, "field 'mAboutLayout'", LinearLayout.class);
    target.mSettingImage = Utils.findRequiredViewAsType(source, R.id.my_setting_image, "field 'mSettingImage'", ImageView.class);
    target.mWaitPayCount = Utils.findRequiredViewAsType(source, R.id.my_wait_pay_count, "field 'mWaitPayCount'", TextView.class);
    target.mSendCount = Utils.findRequiredViewAsType(source, R.id.my_send_count, "field 'mSendCount'", TextView.class);
    target.mReceiveCount = Utils.findRequiredViewAsType(source, R.id.my_receive_count, "field 'mReceiveCount'", TextView.class);
    target.mAfterSaleCount = Utils.findRequiredViewAsType(source, R.id.my_after_sale_count, "field 'mAfterSaleCount'", TextView.class);
    // Each view is stored at its id's index so unbind can reach exactly the views that got a
    // listener.
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
      // The debouncing listener collapses rapid repeat clicks into one call.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The fragment gets the clicked view itself, so it must tell the ten sources apart by
          // view id.
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind fails loudly instead of touching a fragment that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the check above.
    this.target = null;

    target.mHeadImage = null;
    target.mUserNameText = null;
    target.mNoteText = null;
    target.mWaitPayLayout = null;
    target.mSendLayout = null;
    target.mReceiveLayout = null;
    target.mAfterSaleLayout = null;
    target.mOrdersLayout = null;
    target.mFootLayout = null;
    target.mAddressLayout = null;
    target.mFeedbackLayout = null;
    target.mAboutLayout = null;
    target.mSettingImage = null;
    target.mWaitPayCount = null;
    target.mSendCount = null;
    target.mReceiveCount = null;
    target.mAfterSaleCount = null;

    // Removing the listeners drops their hold on the fragment; clickViews is then released too.
    for (View view : clickViews) view.setOnClickListener(null);
    clickViews = null;
  }
}
