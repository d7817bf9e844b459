/*
 * Shows a two-column grid of goods that HomePresenter loads page by page, and renders the replies
 * the presenter sends back as messages. loadProducts builds the request map from fromType,
 * orderType, sortAscending, tagId and searchTitle, then asks for either a first page or the next
 * page. handleMessage replaces or extends the adapter's list and stores the page number and page
 * count each reply carries. onLoadMoreRequested compares those two values to decide whether to
 * fetch more or, for the home variant, hand a navigation Uri to the registered listener. The
 * arguments must be set before onCreate, and the bound overlay views switch between progress,
 * error and empty states.
 */
package cn.alvirex.yanxuan.mvp.home.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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
import cn.alvirex.yanxuan.mvp.common.model.entity.goodsListEntity;
import cn.alvirex.yanxuan.mvp.common.widget.refresh.adpter.BaseQuickAdapter;
import cn.alvirex.yanxuan.mvp.common.widget.refresh.pulltorefresh.PtrFrameLayout;
import cn.alvirex.yanxuan.mvp.common.widget.refresh.pulltorefresh.PtrHandler;
import cn.alvirex.yanxuan.mvp.home.presenter.HomePresenter;
import cn.alvirex.yanxuan.mvp.home.ui.adapter.HotsAdapter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

/**
 * Acts as its own load-more listener, pull-to-refresh handler and message view, so each of these
 * callbacks ends in loadProducts or handleMessage.
 */
public class HotProductFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, PtrHandler, IView {


    @BindView(R.id.recy)
    RecyclerView hotRecyclerview;
    /**
     * Created in initData; holds the list that handleMessage replaces on a first page and appends
     * to on later pages.
     */
    HotsAdapter adapter;
    private RxPermissions mRxPermissions;
    /**
     * loadProducts matches hotproductfragment_home, hotproductfragment_search,
     * hotproductfragment_product_list and hotproductfragment_product_news; any other non-null
     * value sends a request with an empty parameter map, and null blocks every request.
     */
    private String fromType;    //判断开启的是那个界面
    private boolean sortAscending;  //升、降序排列标志
    private String searchTitle; //搜索标题
    private String tagId;   //标签ID

    /**
     * Recognised values are sold_num, update_time and price; any other value falls back to
     * sold_num:desc, and null adds neither num nor order_by.
     */
    private String orderType;   //排序方式
    /**
     * Passed to the adapter and to every presenter call; while it is null, loadProducts builds the
     * map but sends nothing.
     */
    private String productType;   //商品类型

    /**
     * -1 means no home position was given. Only a value of 0 or more lets the end-of-list branch
     * in onLoadMoreRequested() call the navigate listener.
     */
    private int homePosition = -1;

    /**
     * The next page requested is currentPage + 1, so after a reply with number 2 a load-more asks
     * for page_no 3.
     */
    private int currentPage = 1;//当前页面
    /**
     * Stays 1000 until a reply overwrites it, and lazyLoad treats that value as meaning no first
     * page has arrived yet.
     */
    private int totalPages = 1000;//总页数

    private View view;

    /**
     * Cleared in onDestroy and only called from the end-of-list branch of onLoadMoreRequested.
     */
    private OnNavigateListener navigateListener;

    public interface OnNavigateListener {
        void onNavigate(Uri uri);
    }

