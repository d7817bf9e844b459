/*
 * Shows a paged list of found entries in a pull-to-refresh RecyclerView: it asks FindPresenter for
 * pages of 20 and gets each reply back through handleMessage, keyed by message.str. initData wires
 * the refresh header, the adapter and the load-more listener, then requests page 1.
 * Pull-to-refresh, the retry button and lazyLoad (while nothing has loaded yet) also go through
 * loadFirstPage. currentPage and totalPages are the shared paging state: replies overwrite them
 * from the entity, and onLoadMoreRequested compares them to decide whether to fetch the next page.
 * An overlay made of mNoNetLayout, the progress bar, an icon, a title and a button covers the list
 * during the first load, on empty results and on failures.
 */
package cn.alvirex.yanxuan.mvp.find.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import cn.alvirex.yanxuan.mvp.common.model.entity.FoundEntity;
import cn.alvirex.yanxuan.mvp.common.widget.refresh.adpter.BaseQuickAdapter;
import cn.alvirex.yanxuan.mvp.common.widget.refresh.headerview.JDHeaderView;
import cn.alvirex.yanxuan.mvp.common.widget.refresh.pulltorefresh.PtrFrameLayout;
import cn.alvirex.yanxuan.mvp.common.widget.refresh.pulltorefresh.PtrHandler;
import cn.alvirex.yanxuan.mvp.find.presenter.FindPresenter;
import cn.alvirex.yanxuan.mvp.find.ui.adapter.FindsAdapter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

public class FoundFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, PtrHandler, IView {

    private View view;
    @BindView(R.id.find_recyclerview)
    RecyclerView findRecyclerview;
    FindsAdapter adapter;
    @BindView(R.id.find_pull_refresh_header)
    JDHeaderView findPullRefreshHeader;
    private RxPermissions mRxPermissions;

    /**
     * 当前页码与总页数
     */
    private int currentPage = 0;
    /**
     * Starts high so that a load-more check before any reply never ends loading: currentPage 0 >=
     * 1000 is false.
     */
    private int totalPages = 1000;

    @Override
    public IPresenter obtainPresenter() {
        // Goes through newPresenter, which also creates mRxPermissions as a side effect.
        return newPresenter();
    }

    /**
     * The arguments Bundle stays empty; nothing in this class reads it.
     */
    public static FoundFragment newInstance() {
        FoundFragment findFragment = new FoundFragment();
        Bundle bundle = new Bundle();
        findFragment.setArguments(bundle);
        return findFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_find, container, false);
        // Fills the @BindView fields from the inflated view; initData dereferences them, so
        // binding has to happen before it runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        findPullRefreshHeader.setPtrHandler(this);
        findRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FindsAdapter(getActivity(), this, R.layout.item_finds_recyclerview);
        // Load-more callbacks come back to onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this);
        adapter.setEnableLoadMore(true);
        findRecyclerview.setAdapter(adapter);

