/*
 * Lists the orders that are still waiting for payment, fetched from OrderPresenter in pages of 20.
 * A single overlay layout is reused for the loading, network-error, page-error and empty states.
 * initView inflates and binds the views, and initData builds the adapter and sends the first
 * request. The presenter answers asynchronously through handleMessage, and each reply is told
 * apart by its string tag. mList is shared with OrderAdapter, and pageIndex, hasMore and loading
 * together drive paging. Tapping a row opens the order detail screen for a result;
 * onActivityResult then drops any order whose status has changed.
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
import cn.alvirex.yanxuan.app.common.url.AppDefaults;
import cn.alvirex.yanxuan.app.widght.ToastUtils;
import cn.alvirex.yanxuan.app.widght.dialog.CustomDialog;
import cn.alvirex.yanxuan.mvp.common.model.entity.Trade;
import cn.alvirex.yanxuan.mvp.common.model.entity.TradeList;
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

public class WaitPayFragment extends BaseFragment implements DefaultAdapter.OnRecyclerViewItemClickListener, IView {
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
    @BindView(R.id.order_wait_pay_recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Created in buildPresenter and handed to OrderPresenter.
     */
    private RxPermissions mRxPermissions;
    private OrderAdapter orderAdapter;
    /**
     * The same list instance the adapter renders, so changing it and then calling
     * notifyDataSetChanged updates the rows.
     */
    private List<Trade> mList;
    /**
     * One-based number of the next page to request. It advances only after a successful page shows
     * that more results remain.
     */
    private int pageIndex = 1;
    /**
     * Row index of the order whose cancel was last tapped. The cancel-success branch removes that
     * row.
     */
    private int clickedPosition = 0;
    private View view;
    private boolean hasMore = false;
    private ReachBottomHelper paginationHelper;
    /**
     * True while a list request is in flight, which keeps requests from overlapping. Either list
     * reply sets it back to false.
     */
    private boolean loading = false;

    private CustomDialog cancelDialog; //取消订单 dialog

    @Nullable
    @Override
    public IPresenter obtainPresenter() {
        return buildPresenter();
    }

    @Override
    public void lazyLoad(@Nullable Bundle savedInstanceState) {
        Log.e("TAG", "==== WaitPayFragment initData2 ======");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("TAG", "==== WaitPayFragment onResume ======");
    }


    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @SuppressWarnings("UnusedParameters") @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching to container, because the caller attaches the
        // returned view. ButterKnife.bind fills the @BindView fields and hooks the retry button to
        // onClick.
        view = inflater.inflate(R.layout.fragment_wait_pay, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The adapter is attached before requestOrderList so that the first page's reply has a
        // list and adapter to fill.
        mList = new ArrayList<>();
        orderAdapter = new OrderAdapter(getContext(), mList);
        orderAdapter.setOnItemClickListener(this);
        ArtUtils.configRecyclerView(mRecyclerView, new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(orderAdapter);
        requestOrderList();

        Log.e("TAG", "==== WaitPayFragment initData ======");

        orderAdapter.setPayListener(new OrderAdapter.OrderPayListener() {
            @Override
            public void onPay(int position) {
                // Builds the payment URL from the row's order tid and opens it in YouzanActivity.
                String url = AppDefaults.getOrderPayUrl(mList.get(position).getTid());
                YouzanActivity.launch(getActivity(), url);
            }
        });
        orderAdapter.setCancelListener(new OrderAdapter.OrderCancelListener() {
            @Override
            public void onCancel(int position) {
                // Stored before the dialog opens because the cancel result arrives later and
                // carries no position.
                clickedPosition = position;
                showCancelDialog("确定取消", "确定要取消订单吗？", mList.get(position).getTid());
            }
        });

        paginationHelper = new ReachBottomHelper(mRecyclerView);
        paginationHelper.setOnReachBottomListener(new ReachBottomHelper.OnReachBottomListener() {
            @Override
            public void onReachBottom() {
                // With more pages left, this fetches the next page and shows a loading footer.
                // Otherwise it disables the helper so that reaching the bottom stops firing.
                if (hasMore) {
                    requestOrderList();
                    orderAdapter.addFooter();
                } else {
                    paginationHelper.setEnable(false);
                }
            }
        });
    }

    private void requestOrderList() {
        if (loading) {
            return;
        }

        // Asks only for orders with status WAIT_BUYER_PAY, 20 per page. The two tags passed here
        // come back in message.str and pick the handleMessage branch.
        loading = true;
        ((OrderPresenter) presenter).orderList(
                Message.obtain(this), "WAIT_BUYER_PAY", pageIndex, 20,
                "order_activity_list_pay_success", "order_activity_list_pay_failed");
        // The full-screen loading overlay is shown only for the first page; later pages rely on
        // the adapter footer.
        if (pageIndex == 1) {
            showLoading();
        }

    }

    @Nullable
    public OrderPresenter buildPresenter() {
        mRxPermissions = new RxPermissions(getActivity());
        return new OrderPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()), getActivity(), mRxPermissions);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.str) {
            case "order_activity_list_pay_success":
                hideNoNetLayout();
                loading = false;
                // Removes the footer that onReachBottom added for this page.
                orderAdapter.removeFooter();
                TradeList data = (TradeList) message.obj;
                if (data.getTrades().size() > 0) {
                    mList.addAll(data.getTrades());
                    orderAdapter.notifyDataSetChanged();
                } else {
                    // An empty page after page 1 just means the end was reached, so the empty view
                    // is shown only when page 1 itself is empty.
                    if (pageIndex == 1) {
                        showEmpty(); // 显示无订单界面
                    }
                }

                // With total 45: after page 1 the list holds 20, so hasMore is set and pageIndex
                // becomes 2; after page 2 it holds 40, so pageIndex becomes 3; after page 3 it
                // holds 45, so hasMore turns false.
                if (data.getTotal_results() > mList.size()) {
                    hasMore = true;
                    pageIndex++;
                } else {
                    hasMore = false;
                }

                break;

            case "order_activity_list_pay_failed":
                hideNoNetLayout();
                loading = false;
                // If a later page fails, a retry row appears in the list. If the first page fails,
                // the error text is checked for "网络" to choose between the network-error layout
                // and the page-lost layout plus a toast.
                if (pageIndex > 1) {
                    orderAdapter.showRetry();
                } else {
                    String errorText = message.obj + "";
                    if (errorText.contains("网络")) {
                        showNetError();
                    } else {
                        showPageLost();
                        ToastUtils.showToast(getContext(), message.obj + "");     //请求错误提示
                    }
                }
                break;

            case "order_activity_cancel_success":
                hideNoNetLayout();
                // Removes the row saved in clickedPosition. refreshList switches to the empty view
                // if that was the last order.
                mList.remove(clickedPosition);
                refreshList();
                ToastUtils.showToast(getContext(), getString(R.string.order_cancel_ok));
                break;

            case "order_activity_cancel_failed":
                // Hides the overlay that showCancelDialog raised with showLoading.
                hideNoNetLayout();
                ToastUtils.showToast(getContext(), getString(R.string.order_cancel_fail));
                break;
        }
    }

    @Override
    public void onItemClick(View view, int viewType, Object data, int position) {
        // 跳转到订单详情页
        OrderDetailActivity.startForResult(getActivity(), this, mList.get(position).getTid(),1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the pair of result code 2 and request code 1 is handled; any other result leaves
        // the list unchanged.
        if (resultCode == 2 && requestCode == 1) {
            String tid = data.getStringExtra("order_tid");
            String status = data.getStringExtra("order_status");

            if (!TextUtils.isEmpty(tid) && !TextUtils.isEmpty(status)) {
                int index = -1; //寻找指定 orderId 所在列表位置
                // Finds the last row whose tid matches the returned order. If the returned status
                // is still WAIT_BUYER_PAY, index stays -1 and the order remains listed.
                for (int i = 0; i < mList.size(); i++) {
                    if (tid.equals(mList.get(i).getTid()) && !status.equals("WAIT_BUYER_PAY")) {
                        index = i;
                    }
                }

                if (index >= 0) {
                    mList.remove(index);
                    refreshList();
                }
            }
        }
    }

    /**
     * 判断列表数据是否存在
     * true 显示列表
     * false 显示空View
     */
    private void refreshList() {
        // Either refreshes the rows or, once mList is empty, shows the empty view in their place.
        if (mList.size() > 0) {
            orderAdapter.notifyDataSetChanged();
        } else {
            showEmpty();
        }
    }


    // 弹出取消订单确认 dialog
    private void showCancelDialog(String title, String message, final String tid) {
        // Confirming calls cancelOrder and shows the loading overlay; the result later comes to
        // handleMessage as a cancel-success or cancel-failed tag. Each call replaces cancelDialog,
        // and the field is what lets both buttons dismiss the dialog.
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setMessage(message);
        builder.setPositiveButton(title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((OrderPresenter) presenter).cancelOrder(Message.obtain(WaitPayFragment.this), tid);
                WaitPayFragment.this.showLoading();

                if (cancelDialog != null) {
                    cancelDialog.dismiss();
                }

            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (cancelDialog != null) {
                    cancelDialog.dismiss();
                }
            }
        });

        cancelDialog = builder.create();
        cancelDialog.show();
    }

    /**
     * 隐藏loading和错误布局
     */
    protected void hideNoNetLayout() {
        // Hides the whole overlay, progress included. The null check guards calls made while the
        // views are not bound.
        if (mNoNetLayout != null) {
            mNoNetLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示 loading布局
     */
    protected void showLoading() {
        // Shows the overlay with its progress indicator visible. Nothing happens unless both views
        // are bound.
        if (mNoNetLayout != null && mProgress != null) {
            mNoNetLayout.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示错误（网络）布局
     */
    protected void showNetError() {
        // Like the other state methods, this one sets the retry button, title and icon, then shows
        // the overlay and hides the progress. All of it is skipped unless both the overlay and the
        // progress views are bound.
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
     * 显示错误（接口）布局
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


    /**
     * 显示无数据view
     */
    protected void showEmpty() {
        if (mNoNetLayout != null && mProgress != null) {
            if (mPageButton != null) {
                // The retry button is hidden here, since an empty list gives nothing to retry.
                mPageButton.setVisibility(View.GONE);
            }


            if (mpage_err_title != null) {
                mpage_err_title.setText("目前没有订单需要付款哦");
            }

            if (mpage_err_icon != null) {
                mpage_err_icon.setImageDrawable(getResources().getDrawable(R.drawable.img3));
            }

            mNoNetLayout.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);
        }

    }


    @OnClick(R.id.btn_qust_net)
    void onClick(View view) {
        // 重新加载页面
        if (view.getId() == R.id.btn_qust_net) {

            // Retries with the current pageIndex. If a request is already loading, this click does
            // nothing.
            requestOrderList();
        }
    }


}
