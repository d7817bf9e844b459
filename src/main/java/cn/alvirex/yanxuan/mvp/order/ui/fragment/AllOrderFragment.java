/*
 * Shows every order in a scrolling list and drives paging, order actions and the full-page status
 * layer through OrderPresenter. loadOrders requests the page held in pageNumber, and the
 * reach-bottom listener calls it again while hasMore is set. The list reply appends trades,
 * advances pageNumber and recomputes hasMore, while isRequesting blocks a second list request
 * until a reply comes back. Cancel, confirm-receipt and delay go through a confirm dialog, and the
 * cancel and confirm replies rewrite the status of the row stored in actionPosition. A single
 * overlay, mNoNetLayout, carries the loading spinner as well as the network-error, page-lost and
 * empty views, so each handled reply hides it first.
 */
package cn.alvirex.yanxuan.mvp.order.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import cn.alvirex.yanxuan.app.common.url.AppDefaults;
import cn.alvirex.yanxuan.app.widght.dialog.CustomDialog;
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

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.base.DefaultAdapter;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;

/**
 * List of all orders, paged ten at a time. Presenter replies arrive in handleMessage, keyed by the
 * success and failure strings each request passes in.
 */
public class AllOrderFragment extends BaseFragment implements DefaultAdapter.OnRecyclerViewItemClickListener, IView {

    @BindView(R.id.order_all_recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.rl_Progress)
    RelativeLayout mProgress;
    @BindView(R.id.ll_no_net)
    RelativeLayout mNoNetLayout;
    @BindView(R.id.btn_qust_net)
    Button mPageButton;
    @BindView(R.id.page_err_icon)
    ImageView mpage_err_icon;
    @BindView(R.id.page_err_title)
    TextView mpage_err_title;
    private View view;

