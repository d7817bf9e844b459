/*
 * A paged list of recommended items with pull-to-refresh and load-more. onRetryClick asks
 * HomePresenter for page 1, and onLoadMoreRequested asks for the page after currentPage. Replies
 * arrive in handleMessage keyed by msg.str; each one resets or extends the adapter and records
 * currentPage and totalPages from the response. Tapping an item with a numeric goods id opens
 * RecommendReasonActivity for a result, and onActivityResult writes the returned view count into
 * the list. After a first-page load or a view-count update, the whole list is set as this
 * activity's result under results_data.
 */
package cn.alvirex.yanxuan.mvp.home.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.base.BaseActivity;
import cn.alvirex.yanxuan.app.widght.ToastUtils;
import cn.alvirex.yanxuan.mvp.common.model.entity.FoundEntity;
import cn.alvirex.yanxuan.mvp.common.widget.refresh.adpter.BaseQuickAdapter;
import cn.alvirex.yanxuan.mvp.common.widget.refresh.headerview.JDHeaderView;
import cn.alvirex.yanxuan.mvp.common.widget.refresh.pulltorefresh.PtrFrameLayout;
import cn.alvirex.yanxuan.mvp.common.widget.refresh.pulltorefresh.PtrHandler;
import cn.alvirex.yanxuan.mvp.home.presenter.HomePresenter;
import cn.alvirex.yanxuan.mvp.home.ui.adapter.ItemAdapter;
import cn.alvirex.yanxuan.mvp.product.ui.activity.RecommendReasonActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

/**
 * 什么值得买Activity
 */

public class WorthBuyActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,PtrHandler, IView {

    private RxPermissions mRxPermissions;

    @BindView(R.id.toolbar_title) TextView mToolbarTitle;

    @BindView(R.id.home_recy_commond) RecyclerView worthRecyclerview;

    @BindView(R.id.find_pull_refresh_header) JDHeaderView findPullRefreshHeader;

    ItemAdapter  adapter;
    /**
     * Items from the first-page response; this is also the list handed back to the caller and
     * patched in onActivityResult.
     */
    List<FoundEntity.ResultsBean> results;
    /**
     * Page number of the last response. It is 0 until a response arrives, and onRetryClick uses
     * that to decide whether to show the full-screen loading layout.
     */
    private int currentPage=0;
    /**
     * Page count from the last response; the large initial value keeps load-more from stopping
     * before any real count is known.
     */
    private int totalPages=1000;

