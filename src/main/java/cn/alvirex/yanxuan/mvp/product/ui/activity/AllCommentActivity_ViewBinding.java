/*
 * Connects AllCommentActivity's three bound view fields to views found by id in the given root
 * view, and clears them again on unbind. The constructor must run after the layout is inflated,
 * because each lookup is required and fails if the id is missing or the view has another type.
 */
package cn.alvirex.yanxuan.mvp.product.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvirex.yanxuan.R;

import com.zhy.view.flowlayout.TagFlowLayout;

public class AllCommentActivity_ViewBinding implements Unbinder {
  private AllCommentActivity target;

  @UiThread
  public AllCommentActivity_ViewBinding(AllCommentActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the lookup fails.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout_comment_all, "field 'mTagFlowLayout'", TagFlowLayout.class);
    target.commentRecyclerview = Utils.findRequiredViewAsType(source, R.id.comment_recyclerview, "field 'commentRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCommentActivity target = this.target;
    // A second call finds target already null and throws, so the owner must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above rejects any later call.
    this.target = null;

    target.mToolbarTitle = null;
    target.mTagFlowLayout = null;
    target.commentRecyclerview = null;
  }
}
