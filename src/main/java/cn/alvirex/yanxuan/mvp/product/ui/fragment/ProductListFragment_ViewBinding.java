/*
 * Binds the product list fragment's page indicator and news list by looking each one up by id in
 * the given root view, and fails if either view is missing. unbind clears both fields again and
 * may be called only once per binding.
 */
package cn.alvirex.yanxuan.mvp.product.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvirex.yanxuan.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ProductListFragment_ViewBinding implements Unbinder {
  private ProductListFragment target;

  @UiThread
  public ProductListFragment_ViewBinding(ProductListFragment target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mHeadNews = Utils.findRequiredViewAsType(source, R.id.recy_news, "field 'mHeadNews'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListFragment target = this.target;
    // A second unbind finds target already null and throws, so a double release is reported
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mHeadNews = null;
  }
}
