/*
 * Fills the express detail screen's six view fields from the given view and clears them on unbind.
 * Every field is required, so a layout without one of these ids fails in the constructor.
 */
package cn.alvirex.yanxuan.mvp.order.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alvirex.yanxuan.R;

import com.github.siyamed.shapeimageview.RoundedImageView;

public class ExpressDetailActivity_ViewBinding implements Unbinder {
  private ExpressDetailActivity target;

  @UiThread
  public ExpressDetailActivity_ViewBinding(ExpressDetailActivity target, View source) {
    this.target = target;

    // Each lookup also checks the view's type. A wrong class throws an exception that names the
    // quoted field.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.express_detail_image, "field 'imageView'", RoundedImageView.class);
    target.mStatusText = Utils.findRequiredViewAsType(source, R.id.express_detail_status, "field 'mStatusText'", TextView.class);
    target.mCompanyText = Utils.findRequiredViewAsType(source, R.id.express_detail_company, "field 'mCompanyText'", TextView.class);
    target.mExpressIdText = Utils.findRequiredViewAsType(source, R.id.express_detail_id, "field 'mExpressIdText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.express_detail_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressDetailActivity target = this.target;
    // Nulling the target first makes a repeated unbind throw instead of clearing fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.imageView = null;
    target.mStatusText = null;
    target.mCompanyText = null;
    target.mExpressIdText = null;
    target.recyclerView = null;
  }
}
