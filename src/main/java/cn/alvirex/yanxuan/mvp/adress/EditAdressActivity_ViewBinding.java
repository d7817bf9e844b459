/*
 * Finds the edit form's views in the inflated layout, assigns the toolbar title and four text
 * fields into the activity, and gives seven views a debouncing click listener that passes each
 * click to the activity's onClick. The clickable views are kept in this class's own fields so
 * unbind can detach their listeners. unbind clears the activity fields and those views, then the
 * parent bindings, and may run only once.
 */
package cn.alvirex.yanxuan.mvp.adress;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.base.BasePageActivity_ViewBinding;

public class EditAdressActivity_ViewBinding extends BasePageActivity_ViewBinding {
  private EditAdressActivity target;

  /**
   * Views that carry listeners, held only so unbind can remove them.
   */
  private View adressNameView;
  private View selectAdressLayout;
  private View nameLayout;
  private View phoneLayout;
  private View detailLayout;
  private View deleteView;
  private View saveView;

  @UiThread
  public EditAdressActivity_ViewBinding(final EditAdressActivity target, View source) {
    super(target, source);
    this.target = target;

    // Reused holder for each view that needs both a lookup and a listener.
    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mUseName = Utils.findRequiredViewAsType(source, R.id.et_adress_user_name, "field 'mUseName'", EditText.class);
    target.mUseTelPhone = Utils.findRequiredViewAsType(source, R.id.et_adress_user_tel, "field 'mUseTelPhone'", EditText.class);
    // The region field is both assigned to mAdressName and clickable, so it is found as a plain
    // view first; the same instance is then cast for the field and given the listener.
    view = Utils.findRequiredView(source, R.id.et_adress_selecte, "field 'mAdressName' and method 'onClick'");
    target.mAdressName = Utils.castView(view, R.id.et_adress_selecte, "field 'mAdressName'", EditText.class);
    adressNameView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable it posts to the main
    // thread runs, so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The detail field gets no listener of its own; its surrounding row, bound below, handles
    // taps.
    target.mAdressDetail = Utils.findRequiredViewAsType(source, R.id.et_adress_detail, "field 'mAdressDetail'", EditText.class);
    // The remaining six ids only need listeners, so no activity field is assigned for them.
    view = Utils.findRequiredView(source, R.id.ll_select_adress, "method 'onClick'");
    selectAdressLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_name, "method 'onClick'");
    nameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_phone, "method 'onClick'");
    phoneLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_adress_detail, "method 'onClick'");
    detailLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound in both modes; initData hides this view when adding.
    view = Utils.findRequiredView(source, R.id.tv_delete_adress, "method 'onClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_adress, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditAdressActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mUseName = null;
    target.mUseTelPhone = null;
    target.mAdressName = null;
    target.mAdressDetail = null;

    // Each listener is removed before its view reference is dropped, so the views stop calling
    // into the released activity.
    adressNameView.setOnClickListener(null);
    adressNameView = null;
    selectAdressLayout.setOnClickListener(null);
    selectAdressLayout = null;
    nameLayout.setOnClickListener(null);
    nameLayout = null;
    phoneLayout.setOnClickListener(null);
    phoneLayout = null;
    detailLayout.setOnClickListener(null);
    detailLayout = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    // Base bindings are released last.
    super.unbind();
  }
}
