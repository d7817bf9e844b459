/*
 * Binds a HomeFragment's view fields to views found under a layout root, attaches click handlers,
 * and later releases both. The constructor looks up each required view by resource id and casts it
 * to the field's type. For five clickable views it also keeps its own reference, so that unbind
 * can detach their listeners. Every click handler passes the clicked view to the fragment's single
 * onClick method. After unbind has run once, a second call throws.
 */
package cn.alvirex.yanxuan.mvp.home.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.mvp.common.widget.banner.BannerView;
import cn.alvirex.yanxuan.mvp.common.widget.refresh.headerview.JDHeaderView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.siyamed.shapeimageview.RoundedImageView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. A null value means the bindings were already cleared, and unbind relies on
   * that to reject repeat calls.
   */
  private HomeFragment homeFragment;

  /**
   * This and the next four view fields exist only so that unbind can remove click listeners after
   * the fragment's own fields have been nulled.
   */
  private View searchView;

  private View commendLeftPicView;

  private View commendTopPicView;

  private View commendBottomPicView;

  private View homeCommondAllView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.homeFragment = target;

    // Reused for each clickable view, which needs the raw View for both the stored reference and
    // the listener.
    View view;
    target.findPullRefreshHeader = Utils.findRequiredViewAsType(source, R.id.find_pull_refresh_header, "field 'findPullRefreshHeader'", JDHeaderView.class);
    target.appbarlayout = Utils.findRequiredViewAsType(source, R.id.appbar_home, "field 'appbarlayout'", AppBarLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'banner'", BannerView.class);
    // The lookup and cast are split so the uncast View is still at hand to store and to receive
    // the listener.
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'mSearch' and method 'onClick'");
    target.mSearch = Utils.castView(view, R.id.ll_search, "field 'mSearch'", LinearLayout.class);
    searchView = view;
    // A debouncing listener, so rapid repeat taps do not each reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five clickable views share this one handler, so the fragment must tell them apart by
        // the view's id.
        target.onClick(v);
      }
    });
    target.mHot_goodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_hot_goods_name, "field 'mHot_goodsTitle'", TextView.class);
    target.mSearch_title = Utils.findRequiredViewAsType(source, R.id.tv_search_title, "field 'mSearch_title'", TextView.class);
    target.ll_cart_hot_pro = Utils.findRequiredViewAsType(source, R.id.ll_cart_hot_pro, "field 'll_cart_hot_pro'", LinearLayout.class);
    target.mRl_Commend_leftPic = Utils.findRequiredViewAsType(source, R.id.rl_commend_left_pic, "field 'mRl_Commend_leftPic'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_commend_left_pic, "field 'mCommend_leftPic' and method 'onClick'");
    // The cast type must match the layout: the left and bottom pictures are RoundedImageView,
    // while the top picture is SimpleDraweeView.
    target.mCommend_leftPic = Utils.castView(view, R.id.iv_commend_left_pic, "field 'mCommend_leftPic'", RoundedImageView.class);
    commendLeftPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRl_commend_top_pic = Utils.findRequiredViewAsType(source, R.id.rl_commend_top_pic, "field 'mRl_commend_top_pic'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_commend_top_pic, "field 'mCommend_topPic' and method 'onClick'");
    target.mCommend_topPic = Utils.castView(view, R.id.iv_commend_top_pic, "field 'mCommend_topPic'", SimpleDraweeView.class);
    commendTopPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRl_commend_bottom_pic = Utils.findRequiredViewAsType(source, R.id.rl_commend_bottom_pic, "field 'mRl_commend_bottom_pic'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_commend_bottom_pic, "field 'mCommend_bottomPic' and method 'onClick'");
    target.mCommend_bottomPic = Utils.castView(view, R.id.iv_commend_bottom_pic, "field 'mCommend_bottomPic'", RoundedImageView.class);
    commendBottomPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Two separate RecyclerViews are bound: one under the id recy and one under home_recy_commond.
    target.recyHead = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recyHead'", RecyclerView.class);
    target.listrecyHead = Utils.findRequiredViewAsType(source, R.id.home_recy_commond, "field 'listrecyHead'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_home_commond_all, "field 'mll_home_commond_all' and method 'onClick'");
    target.mll_home_commond_all = Utils.castView(view, R.id.ll_home_commond_all, "field 'mll_home_commond_all'", LinearLayout.class);
    homeCommondAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The loading container is cast to LinearLayout and the content container to RelativeLayout,
    // so each layout tag must match.
    target.mrl_product_categories_loading = Utils.findRequiredViewAsType(source, R.id.rl_product_categories_loading, "field 'mrl_product_categories_loading'", LinearLayout.class);
    target.mrl_product_categories = Utils.findRequiredViewAsType(source, R.id.rl_product_categories, "field 'mrl_product_categories'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared. The null check makes a second
    // unbind throw instead of clearing fields twice.
    HomeFragment target = this.homeFragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.homeFragment = null;

    // Nulling the fragment's fields lets the views be collected even if the fragment object lives
    // on.
    target.findPullRefreshHeader = null;
    target.appbarlayout = null;
    target.banner = null;
    target.mSearch = null;
    target.mHot_goodsTitle = null;
    target.mSearch_title = null;
    target.ll_cart_hot_pro = null;
    target.mRl_Commend_leftPic = null;
    target.mCommend_leftPic = null;
    target.mRl_commend_top_pic = null;
    target.mCommend_topPic = null;
    target.mRl_commend_bottom_pic = null;
    target.mCommend_bottomPic = null;
    target.recyHead = null;
    target.listrecyHead = null;
    target.mll_home_commond_all = null;
    target.mrl_product_categories_loading = null;
    target.mrl_product_categories = null;

    // Listeners are removed through the stored references, because the fragment's matching fields
    // were already set to null above.
    searchView.setOnClickListener(null);
    searchView = null;
    commendLeftPicView.setOnClickListener(null);
    commendLeftPicView = null;
    commendTopPicView.setOnClickListener(null);
    commendTopPicView = null;
    commendBottomPicView.setOnClickListener(null);
    commendBottomPicView = null;
    homeCommondAllView.setOnClickListener(null);
    homeCommondAllView = null;
  }
}