    /**
     * Writes the same keys as newInstance plus the home position; onCreate reads the position back
     * under the same key, so both spellings must stay identical.
     */
    public static HotProductFragment newInstanceWithPosition(String fromType, boolean sortAscending, String searchTitle, String tagId, String orderType
            , String productType, int homePosition) {
        HotProductFragment fragment = new HotProductFragment();
        Bundle args = new Bundle();
        args.putString("HotProductFragment_from_type", fromType);
        args.putBoolean("HotProductFragment_sort", sortAscending);
        args.putString("HotProductFragment_search_title", searchTitle);
        args.putString("HotProductFragment_tag_id", tagId);
        args.putString("HotProductFragment_order_type", orderType);
        args.putString("HotProductFragment_product_type", productType);
        args.putInt("HotProductFragment_product_home_positon", homePosition);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves the position key out, so onCreate's default of -1 applies and the end-of-list
     * navigation never fires.
     */
    public static HotProductFragment newInstance(String fromType, boolean sortAscending, String searchTitle, String tagId, String orderType
            , String productType) {
        HotProductFragment fragment = new HotProductFragment();
        Bundle args = new Bundle();
        args.putString("HotProductFragment_from_type", fromType);
        args.putBoolean("HotProductFragment_sort", sortAscending);
        args.putString("HotProductFragment_search_title", searchTitle);
        args.putString("HotProductFragment_tag_id", tagId);
        args.putString("HotProductFragment_order_type", orderType);
        args.putString("HotProductFragment_product_type", productType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With reset true the list reloads from page 1 under the new order; with false the new order
     * only affects the next load-more request, so pages already shown keep the old order.
     */
    public void updateSort(boolean sortAscending, String orderType, boolean reset){
        this.sortAscending = sortAscending;
        this.orderType = orderType;
        if(reset) loadProducts("");
    }

    /**
     * Delegates to createPresenter, which also builds the RxPermissions instance the presenter
     * needs.
     */
    @Override
    public IPresenter obtainPresenter() {
        return createPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A null title, tag, order or product type leaves the field null, which loadProducts
        // treats as "omit this parameter" or, for productType, "send nothing".
        Bundle args = getArguments();
        if (args != null) {
            fromType = args.getString("HotProductFragment_from_type");
            sortAscending = args.getBoolean("HotProductFragment_sort");
            if (args.getString("HotProductFragment_search_title") != null) {
                searchTitle = args.getString("HotProductFragment_search_title");
            }
            if (args.getString("HotProductFragment_tag_id") != null) {
                tagId = args.getString("HotProductFragment_tag_id");
            }
            if (args.getString("HotProductFragment_order_type") != null) {
                orderType = args.getString("HotProductFragment_order_type");
            }
            if (args.getString("HotProductFragment_product_type") != null) {
                productType = args.getString("HotProductFragment_product_type");
            }
            homePosition = args.getInt("HotProductFragment_product_home_positon", -1);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind fills the @BindView fields from this view, so it must run before
        // initData touches hotRecyclerview or any overlay view.
        view = inflater.inflate(R.layout.fragment_page, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Sets up a two-column grid with a header at position 0 and load-more enabled, then
        // requests page 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        hotRecyclerview.setLayoutManager(gridLayoutManager);
        adapter = new HotsAdapter(R.layout.item_hots_gridview, getActivity(), productType);
        View headerView = View.inflate(getActivity(), R.layout.item_hots_gridview_header, null);
        adapter.addHeaderView(headerView, 0);
        adapter.setOnLoadMoreListener(this);
        adapter.setEnableLoadMore(true);
        hotRecyclerview.setAdapter(adapter);

        loadProducts("");
    }

    /**
     * 请求网络数据
     *
     * @param loadType 加载类型
     */
    private void loadProducts(String loadType) {
        // Without a fromType no parameter set can be chosen, so the user gets an error toast and
        // nothing is requested.
        if (fromType == null) {
            ToastUtils.showToast(getActivity(), "发生错误，请返回重新进入");
            return;
        }

        Map<String, String> params = new HashMap<>();
        switch (fromType) {
            case "hotproductfragment_home":
                params.put("num", "1");
                params.put("order_by", "sold_num:desc");
                // An empty loadType means a fresh load from page 1; any other value requests the
                // page after currentPage, e.g. "more" with currentPage 4 gives page_no 5.
                params.put("page_no", loadType.isEmpty() ? "1" : ("" + (currentPage + 1)));
                // The home variant always sorts by sold_num:desc and ignores orderType and
                // sortAscending.
                if (tagId != null) params.put("tag_id", tagId);
                break;
            case "hotproductfragment_search":
                params.put("page_no", loadType.isEmpty() ? "1" : ("" + (currentPage + 1)));
                if (searchTitle != null) params.put("q", searchTitle);

                // The search, product-list and news branches share this ordering logic; they
                // differ only in sending q or tag_id.
                if (orderType != null) {
                    switch (orderType) {
                        case "sold_num":    //销售量排序排序
                            params.put("num", "1");
                            params.put("order_by", "sold_num:desc");
                            break;
                        case "update_time":  //更新时间
                            params.put("num", "0");
                            // update_time sorts on created_time, so sortAscending true gives
                            // created_time:asc.
                            if (sortAscending) {
                                params.put("order_by", "created_time:asc");
                            } else {
                                params.put("order_by", "created_time:desc");
                            }
                            break;
                        case "price":   //售价
                            params.put("num", "0");
                            if (sortAscending) {
                                // orderType is "price" here, so the value is price:asc or
                                // price:desc.
                                params.put("order_by", orderType + ":asc");
                            } else {
                                params.put("order_by", orderType + ":desc");
                            }
                            break;
                        default:    //默认销售量排序
                            params.put("num", "1");
                            params.put("order_by", "sold_num:desc");
                            break;
                    }
                }
                break;
            case "hotproductfragment_product_list":
                params.put("page_no", loadType.isEmpty() ? "1" : ("" + (currentPage + 1)));
                if (tagId != null) params.put("tag_id", tagId);

                if (orderType != null) {
                    switch (orderType) {
                        case "sold_num":    //销售量排序排序
                            params.put("num", "1");
                            params.put("order_by", "sold_num:desc");
                            break;
                        case "update_time":  //更新时间
                            params.put("num", "0");
                            if (sortAscending) {
                                params.put("order_by", "created_time:asc");
                            } else {
                                params.put("order_by", "created_time:desc");
                            }
                            break;
                        case "price":   //售价
                            params.put("num", "0");
                            if (sortAscending) {
                                params.put("order_by", orderType + ":asc");
                            } else {
                                params.put("order_by", orderType + ":desc");
                            }
                            break;
                        default:    //默认销售量排序
                            params.put("num", "1");
                            params.put("order_by", "sold_num:desc");
                            break;
                    }
                }
                break;
            case "hotproductfragment_product_news":
                params.put("page_no", loadType.isEmpty() ? "1" : ("" + (currentPage + 1)));
                if (tagId != null) params.put("tag_id", tagId);
                if (orderType != null) {
                    switch (orderType) {
                        case "sold_num":    //销售量排序排序
                            params.put("num", "1");
                            params.put("order_by", "sold_num:desc");
                            break;
                        case "update_time":  //更新时间
                            params.put("num", "0");
                            if (sortAscending) {
                                params.put("order_by", "created_time:asc");
                            } else {
                                params.put("order_by", "created_time:desc");
                            }
                            break;
                        case "price":   //售价
                            params.put("num", "0");
                            if (sortAscending) {
                                params.put("order_by", orderType + ":asc");
                            } else {
                                params.put("order_by", orderType + ":desc");
                            }
                            break;
                        default:    //默认销售量排序
                            params.put("num", "1");
                            params.put("order_by", "sold_num:desc");
                            break;
                    }
                }
                break;
        }

        // A first-page load shows the progress overlay before the request; a load-more relies on
        // the adapter's footer instead. If presenter or productType is null, neither happens.
        if (loadType.isEmpty()) {
            if (presenter != null && productType != null) {
                showProgress();
                ((HomePresenter) presenter).loadProductList(Message.obtain(this), params, productType);
            }
        } else {
            if (presenter != null && productType != null) {
                ((HomePresenter) presenter).loadMoreProductList(Message.obtain(this), params, productType);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // message.str names the reply type; each case below matches one string the presenter uses.
        switch (message.str) {
            case "product_list_failed":
                // Marks the load-more footer as failed and toasts the reply's text.
                adapter.loadMoreFail();
                ToastUtils.showToast(getActivity(), "" + message.obj);
                break;
            // The error overlay replaces the list only when nothing is shown yet, so a failure
            // with items on screen keeps them and hides the progress overlay. A message containing
            // "网络" selects the network error image and text.
            case "product_list_failed_page":
                if (adapter.getData().size() == 0) {
                    if (("" + message.obj).contains("网络")) {
                        showNetworkError();
                    } else {
                        showPageNotFound();
                    }
                } else {
                    hideErrorView();
                }
                ToastUtils.showToast(getActivity(), "" + message.obj);
                break;
            case "home_fragment_hotp_roduct_list":   //请求热销商品接口返回数据
                // An empty or null result shows the empty overlay. A non-null result, even an
                // empty one, replaces the list and resets the page counters, so a refresh always
                // starts paging over.
                goodsListEntity hotEntity = (goodsListEntity) message.obj;
                List<goodsListEntity.goodsResultsBean> hotBeans = hotEntity.getResults();
                if (hotBeans == null || hotBeans.size() == 0) {
                    showEmptyResult();
                } else {
                    hideErrorView();
                }
                if (hotBeans != null) {
                    adapter.setNewData(hotEntity.getResults());
                    currentPage = hotEntity.getNumber();    //更新当前页码与总页数
                    totalPages = hotEntity.getNum_pages();
                }

                break;
            case "homew_fragment_hot_product_list_loadmore":   //加载更多
                // Appends the new page to the adapter's list and ends the footer's loading state;
                // a null result leaves list, footer and counters unchanged.
                goodsListEntity entity = (goodsListEntity) message.obj;
                List<goodsListEntity.goodsResultsBean> hotLoads = entity.getResults();
                if (hotLoads != null) {
                    adapter.getData().addAll(hotLoads);
                    adapter.loadMoreComplete();
                    currentPage = entity.getNumber();    //更新当前页码与总页数
                    totalPages = entity.getNum_pages();
                }

                break;
        }
    }

    /**
     * Needs getActivity() to be non-null, since both RxPermissions and the app component are taken
     * from it.
     */
    public HomePresenter createPresenter() {
        mRxPermissions = new RxPermissions(getActivity());
        return new HomePresenter(me.jessyan.art.utils.ArtUtils.obtainAppComponentFromContext(getActivity()), getActivity(), mRxPermissions);
    }

    @Override
    public void lazyLoad(Bundle bundle) {
        // Once any first-page reply has replaced totalPages, later lazyLoad calls do not reload.
        if (totalPages == 1000) {//防止多次加载
            loadProducts("");
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Waits 1000 ms before deciding, then reads currentPage and totalPages as they are at that
        // moment.
        hotRecyclerview.postDelayed(new Runnable() {
            @Override
            public void run() {
                // At the last page, e.g. currentPage 5 of 5, no request is made.
                if (currentPage >= totalPages) {
                    //如果来自首页，已到最底部时通知外部切换页面
                    if (navigateListener != null && homePosition >= 0 && fromType != null
                            && fromType.equals("hotproductfragment_home") && currentPage >= 1) {
                        Uri uri = new Uri.Builder().scheme("scheme").fragment("HotProductFragment").authority("authority")
                                .appendQueryParameter("which_page", "" + homePosition).build();
                        navigateListener.onNavigate(uri);
                        // Re-enables load-more so the next scroll to the bottom triggers the
                        // hand-off again.
                        adapter.setLoadMoreEnd(false);
                        adapter.setEnableLoadMore(true);
                    } else {
                        // Every other variant just marks the list as finished.
                        adapter.setLoadMoreEnd(false);
                    }
                } else {
                    loadProducts("more");
                }
            }
        }, 1000);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A pull-to-refresh reloads from page 1 with the progress overlay.
        loadProducts("");
    }

    /*--------- -无网络-页面处理 ------------*/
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

    /**
     * 隐藏加载出错的View
     */
    protected void hideErrorView() {
        // Hides the whole overlay container, which holds the progress view as well as the error
        // views.
        if (mNoNetLayout != null) {
            mNoNetLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示加载中的View
     */
    protected void showProgress() {
        // The progress view sits inside the overlay container, so both are made visible together.
        if (mNoNetLayout != null && mProgress != null) {
            mNoNetLayout.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示网络错误的View
     */
    protected void showNetworkError() {
        if (mNoNetLayout != null && mProgress != null) {
            // Shows the retry button, the network error text and img2, and hides the progress
            // view.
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
     * 显示页面不存在
     */
    protected void showPageNotFound() {
        if (mNoNetLayout != null && mProgress != null) {
            // Same layout as showNetworkError, but with the page-not-found text and img1.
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
     * The retry button reloads from page 1.
     */
    @OnClick({R.id.btn_qust_net})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_qust_net: //刷新界面数据
                loadProducts("");
                break;
        }
    }

    /**
     * 显示空结果
     */
    protected void showEmptyResult() {
        if (mNoNetLayout != null && mProgress != null) {
            // Hides the retry button because retrying an empty result would return the same
            // result; the search variant gets its own text.
            if (mPageButton != null) {
                mPageButton.setVisibility(View.GONE);
            }
            if (mpage_err_title != null) {
                if (fromType != null && fromType.equals("hotproductfragment_search")) {
                    mpage_err_title.setText("暂时没有找到结果，换个搜索词试试～");
                } else {
                    mpage_err_title.setText("商品找不到了，去看看其他商品吧～");
                }
            }
            if (mpage_err_icon != null) {
                mpage_err_icon.setImageDrawable(getResources().getDrawable(R.drawable.img3));
            }
            mNoNetLayout.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);
        }
    }

    /*---------================== 对外提供设置方法 ====================---------------*/

    public void setNavigateListener(OnNavigateListener listener) {
        navigateListener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the listener here keeps the fragment from holding a reference to its host after
        // it is destroyed.
        navigateListener = null;
    }


}
