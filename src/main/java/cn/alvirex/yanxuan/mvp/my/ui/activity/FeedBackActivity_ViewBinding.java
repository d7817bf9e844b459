/*
 * Looks up the five required views of FeedBackActivity's layout by id and assigns them to its
 * fields. The lookup fails if any view is missing or has the wrong type. No click listeners are
 * installed here, because the activity wires its submit click itself. unbind nulls the fields
 * once, and a second call throws IllegalStateException.
 */
package cn.alvirex.yanxuan.mvp.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvirex.yanxuan.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the description string, so a failed lookup reports which
    // field had no matching view.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mRightLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'mRightLayout'", RelativeLayout.class);
    target.mSaveText = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'mSaveText'", TextView.class);
    target.mEtText = Utils.findRequiredViewAsType(source, R.id.et_feed_back_text, "field 'mEtText'", EditText.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_feed_back_length, "field 'mTvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // The stored target is nulled right after this check, so a repeated unbind is refused here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRightLayout = null;
    target.mSaveText = null;
    target.mEtText = null;
    target.mTvNum = null;
  }
}
