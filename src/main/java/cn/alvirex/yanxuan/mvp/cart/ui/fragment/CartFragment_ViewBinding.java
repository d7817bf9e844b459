/*
 * Wires the cart screen's layout views into fields of a CartFragment and sends clicks on three of
 * them to its onClick. The constructor looks up each view by resource id under the source view,
 * and ButterKnife's Utils throws if a view is missing or has the wrong type. The fragment
 * reference and the three clickable views are the state that the constructor sets and unbind
 * clears. unbind nulls every bound field and detaches the listeners. It may run only once per
 * binding: a second call throws.
 */
package cn.alvirex.yanxuan.mvp.cart.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alvirex.yanxuan.R;

public class CartFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the fragment's fields; set to null by unbind, and that null is how a
   * repeated unbind is detected.
   */
  private CartFragment fragment;

  /**
   * Kept separately from the fragment's field so unbind can still detach this view's listener
   * after the field is nulled.
   */
  private View pageButtonView;

  private View toolbarBackView;

  private View allCheckBoxView;

  @UiThread
  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.fragment = target;

    // Temporary reused for each view that needs both a typed field and a click listener.
    View view;
    target.mNoNetLayout = Utils.findRequiredViewAsType(source, R.id.ll_no_net, "field 'mNoNetLayout'", RelativeLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.rl_Progress, "field 'mProgress'", RelativeLayout.class);
    target.mpage_err_icon = Utils.findRequiredViewAsType(source, R.id.page_err_icon, "field 'mpage_err_icon'", ImageView.class);
    target.mpage_err_title = Utils.findRequiredViewAsType(source, R.id.page_err_title, "field 'mpage_err_title'", TextView.class);
    target.mLoadingText = Utils.findRequiredViewAsType(source, R.id.dialog_loading_text, "field 'mLoadingText'", TextView.class);
    // Found untyped first so the same View can be cast into the field and also get a listener; the
    // description string only appears in the error message if the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_qust_net, "field 'mPageButton' and method 'onClick'");
    target.mPageButton = Utils.castView(view, R.id.btn_qust_net, "field 'mPageButton'", Button.class);
    pageButtonView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three clickable views share one onClick, so the fragment must tell them apart by the
        // id of v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_toolbar_back, "field 'mtoolbar_back' and method 'onClick'");
    target.mtoolbar_back = Utils.castView(view, R.id.rl_toolbar_back, "field 'mtoolbar_back'", RelativeLayout.class);
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.cart_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mTopRightBtn = Utils.findRequiredViewAsType(source, R.id.cart_title_edt_text, "field 'mTopRightBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cart_check_box, "field 'mAllCheckBox' and method 'onClick'");
    target.mAllCheckBox = Utils.castView(view, R.id.cart_check_box, "field 'mAllCheckBox'", CheckBox.class);
    allCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSelectAllText = Utils.findRequiredViewAsType(source, R.id.cart_select_all_text, "field 'mSelectAllText'", TextView.class);
    target.mTotalPriceText = Utils.findRequiredViewAsType(source, R.id.cart_total_money_text, "field 'mTotalPriceText'", TextView.class);
    target.mPostText = Utils.findRequiredViewAsType(source, R.id.cart_post_text, "field 'mPostText'", TextView.class);
    target.mTotalText = Utils.findRequiredViewAsType(source, R.id.cart_total_text, "field 'mTotalText'", TextView.class);
    target.mPayOrDelText = Utils.findRequiredViewAsType(source, R.id.cart_go_to_pay_text, "field 'mPayOrDelText'", TextView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.cart_bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartFragment target = this.fragment;
    // Guards against a double unbind, which would otherwise dereference the already-nulled
    // listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call hits the guard above.
    this.fragment = null;

    target.mNoNetLayout = null;
    target.mProgress = null;
    target.mpage_err_icon = null;
    target.mpage_err_title = null;
    target.mLoadingText = null;
    target.mPageButton = null;
    target.mtoolbar_back = null;
    target.mRecyclerView = null;
    target.mTopRightBtn = null;
    target.mAllCheckBox = null;
    target.mSelectAllText = null;
    target.mTotalPriceText = null;
    target.mPostText = null;
    target.mTotalText = null;
    target.mPayOrDelText = null;
    target.mBottomLayout = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the view no
    // longer holds it.
    pageButtonView.setOnClickListener(null);
    pageButtonView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    allCheckBoxView.setOnClickListener(null);
    allCheckBoxView = null;
  }
}
