/*
 * Shows a paged list of trades in the WAIT_BUYER_CONFIRM_GOODS state. Pages of 20 are loaded
 * through OrderPresenter, and each result comes back to handleMessage as a Message keyed by the
 * success or failure string passed with the request. Scrolling to the bottom asks for the next
 * page while hasMore is set, and isLoading keeps a second list request from starting before the
 * first one answers. Row buttons open a dialog that calls the presenter to confirm or delay
 * receipt; a confirmed row is removed once its success message arrives. A single overlay layout,
 * mNoNetLayout, serves as the loading, empty, network-error and not-found view, switched by the
 * show and hide helpers.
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
import cn.alvirex.yanxuan.app.widght.ToastUtils;
import cn.alvirex.yanxuan.app.widght.dialog.CustomDialog;
import cn.alvirex.yanxuan.mvp.common.model.entity.Trade;
import cn.alvirex.yanxuan.mvp.common.model.entity.TradeList;
import cn.alvirex.yanxuan.mvp.common.util.ReachBottomHelper;
import cn.alvirex.yanxuan.mvp.order.presenter.OrderPresenter;
import cn.alvirex.yanxuan.mvp.order.ui.activity.OrderDetailActivity;
import cn.alvirex.yanxuan.mvp.order.ui.adapter.OrderAdapter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.base.DefaultAdapter;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

/**
 * 待收货
 */

public class WaitReceiveFragment extends BaseFragment<OrderPresenter> implements DefaultAdapter.OnRecyclerViewItemClickListener, IView {
    @BindView(R.id.order_wait_receive_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_no_net)
    RelativeLayout mNoNetLayout;
    @BindView(R.id.rl_Progress)
    RelativeLayout mProgress;
    @BindView(R.id.page_err_icon)
    ImageView mpage_err_icon;
    @BindView(R.id.page_err_title)
    TextView mpage_err_title;
    @BindView(R.id.btn_qust_net)
    Button mPageButton;
    private OrderAdapter adapter;
    private View view;
    /**
     * One-based page of the next list request. It advances only after a success message reports
     * more results, so a failed request leaves it unchanged and the next call asks for the same
     * page again.
     */
    private int pageIndex = 1;
    /**
     * Set in requestOrderList and cleared only by the list success or failure message. While it is
     * true, further list requests are dropped.
     */
    private boolean isLoading = false;
    /**
     * Stays false until a success message reports more results than the pages requested so far.
     */
    private boolean hasMore = false;
    /**
     * Index into mList of the row whose button was tapped. The confirm success message reads it to
     * know which row to remove.
     */
    private int selectedPosition = 0;

    private ReachBottomHelper reachBottomHelper;
    /**
     * The same list object is handed to the adapter, so rows are changed here and the adapter is
     * then notified.
     */
    private List<Trade> mList;
    private RxPermissions mRxPermissions;
    private CustomDialog mDialog;

    @Nullable
    @Override
    public OrderPresenter obtainPresenter() {
        return createOrderPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wait_receive, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The list must exist before the adapter is built, because the adapter keeps this same
        // reference.
        mList = new ArrayList<>();
        adapter = new OrderAdapter(getContext(), mList);
        adapter.setOnItemClickListener(this);
        ArtUtils.configRecyclerView(mRecyclerView, new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);

        // Requests the first page; with pageIndex at 1, this also shows the loading overlay.
        requestOrderList();

        reachBottomHelper = new ReachBottomHelper(mRecyclerView);
        reachBottomHelper.setOnReachBottomListener(new ReachBottomHelper.OnReachBottomListener() {
            @Override
            public void onReachBottom() {
                // With more pages, the next page is requested and a footer row is added to the
                // list. Otherwise the helper is switched off and stops reporting.
                if (hasMore) {
                    requestOrderList();
                    adapter.addFooter();
                } else {
                    reachBottomHelper.setEnable(false);
                }
            }
        });

        adapter.setConfirmListener(new OrderAdapter.OrderConfirmListener() {
            @Override
            public void onConfirm(int position) {
                selectedPosition = position;
                // Type 2 makes showConfirmDialog call confirmReceive. The row is removed only when
                // the confirm success message arrives.
                showConfirmDialog("确定收货", "请确认已经收到商品！", 2, mList.get(position).getTid());
            }
        });

        adapter.setDelayListener(new OrderAdapter.OrderDelayListener() {
            @Override
            public void onDelay(int position) {
                // Type 3 makes showConfirmDialog call delayReceive; the row stays in the list
                // either way.
                showConfirmDialog("确认延迟", "延迟收货只能申请一次！", 3, mList.get(position).getTid());
            }
        });

        adapter.setLogisticsListener(new OrderAdapter.OrderLogisticsListener() {
            @Override
            public void onLogistics(int position) {
                selectedPosition = position;
                OrderDetailActivity.start(getActivity(), mList.get(position).getTid());
            }
        });
    }

