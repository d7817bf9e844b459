/*
 * Connects SettingActivity's annotated fields and click handler to its layout. The constructor
 * finds five views by id and assigns them to the activity's fields. It also puts a debouncing
 * click listener on the head image, nickname and logout views, each forwarding to target.onClick.
 * Those three views are kept so unbind can remove their listeners later.
 */
package cn.alvirex.yanxuan.mvp.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alvirex.yanxuan.R;

import com.github.siyamed.shapeimageview.RoundedImageView;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View headImageView;

  private View nickNameView;

  private View logoutView;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw with the quoted field description if the id is missing or the
    // view has a different type.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_head_image, "field 'mHeadImage' and method 'onClick'");
    target.mHeadImage = Utils.castView(view, R.id.setting_head_image, "field 'mHeadImage'", RoundedImageView.class);
    headImageView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_nick_name_text, "field 'mNameText' and method 'onClick'");
    target.mNameText = Utils.castView(view, R.id.setting_nick_name_text, "field 'mNameText'", TextView.class);
    nickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMobileText = Utils.findRequiredViewAsType(source, R.id.setting_mobile_text, "field 'mMobileText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_logout_text, "field 'mLogoutText' and method 'onClick'");
    target.mLogoutText = Utils.castView(view, R.id.setting_logout_text, "field 'mLogoutText'", TextView.class);
    logoutView = view;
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
    SettingActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of touching
    // null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mHeadImage = null;
    target.mNameText = null;
    target.mMobileText = null;
    target.mLogoutText = null;

    // Removing the listeners drops their references to the activity, and nulling the fields leaves
    // this object holding no views.
    headImageView.setOnClickListener(null);
    headImageView = null;
    nickNameView.setOnClickListener(null);
    nickNameView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
