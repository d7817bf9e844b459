/*
 * Adds ProductNewsActivity's root layout binding on top of the base page binding: the super
 * constructor binds the inherited fields first, and unbind clears mRootView before the base class
 * clears its own. Calling unbind twice throws, because mTarget is nulled on the first call.
 */
package cn.alvirex.yanxuan.mvp.product.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.base.BasePageActivity_ViewBinding;

public class ProductNewsActivity_ViewBinding extends BasePageActivity_ViewBinding {
  private ProductNewsActivity mTarget;

  @UiThread
  public ProductNewsActivity_ViewBinding(ProductNewsActivity target, View source) {
    super(target, source);

    mTarget = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'mRootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProductNewsActivity target = mTarget;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    mTarget = null;

    target.mRootView = null;

    super.unbind();
  }
}
