/*
 * Shows a paged list of trades in the wait-for-seller-to-send state, asking OrderPresenter for 20
 * at a time and receiving each reply in handleMessage, keyed by the message string. The shared
 * fields requesting, pageIndex and hasMore control paging. loadOrderList sends one request at a
 * time, and the success branch moves pageIndex on while the server total is above the number of
 * rows held. The reach-bottom listener asks for the next page only while hasMore is set. One
 * overlay layout serves as loading spinner, empty page and error page, and a reorder action turns
 * a trade's orders into cart goods and opens the URL of the returned bill.
 */
package cn.alvirex.yanxuan.mvp.order.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.base.BaseFragment;
import cn.alvirex.yanxuan.app.widght.ToastUtils;
import cn.alvirex.yanxuan.mvp.common.model.entity.CartCreateBill;
import cn.alvirex.yanxuan.mvp.common.model.entity.CartGoods;
import cn.alvirex.yanxuan.mvp.common.model.entity.Trade;
import cn.alvirex.yanxuan.mvp.common.model.entity.TradeList;
import cn.alvirex.yanxuan.mvp.common.model.entity.Order;
import cn.alvirex.yanxuan.mvp.common.util.ReachBottomHelper;
import cn.alvirex.yanxuan.mvp.order.presenter.OrderPresenter;
import cn.alvirex.yanxuan.mvp.order.ui.activity.OrderDetailActivity;
import cn.alvirex.yanxuan.mvp.order.ui.adapter.OrderAdapter;
import cn.alvirex.yanxuan.mvp.youzan.YouzanActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.DefaultAdapter;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class WaitSendFragment extends BaseFragment implements DefaultAdapter.OnRecyclerViewItemClickListener, IView {

  @BindView(R.id.order_wait_send_recyclerView) RecyclerView mRecyclerView;

  @BindView(R.id.ll_no_net) RelativeLayout mNoNetLayout;
  @BindView(R.id.rl_Progress) RelativeLayout mProgress;
  @BindView(R.id.page_err_icon) ImageView mpage_err_icon;
  @BindView(R.id.page_err_title) TextView mpage_err_title;
  @BindView(R.id.btn_qust_net) Button mPageButton;

  private View view;

  /**
   * Backing list shared with the adapter; pages are appended to it, so the positions passed to the
   * item and reorder callbacks index into it directly.
   */
  private List<Trade> mList;
  private OrderAdapter orderAdapter;
  private RxPermissions mRxPermissions;

  /**
   * Next page to request, starting at 1; it only moves on after a successful page whose total says
   * more remain, so a failed page is retried with the same index.
   */
  private int pageIndex = 1;
  private ReachBottomHelper loadMoreHelper;

  /**
   * Set when a list request is sent and cleared by either list reply, so scroll events and retry
   * taps are ignored while a page is in flight; reorder replies do not touch it.
   */
  private boolean requesting = false;
  private boolean hasMore = false;

  @Nullable
  @Override
  public IPresenter obtainPresenter() {
    return createOrderPresenter();
  }

  @Override
  public void lazyLoad(Bundle savedInstanceState){
    Log.e("TAG", "==== WaitSendFragment initData2 ======");
  }

  @Override
  public void onResume() {
    super.onResume();
    Log.e("TAG", "==== WaitSendFragment onResume ======");
  }

  @Override
  public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_wait_send, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {

    mList = new ArrayList<>();
    orderAdapter = new OrderAdapter(getContext(), mList);
    orderAdapter.setOnItemClickListener(this);

    ArtUtils.configRecyclerView(mRecyclerView,new LinearLayoutManager(getContext()));
    mRecyclerView.setAdapter(orderAdapter);

    // The first page is requested before the reach-bottom listener is attached; with pageIndex 1
    // this also shows the loading overlay.
    loadOrderList();

    loadMoreHelper = new ReachBottomHelper(mRecyclerView);
    loadMoreHelper.setOnReachBottomListener(new ReachBottomHelper.OnReachBottomListener() {
      @Override
      public void onReachBottom() {
        if (hasMore) {
          loadOrderList();
          orderAdapter.addFooter();
        }
        else{
          // Once hasMore is false the helper is switched off, and nothing in this fragment
          // switches it back on.
          loadMoreHelper.setEnable(false);
        }
      }
    });

    Log.e("TAG", "==== WaitSendFragment initData ======");

    orderAdapter.setReorderListener(new OrderAdapter.OrderReorderListener() {
      @Override
      public void onReorder(int position) {
        // Each Order becomes a CartGoods carrying its item id as goods id, its quantity and its
        // SKU, and the whole list goes to reOrder in one call; a trade with null orders sends
        // nothing and shows no overlay.
        Trade trade = mList.get(position);
        if (trade.getOrders() != null){
          List<CartGoods> items = new ArrayList<>();
          for (int i = 0; i< trade.getOrders().size(); i++){
            Order order = trade.getOrders().get(i);
            CartGoods cartGoods = new CartGoods();
            cartGoods.setGoods_id(order.getItem_id());
            cartGoods.setNum(order.getNum());
            cartGoods.setSku_id(order.getSku_id());
            items.add(cartGoods);
          }
          ((OrderPresenter) presenter).reOrder(Message.obtain(WaitSendFragment.this), items);
          // The overlay shown here is hidden again by hideNoNetLayout in either reorder reply.
          showLoading();
        }
      }
    });
  }

  @Nullable
  public OrderPresenter createOrderPresenter() {
    mRxPermissions = new RxPermissions(getActivity());
    return new OrderPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()), getActivity(), mRxPermissions);
  }

  private void loadOrderList() {
    // The status string and the page size of 20 are fixed, and the two message strings passed in
    // are the cases handleMessage switches on for this request's reply. Only the first page shows
    // the full-screen overlay; later pages show the adapter footer instead.
    if (!requesting) {
      requesting = true;
      ((OrderPresenter) presenter).orderList(Message.obtain(this), "WAIT_SELLER_SEND_GOODS", pageIndex,20,"order_activity_list_send_success", "order_activity_list_send_failed");
      if (pageIndex == 1){
        showLoading();
      }
    }
  }

  @Override
  public void handleMessage(@NonNull Message message) {
    switch (message.str){
      case "order_activity_list_send_success":
        hideNoNetLayout();
        requesting = false;
        orderAdapter.removeFooter();
        TradeList tradeList = (TradeList)message.obj;
        // An empty page after the first leaves the list unchanged; only an empty first page shows
        // the empty view.
        if (tradeList.getTrades().size() > 0 ){
          mList.addAll(tradeList.getTrades());
          orderAdapter.notifyDataSetChanged();
        }
        else{
          if (pageIndex == 1){
            showEmptyView();
          }
        }
        // Example with total_results 45: after page 1, 20 < 45 so pageIndex becomes 2; after page
        // 2, 40 < 45 gives 3; after page 3, 45 is not greater than 45, so hasMore turns false.
        if (tradeList.getTotal_results() > mList.size()){
          pageIndex ++;
          hasMore = true;
        }
        else{
          hasMore = false;
        }
        break;
      case "order_activity_list_send_failed":
        hideNoNetLayout();
        requesting = false;
        // A failed later page keeps the loaded rows and shows a retry row in the adapter;
        // pageIndex is unchanged, so the next try asks for the same page.
        if (pageIndex > 1){
          orderAdapter.showRetry();
        }
        else {
          // a network failure gets its own error page
          if((message.obj + "").contains("网络")) {
            showNetErrorView();
          } else {
            // Any other first-page failure shows the lost-page view and also toasts the message
            // object as text.
            showLostPageView();
            ToastUtils.showToast(getContext(), message.obj + "");
          }

        }
        break;
      case "order_activity_reorder_success":
        hideNoNetLayout();
        // The cast expects the presenter to send a CartCreateBill with this message string; its
        // URL is opened in YouzanActivity.
        CartCreateBill bill = (CartCreateBill) message.obj;
        YouzanActivity.launch(getActivity(), bill.getUrl());
        break;
      case "order_activity_reorder_failed":
        hideNoNetLayout();
        ToastUtils.showToast(getContext(), getString(R.string.order_reorder_error));
        break;
      default:
        break;
    }
  }

  @Override
  public void onItemClick(View view, int viewType, Object data, int position) {
    // Opens the detail screen for the clicked trade's tid with request code 1 through this
    // fragment; onActivityResult only calls super, so the list is not reloaded on return.
    OrderDetailActivity.startForResult(this.getActivity(), WaitSendFragment.this, mList.get(position).getTid(), 1);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * The overlay helpers null-check the bound views, which unbind sets to null, so late calls do
   * nothing.
   */
  protected void hideNoNetLayout(){
    if (mNoNetLayout != null){
      mNoNetLayout.setVisibility(View.GONE);
    }
  }

  /**
   * The spinner sits inside the same overlay that the error and empty views reuse; those views
   * hide the spinner again.
   */
  protected void showLoading(){
    if (mNoNetLayout != null && mProgress != null){
      mNoNetLayout.setVisibility(View.VISIBLE);
      mProgress.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Same layout changes as showLostPageView but with the network text and icon; both keep the
   * retry button visible.
   */
  protected void showNetErrorView(){
    if (mNoNetLayout != null && mProgress != null){
      if (mPageButton != null){
        mPageButton.setVisibility(View.VISIBLE);
      }
      if (mpage_err_title != null){
        mpage_err_title.setText("网络竟然崩溃了～\n别紧张，刷新页面试试看～");
      }
      if (mpage_err_icon != null){
        mpage_err_icon.setImageDrawable(getResources().getDrawable(R.drawable.img2));
      }
      mNoNetLayout.setVisibility(View.VISIBLE);
      mProgress.setVisibility(View.GONE);
    }
  }

  protected void showLostPageView(){
    if (mNoNetLayout != null && mProgress != null){
      if (mPageButton != null){
        mPageButton.setVisibility(View.VISIBLE);
      }
      if (mpage_err_title != null){
        mpage_err_title.setText("页面竟然走丢了～\n别紧张，刷新页面试试看～");
      }
      if (mpage_err_icon != null){
        mpage_err_icon.setImageDrawable(getResources().getDrawable(R.drawable.img1));
      }
      mNoNetLayout.setVisibility(View.VISIBLE);
      mProgress.setVisibility(View.GONE);
    }
  }

  @OnClick({R.id.btn_qust_net})
  void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_qust_net:
        // Retry reloads with the current pageIndex; the button is only visible after a first-page
        // failure, so this requests page 1.
        loadOrderList();
        break;
      default:
        break;
    }
  }


  /**
   * Shown only for an empty first page; the retry button is hidden because there is nothing to
   * reload.
   */
  protected void showEmptyView() {
    if (mNoNetLayout != null && mProgress != null) {
      if (mPageButton != null) {
        mPageButton.setVisibility(View.GONE);
      }
      if (mpage_err_title != null) {
        mpage_err_title.setText("目前没有待发货订单哦");
      }
      if (mpage_err_icon != null) {
        mpage_err_icon.setImageDrawable(getResources().getDrawable(R.drawable.img3));
      }
      mNoNetLayout.setVisibility(View.VISIBLE);
      mProgress.setVisibility(View.GONE);
    }
  }


}
