/*
 * Binds ProductDetailActivity's annotated views from a source view and later undoes it: the
 * constructor fills the toolbar, title text, back icon and divider fields, and installs a
 * debounced click listener on the back icon that calls the activity's onClick.
 */
package cn.alvirex.yanxuan.mvp.product.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alvirex.yanxuan.R;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  private ProductDetailActivity mTarget;

  private View mIvBackView;

  @UiThread
  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    mTarget = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.ymj_title, "field 'mTitle'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // The back icon is looked up once, kept in mIvBackView so unbind can detach its listener, and
    // cast to ImageView for the field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    mIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lineView = Utils.findRequiredView(source, R.id.view_line, "field 'lineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailActivity target = mTarget;
    // A second unbind throws, because mTarget is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    mTarget = null;

    target.mTitle = null;
    target.mToolbarTitle = null;
    target.iv_back = null;
    target.lineView = null;

    mIvBackView.setOnClickListener(null);
    mIvBackView = null;
  }
}
