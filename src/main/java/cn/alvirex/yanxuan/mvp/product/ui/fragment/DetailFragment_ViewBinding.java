/*
 * Connects a DetailFragment to its inflated layout. The constructor looks up sixteen views by id
 * and stores thirteen of them in the fragment's fields. It wires five clickable views to the
 * fragment's single onClick method through debouncing listeners. unbind reverses this by nulling
 * the fragment's view fields and detaching each listener, and it may run only once per binding.
 * The constructor needs the layout already inflated in source and must run on the UI thread.
 */
package cn.alvirex.yanxuan.mvp.product.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alvirex.yanxuan.R;

public class DetailFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind sets it to null, and that is how a second unbind call is detected.
   */
  private DetailFragment target;

  /**
   * These clickable views are kept only so unbind can remove their listeners. Three of them (buy
   * cart, service, now buy) have no matching field on the fragment.
   */
  private View viewBuyCart;

  private View viewService;

  private View viewPageButton;

  private View viewNowBuy;

  private View viewAddCart;

  @UiThread
  public DetailFragment_ViewBinding(final DetailFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws an IllegalStateException naming the quoted field if
    // the id is absent from source. A layout missing any of these ids therefore fails here, not at
    // first use.
    target.llRootView = Utils.findRequiredViewAsType(source, R.id.rl_rootview, "field 'llRootView'", RelativeLayout.class);
    target.mAction_buy_car = Utils.findRequiredViewAsType(source, R.id.tv_buy_cart, "field 'mAction_buy_car'", TextView.class);
    // A view that is both a field and a click target is found once and then cast, so the field and
    // the listener refer to the same instance.
    view = Utils.findRequiredView(source, R.id.tv_add_cart, "field 'mAddCart' and method 'onClick'");
    target.mAddCart = Utils.castView(view, R.id.tv_add_cart, "field 'mAddCart'", TextView.class);
    viewAddCart = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread runs its
    // re-enable post, then forwards to target.onClick. All five listeners share that one method,
    // so it must tell the views apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.goodsDetailImageView = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'goodsDetailImageView'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mll_cart_select = Utils.findRequiredViewAsType(source, R.id.ll_cart_select, "field 'mll_cart_select'", LinearLayout.class);
    target.mll_goods_ing = Utils.findRequiredViewAsType(source, R.id.ll_goods_ing, "field 'mll_goods_ing'", LinearLayout.class);
    target.mtv_goods_end = Utils.findRequiredViewAsType(source, R.id.tv_goods_end, "field 'mtv_goods_end'", TextView.class);
    target.mNoNetLayout = Utils.findRequiredViewAsType(source, R.id.ll_no_net, "field 'mNoNetLayout'", RelativeLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.rl_Progress, "field 'mProgress'", RelativeLayout.class);
    target.mpage_err_icon = Utils.findRequiredViewAsType(source, R.id.page_err_icon, "field 'mpage_err_icon'", ImageView.class);
    target.mpage_err_title = Utils.findRequiredViewAsType(source, R.id.page_err_title, "field 'mpage_err_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_qust_net, "field 'mPageButton' and method 'onClick'");
    target.mPageButton = Utils.castView(view, R.id.btn_qust_net, "field 'mPageButton'", Button.class);
    viewPageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_now_buy, tv_service and rl_tv_buy_cart are only click targets, so only the local
    // reference used for unbinding is kept.
    view = Utils.findRequiredView(source, R.id.tv_now_buy, "method 'onClick'");
    viewNowBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'onClick'");
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tv_buy_cart, "method 'onClick'");
    viewBuyCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailFragment target = this.target;
    // target is copied to a local and the field is nulled before anything else, so a second unbind
    // throws here instead of working on cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRootView = null;
    target.mAction_buy_car = null;
    target.mAddCart = null;
    target.goodsDetailImageView = null;
    target.mRecyclerView = null;
    target.mll_cart_select = null;
    target.mll_goods_ing = null;
    target.mtv_goods_end = null;
    target.mNoNetLayout = null;
    target.mProgress = null;
    target.mpage_err_icon = null;
    target.mpage_err_title = null;
    target.mPageButton = null;

    // Each anonymous listener captures the fragment. Clearing them stops the views from keeping
    // the fragment reachable after unbinding.
    viewAddCart.setOnClickListener(null);
    viewAddCart = null;
    viewPageButton.setOnClickListener(null);
    viewPageButton = null;
    viewNowBuy.setOnClickListener(null);
    viewNowBuy = null;
    viewService.setOnClickListener(null);
    viewService = null;
    viewBuyCart.setOnClickListener(null);
    viewBuyCart = null;
  }
}