    private List<Trade> mList;
    private OrderAdapter orderAdapter;
    /**
     * Row whose status the cancel and confirm success replies rewrite. The cancel, confirm and
     * logistics listeners set it, but delay does not, because its reply only shows a toast.
     */
    private int actionPosition = 0;
    private ReachBottomHelper loadMoreHelper;
    /**
     * Next page to request, starting at 1. It only grows when a list reply shows that more trades
     * remain, so a failed page is requested again with the same number.
     */
    private int pageNumber = 1;
    /**
     * Set by loadOrders and cleared by either list reply, so scroll events and the retry button
     * cannot start overlapping list requests.
     */
    private boolean isRequesting = false;
    /**
     * Whether the server total exceeds what is loaded; the reach-bottom listener reads it.
     */
    private boolean hasMore = false;
    private RxPermissions mRxPermissions;

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all_order, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The fragment and the adapter share this list; the reply handlers append to it or change
        // entries and then notify the adapter.
        mList = new ArrayList<>();
        orderAdapter = new OrderAdapter(getContext(), mList);
        mRecyclerView.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(this);
        ArtUtils.configRecyclerView(mRecyclerView, new LinearLayoutManager(getContext()));
        // The first page is requested before the reach-bottom helper is attached, and hasMore
        // stays false until that reply arrives.
        loadOrders();
        loadMoreHelper = new ReachBottomHelper(mRecyclerView);
        loadMoreHelper.setOnReachBottomListener(new ReachBottomHelper.OnReachBottomListener() {
            @Override
            public void onReachBottom() {
                // Without more pages, setEnable(false) is called on the helper; nothing in this
                // class calls setEnable again.
                if (hasMore) {
                    loadOrders();
                    orderAdapter.addFooter();
                } else {
                    loadMoreHelper.setEnable(false);
                }
            }
        });
        // Each action listener receives an adapter position and reads the trade from mList at that
        // index.
        orderAdapter.setPayListener(new OrderAdapter.OrderPayListener() {
            @Override
            public void onPay(int position) {
                // Builds the pay URL from the row's tid and opens it in YouzanActivity.
                String url = AppDefaults.getOrderPayUrl(mList.get(position).getTid());
                YouzanActivity.launch(getActivity(), url);
            }
        });
        orderAdapter.setCancelListener(new OrderAdapter.OrderCancelListener() {
            @Override
            public void onCancel(int position) {
                actionPosition = position;
                showConfirmDialog("确定取消", "确定要取消订单吗？", 1, mList.get(position).getTid());
            }
        });
        orderAdapter.setConfirmListener(new OrderAdapter.OrderConfirmListener() {
            @Override
            public void onConfirm(int position) {
                actionPosition = position;
                showConfirmDialog("确定收货", "请确认已经收到商品！", 2, mList.get(position).getTid());
            }
        });
        orderAdapter.setDelayListener(new OrderAdapter.OrderDelayListener() {
            @Override
            public void onDelay(int position) {
                // No actionPosition is set here, because the delay reply only shows a toast and
                // changes no row.
                showConfirmDialog("确认延迟", "延迟收货只能申请一次！", 3, mList.get(position).getTid());
            }
        });
        orderAdapter.setLogisticsListener(new OrderAdapter.OrderLogisticsListener() {
            @Override
            public void onLogistics(int position) {
                actionPosition = position;
                OrderDetailActivity.start(getActivity(), mList.get(position).getTid());
            }
        });
        orderAdapter.setReorderListener(new OrderAdapter.OrderReorderListener() {
            @Override
            public void onReorder(int position) {
                // Copies the item id, count and SKU id of each order line into a CartGoods for the
                // presenter; a trade with null orders does nothing. The success reply carries a
                // CartCreateBill whose URL is then opened.
                Trade trade = mList.get(position);
                if (trade.getOrders() != null) {
                    List<CartGoods> goods = new ArrayList<>();
                    for (int i = 0; i < trade.getOrders().size(); i++) {
                        Order order = trade.getOrders().get(i);
                        CartGoods item = new CartGoods();
                        item.setGoods_id(order.getItem_id());
                        item.setNum(order.getNum());
                        item.setSku_id(order.getSku_id());
                        goods.add(item);
                    }
                    ((OrderPresenter) presenter).reOrder(Message.obtain(AllOrderFragment.this), goods);
                    showLoading();
                }
            }
        });
    }

    /**
     * Sends the list request for pageNumber with a page size of 10 and the list success and
     * failure keys, unless a request is already in flight.
     */
    private void loadOrders() {
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        ((OrderPresenter) presenter).orderList(Message.obtain(this), "", pageNumber, 10,
                "order_activity_list_all_success",
                "order_activity_list_all_failed");

        // Only the first page covers the screen with the loading overlay; later pages show
        // progress through the adapter footer.
        if (pageNumber == 1) {
            showLoading();
        }
    }

    @Override
    public void onItemClick(View view, int viewType, Object data, int position) {
        // Request code 1 is matched in onActivityResult, which takes the new status for this order
        // back from the detail screen.
        OrderDetailActivity.startForResult(getActivity(), this, mList.get(position).getTid(), 1);
    }

    @Nullable
    public OrderPresenter createPresenter() {
        // RxPermissions is built from the host activity and handed to the presenter along with the
        // app component.
        mRxPermissions = new RxPermissions(getActivity());
        return new OrderPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()), getActivity(), mRxPermissions);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        switch (msg.str) {
            case "order_activity_list_all_success":
                hideNetError();
                isRequesting = false;
                // The footer added by the reach-bottom listener is dropped before the new trades
                // are added.
                orderAdapter.removeFooter();
                TradeList list = (TradeList) msg.obj;
                if (list.getTrades().size() > 0) {
                    mList.addAll(list.getTrades());
                    orderAdapter.notifyDataSetChanged();
                } else {
                    // An empty page shows the empty state only on page 1; an empty later page
                    // leaves the list as it is.
                    if(pageNumber == 1){
                        showEmptyState();
                    }
                }

                // Example: with total_results 25, page 1 leaves 10 trades, so pageNumber becomes 2
                // and hasMore becomes true. After page 3 the list holds 25, so hasMore turns false
                // and pageNumber stays 3.
                if (list.getTotal_results() > mList.size()) {
                    pageNumber++;
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                break;
            case "order_activity_list_all_failed":
                hideNetError();
                isRequesting = false;
                // If a later page fails, the footer shows retry. On page 1, a message containing
                // 网络 shows the network-error view, and any other message shows the page-lost view
                // plus a toast with that message.
                if (pageNumber > 1) {
                    orderAdapter.showRetry();
                } else {
                    if(("" + msg.obj).contains("网络")){
                        showNetworkError();
                    }else{
                        showPageLost();
                        ToastUtils.showToast(getContext(), "" + msg.obj);
                    }

                }
                break;
            case "order_activity_cancel_success":
                hideNetError();
                // The row is marked TRADE_CLOSED locally instead of reloading the list, so
                // actionPosition must still point at the cancelled order.
                mList.get(actionPosition).setStatus("TRADE_CLOSED");
                orderAdapter.notifyItemChanged(actionPosition);
                ToastUtils.showToast(getContext(), getString(R.string.order_cancel_ok));
                break;
            case "order_activity_cancel_failed":
                hideNetError();
                ToastUtils.showToast(getContext(), getString(R.string.order_cancel_fail));
                break;
            case "order_activity_reorder_success":
                hideNetError();
                CartCreateBill bill = (CartCreateBill) msg.obj;
                YouzanActivity.launch(getActivity(), bill.getUrl());
                break;
            case "order_activity_reorder_failed":
                hideNetError();
                ToastUtils.showToast(getContext(), getString(R.string.order_reorder_error));
                break;
            case "order_activity_delay_receive_success":
                hideNetError();
                ToastUtils.showToast(getContext(), getString(R.string.order_delay_ok));
                break;
            case "order_activity_delay_receive_failed":
                hideNetError();
                ToastUtils.showToast(getContext(), getString(R.string.order_delay_fail));
                break;
            case "order_activity_confirm_receive_success":
                hideNetError();
                // Same local update as for cancel, this time setting TRADE_BUYER_SIGNED on the row
                // at actionPosition.
                mList.get(actionPosition).setStatus("TRADE_BUYER_SIGNED");
                orderAdapter.notifyItemChanged(actionPosition);
                ToastUtils.showToast(getContext(), getString(R.string.order_confirm_ok));
                break;
            case "order_activity_confirm_receive_failed":
                hideNetError();
                ToastUtils.showToast(getContext(), getString(R.string.order_confirm_fail));
                break;
        }
    }

    @Override
    public void lazyLoad(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 for request 1 is handled. The order is found by tid and the first
        // match gets the new status; no match, or an empty tid or status extra, changes nothing.
        if (resultCode == 2 && requestCode == 1) {
            String tid = data.getStringExtra("order_tid");
            String status = data.getStringExtra("order_status");
            if (!TextUtils.isEmpty(tid) && !TextUtils.isEmpty(status)) {
                int pos = -1;
                for (int i = 0; i < mList.size(); i++) {
                    if (tid.equals(mList.get(i).getTid())) {
                        pos = i;
                        break;
                    }
                }
                if (pos >= 0) {
                    mList.get(pos).setStatus(status);
                    orderAdapter.notifyItemChanged(pos);
                }
            }
        }
    }

    private CustomDialog confirmDialog;

    /**
     * title labels the positive button and text is the message. Action 1 cancels, 2 confirms
     * receipt and 3 delays receipt, each for tid; any other value just closes the dialog.
     */
    private void showConfirmDialog(String title, String text, final int action, final String tid) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());

        builder.setMessage(text);
        builder.setPositiveButton(title,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (action) {
                            case 1:
                                ((OrderPresenter) presenter).cancelOrder(Message.obtain(AllOrderFragment.this), tid);
                                showLoading();
                                break;
                            case 2:
                                ((OrderPresenter) presenter).confirmReceive(Message.obtain(AllOrderFragment.this), tid);
                                showLoading();
                                break;
                            case 3:
                                ((OrderPresenter) presenter).delayReceive(Message.obtain(AllOrderFragment.this), tid);
                                showLoading();
                                break;
                        }
                        // confirmDialog holds the dialog built below, so either button can close
                        // it.
                        if (confirmDialog != null) {
                            confirmDialog.dismiss();
                        }
                    }
                });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (confirmDialog != null) {
                            confirmDialog.dismiss();
                        }
                    }
                });

        confirmDialog = builder.create();
        confirmDialog.show();
    }

    /**
     * 隐藏错误界面
     */
    protected void hideNetError() {
        // showLoading also works by showing this layout, so hiding it ends the loading state as
        // well as any error or empty view.
        if (mNoNetLayout != null) {
            mNoNetLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示进度条
     */
    protected void showLoading() {
        // Shows the spinner inside the shared overlay; nothing happens unless both views are
        // bound.
        if (mNoNetLayout != null && mProgress != null) {
            mNoNetLayout.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 显示无网络
     */
    protected void showNetworkError() {
        // The network-error and page-lost views keep the retry button visible, while the empty
        // state hides it.
        if (mNoNetLayout != null && mProgress != null) {
            if (mPageButton != null) {
                mPageButton.setVisibility(View.VISIBLE);
            }
            if (mpage_err_title != null) {
                mpage_err_title.setText("网络竟然崩溃了～\n别紧张，刷新页面试试看～");
            }
            if (mpage_err_icon != null) {
                mpage_err_icon.setImageDrawable(getResources().getDrawable(R.drawable.img2));
            }
            mNoNetLayout.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);
        }
    }

    /**
     * 显示页面丢失
     */
    protected void showPageLost() {
        if (mNoNetLayout != null && mProgress != null) {
            if (mPageButton != null) {
                mPageButton.setVisibility(View.VISIBLE);
            }
            if (mpage_err_title != null) {
                mpage_err_title.setText("页面竟然走丢了～\n别紧张，刷新页面试试看～");
            }
            if (mpage_err_icon != null) {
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
                // Retries the current pageNumber; if a list request is already running, loadOrders
                // returns at once.
                loadOrders();
                break;
        }
    }

    /**
     * 显示空状态
     */
    protected void showEmptyState() {
        if (mNoNetLayout != null && mProgress != null) {
            if (mPageButton != null) {
                mPageButton.setVisibility(View.GONE);
            }
            if (mpage_err_title != null) {
                mpage_err_title.setText("目前没有订单哦");
            }
            if (mpage_err_icon != null) {
                mpage_err_icon.setImageDrawable(getResources().getDrawable(R.drawable.img3));
            }
            mNoNetLayout.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public IPresenter obtainPresenter() {
        // Each call makes a new OrderPresenter and a new RxPermissions instance.
        return createPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