        loadFirstPage();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Each key names one presenter reply; an unknown key is ignored.
        switch (message.str) {
            case "find_fragment_product_list":
                // First-page reply: stops both the pull spinner and any pending load-more. It then
                // replaces the data wholesale via setNewData, so a refresh drops any extra pages
                // already appended.
                findPullRefreshHeader.refreshComplete();
                adapter.loadMoreComplete();
                FoundEntity entity = (FoundEntity) message.obj;
                List<FoundEntity.ResultsBean> products = entity.getResults();
                if (products == null || products.size() == 0) {
                    showEmptyView();
                } else {
                    hideNoNetLayout();
                }
                adapter.setNewData(products);
                // Paging state comes from the server: for example, number 1 and num_pages 5 give
                // currentPage 1 and totalPages 5, so the next load-more asks for page 2.
                currentPage = entity.getNumber();
                totalPages = entity.getNum_pages();
                break;


            case "find_fragment_product_list_loadmore":
                entity = (FoundEntity) message.obj;
                products = entity.getResults();
                // An empty page only ends loading more, so the page counters keep their previous
                // values.
                if (products != null && products.size() != 0) {
                    // Appends to the adapter's existing list rather than replacing it, so earlier
                    // pages stay in place.
                    adapter.getData().addAll(products);
                    adapter.loadMoreComplete();
                    currentPage = entity.getNumber();
                    totalPages = entity.getNum_pages();
                } else {
                    adapter.loadMoreEnd("更多精彩内容，敬请期待…");
                }
                break;

            case "find_failed_page":
                // The overlay is shown only when the list is still empty, so a failure after
                // content is visible leaves the list showing. Message text containing "网络" selects
                // the network-error variant; any other text shows the page-lost variant.
                if (adapter.getData().size() == 0) {
                    if ((message.obj + "").contains("网络")) {
                        showNetworkError();
                    } else {
                        showPageLost();
                    }
                }
                findPullRefreshHeader.refreshComplete();
                adapter.loadMoreFail();
                ToastUtils.showToast(getActivity(), message.obj + "");
                break;

            // Unlike find_failed_page, this never shows the overlay; it only stops the spinners
            // and toasts the message.
            case "find_failed":
                findPullRefreshHeader.refreshComplete();
                adapter.loadMoreFail();
                ToastUtils.showToast(getActivity(), message.obj + "");
                break;

            default:
                break;
        }
    }

    /**
     * 创建Presenter
     */
    public FindPresenter newPresenter() {
        // Both RxPermissions and the presenter take getActivity(), so this must run while the
        // fragment is attached.
        mRxPermissions = new RxPermissions(this.getActivity());
        return new FindPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()), this.getActivity(), mRxPermissions);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void lazyLoad(Bundle savedInstanceState) {
        // currentPage is still 0 until a first-page reply sets it, so revisiting after a
        // successful load does not refetch.
        if (currentPage == 0) {
            loadFirstPage();
        }
    }

    @Override
    public void onLoadMoreRequested() {

        // The page check runs inside the delayed task, so it reads the counters as they are after
        // the one-second delay. For example, currentPage 3 with totalPages 3 ends loading, while
        // currentPage 2 with totalPages 5 requests page "3".
        findRecyclerview.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (currentPage >= totalPages) {
                    adapter.loadMoreEnd("更多精彩内容，敬请期待…");
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("page", (currentPage + 1 + ""));
                    map.put("page_size", "20");
                    map.put("need_goods", "1");
                    ((FindPresenter) presenter).loadMoreFindList(Message.obtain(FoundFragment.this), map);
                }
            }
        }, 1000);


    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {

        // A pull always restarts from page 1; the reply replaces the list and resets the counters.
        loadFirstPage();

    }

    private void loadFirstPage() {
        // Because of this check, a refresh after content has loaded does not cover the list with
        // the progress overlay.
        if (currentPage == 0) {
            //如果是首次加载，显示正在加载中的进程条
            showProgress();
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", 1 + "");
        map.put("page_size", "20");
        map.put("need_goods", "1");
        ((FindPresenter) presenter).loadFindList(Message.obtain(FoundFragment.this), map);
    }


    @BindView(R.id.ll_no_net)
    RelativeLayout mNoNetLayout;
    @BindView(R.id.rl_Progress)
    RelativeLayout mProgress;
    @BindView(R.id.page_err_icon)
    ImageView mpage_err_icon;
    @BindView(R.id.page_err_title)
    TextView mpage_err_title;

    /**
     * The null checks skip the change if the views are not bound.
     */
    protected void hideNoNetLayout() {
        if (mNoNetLayout != null) {
            //加载不到数据页面隐藏
            mNoNetLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves the title, icon and button as the last error state set them; only the overlay and the
     * progress bar become visible.
     */
    protected void showProgress() {
        if (mNoNetLayout != null && mProgress != null) {
            //加载中
            mNoNetLayout.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The error variants differ only in title, icon and button visibility; each one hides the
     * progress bar so the message is not hidden behind it.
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
            //无网络或者连网失败
            mNoNetLayout.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);
        }
    }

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
            //加载失败
            mNoNetLayout.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_qust_net)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_qust_net:
                //主动刷新
                loadFirstPage();
                break;
        }
    }

    /**
     * Hides the retry button, unlike the two failure variants.
     */
    protected void showEmptyView() {
        if (mNoNetLayout != null && mProgress != null) {
            if (mPageButton != null) {
                mPageButton.setVisibility(View.GONE);
            }
            if (mpage_err_title != null) {
                mpage_err_title.setText("商品找不到了，去看看其他商品吧～");
            }
            if (mpage_err_icon != null) {
                mpage_err_icon.setImageDrawable(getResources().getDrawable(R.drawable.img3));
            }
            //无数据
            mNoNetLayout.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);
        }
    }

    @BindView(R.id.btn_qust_net)
    Button mPageButton;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on RESULT_OK with request code 10234. It copies the returned view_count into
        // the entry at position and redraws the whole list. A view_count of 0, which is also the
        // default when the extra is missing, leaves the entry untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == 10234) {
            int position = data.getIntExtra("position", 0);
            int view_count = data.getIntExtra("view_count", 0);
            if (view_count != 0) {
                adapter.getData().get(position).setView_count(view_count);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