    /**
     * Sends the status filter, the page number, a page size of 20 and the two message keys that
     * handleMessage switches on. Only the first page shows the full loading overlay; later pages
     * rely on the adapter footer.
     */
    private void requestOrderList() {
        if (!isLoading) {
            isLoading = true;
            presenter.orderList(Message.obtain(this), "WAIT_BUYER_CONFIRM_GOODS", pageIndex, 20,
                    "order_activity_list_receive_success", "order_activity_list_receive_failed");
            if (pageIndex == 1) {
                showLoadingLayout();
            }
        }
    }

    @Nullable
    public OrderPresenter createOrderPresenter() {
        mRxPermissions = new RxPermissions(getActivity());
        return new OrderPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()), getActivity(), mRxPermissions);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Each case matches a key passed to a presenter call; messages with any other key are
        // ignored.
        switch (message.str) {
            case "order_activity_list_receive_success":
                hideNoNetLayout();
                isLoading = false;
                // Removes the footer row added by onReachBottom.
                adapter.removeFooter();

                TradeList tradeList = (TradeList) message.obj;
                // Only trades that are not fully refunded are appended, so a page can add fewer
                // than 20 rows, or none at all.
                List<Trade> shownTrades = tradeList.getNoRefundedTrades();
                if (shownTrades.size() > 0) {
                    mList.addAll(shownTrades);
                    adapter.notifyDataSetChanged();
                } else {
                    // The empty layout is shown only for the first page; an empty later page
                    // leaves the rows already shown.
                    if (pageIndex == 1) {
                        showEmptyLayout();
                    }
                }

                // Pages asked so far are counted, not rows kept: fully refunded trades count in the
                // total but are not shown.
                if (tradeList.getTotal_results() > pageIndex * 20) {
                    // With total_results of 45: after page 1, 45 > 20, so the index moves to 2;
                    // after page 2, 45 > 40, so it moves to 3; after page 3, 45 > 60 is false and
                    // hasMore becomes false.
                    pageIndex++;
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                break;
            case "order_activity_list_receive_failed":
                hideNoNetLayout();
                isLoading = false;
                // A failure on a later page shows a retry in the list. A first-page failure fills
                // the overlay: text containing "网络" picks the network error view, anything else
                // picks the not-found view and a toast. A null obj becomes the text "null" and
                // takes the not-found path.
                if (pageIndex > 1) {
                    adapter.showRetry();
                } else {
                    if (("" + message.obj).contains("网络")) {
                        showNetworkError();
                    } else {
                        showPageNotFound();
                        ToastUtils.showToast(getContext(), "" + message.obj);
                    }
                }
                break;

            case "order_activity_delay_receive_success":
                // Clears the loading overlay that showConfirmDialog showed before calling the
                // presenter.
                hideNoNetLayout();
                ToastUtils.showToast(getContext(), getString(R.string.order_delay_ok));
                break;
            case "order_activity_delay_receive_failed":
                hideNoNetLayout();
                ToastUtils.showToast(getContext(), getString(R.string.order_delay_fail));
                break;

            case "order_activity_confirm_receive_success":
                hideNoNetLayout();
                // Removes the row by the position stored when its confirm button was tapped, so
                // the list must not have shifted in between.
                mList.remove(selectedPosition);
                // If the last row was just removed, this switches to the empty overlay.
                refreshOrderList();
                ToastUtils.showToast(getContext(), getString(R.string.order_confirm_ok));
                break;
            case "order_activity_confirm_receive_failed":
                hideNoNetLayout();
                ToastUtils.showToast(getContext(), getString(R.string.order_confirm_fail));
                break;
        }
    }

    //RecyclerView Item 点击监听
    @Override
    public void onItemClick(View view, int viewType, Object data, int position) {
        // Request code 1 is the one onActivityResult checks for.
        OrderDetailActivity.startForResult(getActivity(), this, mList.get(position).getTid(), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 for request code 1 is handled, and the intent extras are read only in
        // that case.
        if (resultCode == 2 && requestCode == 1) {
            String orderTid = data.getStringExtra("order_tid");
            String orderStatus = data.getStringExtra("order_status");
            if (!TextUtils.isEmpty(orderTid) && !TextUtils.isEmpty(orderStatus)) {
                int position = -1;
                // The loop keeps the last matching index. If the returned status is still
                // WAIT_BUYER_CONFIRM_GOODS, position stays -1 and nothing is removed.
                for (int i = 0; i < mList.size(); i++) {
                    if (orderTid.equals(mList.get(i).getTid()) && !orderStatus.equals("WAIT_BUYER_CONFIRM_GOODS")) {
                        position = i;
                    }
                }
                if (position >= 0) {
                    mList.remove(position);
                    refreshOrderList();
                }
            }
        }
    }

    /**
     * Redraws the remaining rows, or shows the empty overlay once none are left.
     */
    private void refreshOrderList() {
        if (mList.size() > 0) {
            adapter.notifyDataSetChanged();
        } else {
            showEmptyLayout();
        }
    }

    //提示框
    private void showConfirmDialog(String title, String message, final int type, final String tid) {
        // The title becomes the positive button's label. A type of 2 calls confirmReceive, 3 calls
        // delayReceive, and any other value only dismisses the dialog. mDialog holds the latest
        // dialog so that both buttons can dismiss it.
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setMessage(message);

        builder.setPositiveButton(title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (type) {
                    case 2:
                        presenter.confirmReceive(Message.obtain(WaitReceiveFragment.this), tid);
                        // The overlay stays up until the matching success or failure message runs
                        // hideNoNetLayout.
                        showLoadingLayout();
                        break;
                    case 3:
                        presenter.delayReceive(Message.obtain(WaitReceiveFragment.this), tid);
                        showLoadingLayout();
                        break;
                }
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }

        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }

        });
        mDialog = builder.create();
        mDialog.show();
    }

    /**
     * The bound views are null before binding and after unbind, so each overlay helper checks them
     * before use.
     */
    protected void hideNoNetLayout() {
        if (mNoNetLayout != null) {
            mNoNetLayout.setVisibility(View.GONE);
        }
    }

    protected void showLoadingLayout() {
        if (mNoNetLayout != null && mProgress != null) {
            mNoNetLayout.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The three overlay states differ only in the title, the icon and whether the retry button is
     * shown; each one hides the progress view.
     */
    protected void showNetworkError() {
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

    protected void showPageNotFound() {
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
        if (view.getId() == R.id.btn_qust_net) {
            // Re-sends the list request for the current pageIndex. It does nothing while another
            // list request is still pending.
            requestOrderList();
        }
    }

    protected void showEmptyLayout() {
        if (mNoNetLayout != null && mProgress != null) {
            if (mPageButton != null) {
                mPageButton.setVisibility(View.GONE);
            }
            if (mpage_err_title != null) {
                mpage_err_title.setText("目前没有待收货订单哦");
            }
            if (mpage_err_icon != null) {
                mpage_err_icon.setImageDrawable(getResources().getDrawable(R.drawable.img3));
            }
            mNoNetLayout.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Empty; loading starts in initData instead.
     */
    @Override
    public void lazyLoad(Bundle bundle) {}
}
