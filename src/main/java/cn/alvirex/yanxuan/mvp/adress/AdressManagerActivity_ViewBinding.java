/*
 * Finds the toolbar title and address list views in the inflated layout and assigns them into the
 * activity's fields; findRequiredViewAsType fails if a view is missing or of the wrong type.
 * unbind clears those fields and may run only once.
 */
package cn.alvirex.yanxuan.mvp.adress;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.base.BasePageActivity_ViewBinding;

public class AdressManagerActivity_ViewBinding extends BasePageActivity_ViewBinding {
  private AdressManagerActivity target;

  @UiThread
  public AdressManagerActivity_ViewBinding(AdressManagerActivity target, View source) {
    super(target, source);
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.adressRecyclerview = Utils.findRequiredViewAsType(source, R.id.adress_recyclerview, "field 'adressRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AdressManagerActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.adressRecyclerview = null;

    // Parent bindings are released after this class's own fields.
    super.unbind();
  }
}