    @Nullable
    @Override
    public IPresenter obtainPresenter() {
        return createHomePresenter();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (mToolbarTitle != null) {
            mToolbarTitle.setText("什么值得买");
        }

        //请求第一页数据
        this.onRetryClick();

        //设置刷新
        findPullRefreshHeader.setPtrHandler(this);

        //设置RecyclerView
        worthRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ItemAdapter(this, R.layout.recy_item);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (results != null) {
                    // The goods id must be all digits before it is parsed: "1024" opens the detail
                    // screen with 1024, while null or "A12" shows a not-found toast. Request code
                    // 10234 and the position come back in onActivityResult.
                    if (results.get(position).getGoods_id() != null && results.get(position).getGoods_id().matches("\\d+")) {
                        RecommendReasonActivity.startForResult(WorthBuyActivity.this,
                                Integer.parseInt(results.get(position).getGoods_id()),
                                results.get(position).getId(), 10234, position);
                    } else {
                        ToastUtils.showToast(WorthBuyActivity.this, "商品未找到");
                    }
                }
            }
        });
        adapter.setOnLoadMoreListener(this);
        adapter.setEnableLoadMore(true);
        worthRecyclerview.setAdapter(adapter);
    }

    @Nullable
    public HomePresenter createHomePresenter() {
        return new HomePresenter(me.jessyan.art.utils.ArtUtils.obtainAppComponentFromContext(this),
                this.getApplicationContext(), mRxPermissions);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        switch (msg.str) {
            //网络请求成功
            case "home_fragment_commonc":
                // A first page replaces the whole list and resets both page counters; this path
                // serves the initial load and pull-to-refresh alike.
                findPullRefreshHeader.refreshComplete();
                FoundEntity entity = (FoundEntity) msg.obj;
                results = entity.getResults();
                adapter.setNewData(results);
                currentPage=entity.getNumber();
                totalPages=entity.getNum_pages();
                if (results == null || results.size() == 0) {
                    showEmptyView("暂无推荐内容");
                } else {
                    this.hideErrorLayout();

                }
                //回传数据给调用方，通知更新适配器
                Intent intent = new Intent();
                // The list is handed back as a Serializable extra so the caller can update its own
                // adapter with the fresh items.
                intent.putExtra("results_data", (Serializable) results);
                setResult(Activity.RESULT_OK, intent);
                break;
            // A load-more page is appended only when non-empty, and the page counters advance only
            // then; an empty page ends loading more.
            case "home_fragment_commonc_more":
                FoundEntity foundEntity_more = (FoundEntity) msg.obj;
                List<FoundEntity.ResultsBean> list = foundEntity_more.getResults();
                if (list == null || list.size() == 0) {
                    adapter.loadMoreEnd("更多精彩内容，敬请期待…");
                } else {
                    // New items go straight into the adapter's data list, and loadMoreComplete
                    // then ends the loading footer.
                    adapter.getData().addAll(list);
                    adapter.loadMoreComplete();
                    currentPage=foundEntity_more.getNumber();
                    totalPages=foundEntity_more.getNum_pages();
                }

                break;
            // Ends both the refresh and the load-more spinners and shows the error text.
            case "product_list_failed":
                findPullRefreshHeader.refreshComplete();
                adapter.loadMoreFail();
                ToastUtils.showToast(this,msg.obj+"");
                break;
            case "home_fragment_commonc_failed_page":
                // The full-page error replaces the content only while nothing is listed yet. A
                // message containing "网络" picks the network-error page and any other picks the
                // not-found page; once items are shown, only the toast appears.
                if(adapter.getData().size()==0){
                    if((msg.obj+"").contains("网络")){
                        this.showNetworkError();
                    }else{
                        this.showPageNotFound();
                    }
                }
                findPullRefreshHeader.refreshComplete();
                ToastUtils.showToast(this,msg.obj+"");
                break;
        }
    }

    public static void start(Activity context) {
        Intent intent = new Intent(context, WorthBuyActivity.class);
        context.startActivity(intent);
    }

    /**
     * Started through the fragment so that the fragment's onActivityResult receives request code
     * 12345; context only serves to build the Intent.
     */
    public static void startForResult(Activity context, Fragment fragment){
        Intent intent=new Intent(context,WorthBuyActivity.class);
        fragment.startActivityForResult(intent,12345);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_worth_buy;
    }

    @Override
    public void onLoadMoreRequested() {
        // Waits one second, then stops if the last response reached the final page; otherwise it
        // requests the next page of 20. With currentPage 2 and totalPages 5, 2+1 is evaluated
        // before the string concatenation, giving page "3".
        worthRecyclerview.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(currentPage>=totalPages){
                    adapter.loadMoreEnd("更多精彩内容，敬请期待…");
                    return;
                }
                //加载更多
                Map<String, String> params = new HashMap<>();
                params.put("page", currentPage+1 + "");
                params.put("page_size", 20 + "");
                if (presenter != null) {
                    ((HomePresenter) presenter).loadHomeCommondMore(Message.obtain(WorthBuyActivity.this), params);
                }
            }
        }, 1000);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        //下拉刷新，重新启动网络请求
        this.onRetryClick();

    }
    /**
     * Overrides the base class's onRetryClick and is also called for the first load and for
     * pull-to-refresh. It always fetches page 1, so the reply replaces the list, and the full
     * loading layout appears only before any page has arrived.
     */
    @Override
    protected void onRetryClick() {
        if (currentPage == 0) {
            showLoadingLayout();
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", 1 + "");
        params.put("page_size", 20 + "");
        if (presenter != null) {
            ((HomePresenter) presenter).loadHomeCommondPage(Message.obtain(this), params);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for requests started by an item click (code 10234) are used. A view count
        // of 0, which is also the default when the extra is missing, leaves the list unchanged.
        // Otherwise the item at the returned position is updated and redrawn, and the whole list
        // is set again as this activity's result.
        if(resultCode==Activity.RESULT_OK&&requestCode==10234){
            int position=data.getIntExtra("position",0);
            int viewCount=data.getIntExtra("view_count",0);
            if(viewCount!=0){
                results.get(position).setView_count(viewCount);
                adapter.replaceData(results);
                //回传数据给调用方，通知更新适配器
                Intent intent = new Intent();
                intent.putExtra("results_data", (Serializable) results);
                setResult(Activity.RESULT_OK, intent);
            }
        }
    }

}
