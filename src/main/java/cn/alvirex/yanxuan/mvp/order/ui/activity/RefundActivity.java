/*
 * Shows refund and after-sales records as a paged list. initData puts an adapter over mList into
 * the RecyclerView and adds a ReachBottomHelper that asks for later pages, while onResume starts
 * over at page 1. Each request goes to OrderPresenter.refund_list with the current page. The reply
 * comes back to handleMessage, which fills or extends mList, advances page while more pages exist
 * and re-enables the helper. Tapping an item records its position and opens the refund detail for
 * that item, and the next reload scrolls back to it.
 */
package cn.alvirex.yanxuan.mvp.order.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.base.BaseActivity;
import cn.alvirex.yanxuan.app.widght.ToastUtils;
import cn.alvirex.yanxuan.app.widght.dialog.LoadingDialog;
import cn.alvirex.yanxuan.mvp.common.model.entity.RefundList;
import cn.alvirex.yanxuan.mvp.common.model.entity.RefundModel;
import cn.alvirex.yanxuan.mvp.common.util.ReachBottomHelper;
import cn.alvirex.yanxuan.mvp.order.presenter.OrderPresenter;
import cn.alvirex.yanxuan.mvp.order.ui.adapter.RefundAdapter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.base.DefaultAdapter;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

/**
 * 售后
 */

public class RefundActivity extends BaseActivity implements DefaultAdapter.OnRecyclerViewItemClickListener, IView {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @BindView(R.id.refund_recyclerView)
    RecyclerView mRecyclerView;

    private List<RefundModel> refunds = new ArrayList<>();
    private int page = 1;  //当前页数
    /**
     * Taken from the last successful reply; it decides whether reaching the bottom loads another
     * page.
     */
    private boolean hasMore = true;
    private RefundAdapter adapter;
    /**
     * Given to the adapter as its data, so handleMessage changes this list in place and then
     * notifies the adapter; adapter positions index into it.
     */
    private List<RefundModel> mList;
    private ReachBottomHelper pagingHelper;
    private RxPermissions mRxPermissions;
    /**
     * Holds the most recent page reply.
     */
    private RefundList refundList;

    @Nullable
    @Override
    public IPresenter obtainPresenter() {
        return buildRefundPresenter();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (mToolbarTitle != null) mToolbarTitle.setText(R.string.refund_title);

        mList = new ArrayList<>();
        adapter = new RefundAdapter(this, mList);
        adapter.setOnItemClickListener(this);
        // 设置 RecyclerView 布局管理器
        ArtUtils.configRecyclerView(mRecyclerView, new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        pagingHelper = new ReachBottomHelper(mRecyclerView);
        // While more pages exist, a loading item is appended at the bottom and the next page is
        // asked for, the helper resting until its reply. Otherwise the helper is disabled so the
        // bottom stops firing.
        pagingHelper.setOnReachBottomListener(new ReachBottomHelper.OnReachBottomListener() {
            @Override
            public void onReachBottom() {
                if (hasMore) {
                    //加载更多
                    pagingHelper.setEnable(false);
                    adapter.addLoadingItem();
                    loadRefundList();
                } else {
                    pagingHelper.setEnable(false);
                }
            }
        });
    }

    @Nullable
    public OrderPresenter buildRefundPresenter() {
        // Creates the permission helper as a side effect, so mRxPermissions is set only once the
        // presenter has been requested.
        mRxPermissions = new RxPermissions(this);
        return new OrderPresenter(ArtUtils.obtainAppComponentFromContext(this),
                this,
                mRxPermissions);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded from page 1 on every resume, so returning from a refund detail refreshes the
        // list.
        page = 1;
        loadRefundList();
    }

    private void loadRefundList() {
        ((OrderPresenter) presenter).refund_list(Message.obtain(this), page);
        if (page == 1) {
            showLoadingDialog();
        }
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // The presenter tags each reply in message.str; only the two refund-list tags are handled.
        switch (message.str) {
            case "refund_list_activity_success":
                refundList = (RefundList) message.obj;
                //根据是否有下一页，判断是否执行加载
                hasMore = refundList.hasPage();
                // Page 1 replaces the list contents; a later page takes the place of the loading
                // item at the bottom.
                if (page == 1) {
                    mList.clear();//清除原有数据
                } else {
                    mList.remove(mList.size() - 1);
                }
                mList.addAll(refundList.getResults());
                adapter.notifyDataSetChanged();
                // Re-enabled after every successful reply, even when no pages remain; the next
                // bottom event then finds hasMore false and disables it again.
                pagingHelper.setEnable(true);

                //第 1 页
                if (page == 1) {
                    // At this point page is still the number just loaded, and the increment comes
                    // after these page-1 checks; a first reply with more pages leaves page at 2
                    // for the next bottom event.
                    hideLoadingDialog();
                    //没有售后记录
                    if (refundList.getResults().size() < 1)
                        showEmptyView("退款售后为空");
                }

                //页数增加
                if (hasMore) page++;

                //滚动到上次点击的位置
                if (adapter.getClickedPosition() != -1) {
                    // A clicked position of -1 means no row was tapped; otherwise the list returns
                    // to the tapped row after the reload on resume.
                    mRecyclerView.scrollToPosition(adapter.getClickedPosition());
                }

                break;
            case "refund_list_activity_failed":
                // Hidden on any failure, including later pages, where it was never shown.
                hideLoadingDialog();
                //非第 1 页加载失败时显示重试
                if (page > 1) {
                    // page is above 1 only after an earlier reply reported more pages, so this
                    // failure belongs to a later page and the rows already shown are kept.
                    adapter.showRetryFooter();
                } else {
                    // Prefixing "" turns the error object into text, with null becoming "null".
                    // Text containing the checked string selects the network-error view; anything
                    // else shows the not-found view plus a toast of the raw message.
                    if (("" + message.obj).contains("网络")) {
                        showNetworkError();
                    } else {
                        showPageNotFound();
                        ToastUtils.showToast(getApplicationContext(), "" + message.obj);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int viewType, Object data, int position) {
        // Stored before leaving, so the reload on return can scroll back to this row.
        if (adapter != null) adapter.setClickedPosition(position);
        // position indexes mList directly because the adapter shows that same list.
        RefundDetailActivity.startRefundDetail(
                this,
                mList.get(position).getRefund_id());
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_refund;
    }

    public void showLoadingDialog() {
        // LoadingDialog is one shared instance, so showLoadingDialog and hideLoadingDialog act on
        // the same dialog.
        LoadingDialog.getInstance()
                .showLoading(this, getString(R.string.loading));
    }

    public void hideLoadingDialog() {
        LoadingDialog.getInstance().dismissLoading();
    }

}
