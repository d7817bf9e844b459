/*
 * Builds the home tab from several presenter requests and fills each section as its reply arrives.
 * initData wires the pull-to-refresh header, the navigation grid, the commond list and the banner,
 * then loadData sends the home-config, text-config and three-item commond requests. handleMessage
 * routes each reply by its message string to the section it feeds, and onRefreshBegin sends the
 * same three requests again. Fields such as homeInfos, results, gridAreas and carouselAds keep the
 * last reply so that clicks, lazyLoad and returned activity results can use it; homeInfos and
 * results stay null until their first reply arrives. Clicks on sections that have no data yet send
 * the requests again instead of navigating.
 */
package cn.alvirex.yanxuan.mvp.home.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.util.ScreenUtil;
import cn.alvirex.yanxuan.app.base.BaseFragment;
import cn.alvirex.yanxuan.app.widght.ToastUtils;
import cn.alvirex.yanxuan.mvp.common.model.entity.FoundEntity;
import cn.alvirex.yanxuan.mvp.common.model.entity.HomeInfoEntity;
import cn.alvirex.yanxuan.mvp.common.model.entity.HomeTextInfoEntity;
import cn.alvirex.yanxuan.mvp.common.model.entity.LinkParams;
import cn.alvirex.yanxuan.mvp.common.util.HomeLinkUtil;
import cn.alvirex.yanxuan.mvp.common.widget.banner.BannerView;
import cn.alvirex.yanxuan.mvp.common.widget.refresh.adpter.BaseQuickAdapter;
import cn.alvirex.yanxuan.mvp.common.widget.refresh.headerview.JDHeaderView;
import cn.alvirex.yanxuan.mvp.common.widget.refresh.pulltorefresh.PtrFrameLayout;
import cn.alvirex.yanxuan.mvp.common.widget.refresh.pulltorefresh.PtrHandler;
import cn.alvirex.yanxuan.mvp.common.widget.view.ColorFlipPagerTitleView;
import cn.alvirex.yanxuan.mvp.home.presenter.HomePresenter;
import cn.alvirex.yanxuan.mvp.home.ui.activity.SearchActivity;
import cn.alvirex.yanxuan.mvp.home.ui.activity.WorthBuyActivity;
import cn.alvirex.yanxuan.mvp.home.ui.adapter.GlideImageLoader;
import cn.alvirex.yanxuan.mvp.home.ui.adapter.GrideAdapter;
import cn.alvirex.yanxuan.mvp.home.ui.adapter.HotViewPageAdapter;
import cn.alvirex.yanxuan.mvp.home.ui.adapter.ItemAdapter;
import cn.alvirex.yanxuan.mvp.product.ui.activity.RecommendReasonActivity;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.mvp.IView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Home tab with a search bar, banner, navigation grid, three grid images, product tabs and a short
 * commond list. Every section is filled from presenter messages handled in handleMessage.
 */
public class HomeFragment extends BaseFragment implements PtrHandler, OnBannerListener, IView {


    @BindView(R.id.ll_search)
    LinearLayout mSearch;
    @BindView(R.id.tv_search_title)
    TextView mSearch_title;
    @BindView(R.id.home_banner)
    BannerView banner;
    @BindView(R.id.iv_commend_left_pic)
    RoundedImageView mCommend_leftPic;
    @BindView(R.id.iv_commend_top_pic)
    SimpleDraweeView mCommend_topPic;
    @BindView(R.id.iv_commend_bottom_pic)
    RoundedImageView mCommend_bottomPic;
    @BindView(R.id.rl_product_categories)
    RelativeLayout mrl_product_categories;
    @BindView(R.id.rl_product_categories_loading)
    LinearLayout mrl_product_categories_loading;

    @BindView(R.id.rl_commend_left_pic)
    RelativeLayout mRl_Commend_leftPic;
    @BindView(R.id.rl_commend_top_pic)
    RelativeLayout mRl_commend_top_pic;
    @BindView(R.id.rl_commend_bottom_pic)
    RelativeLayout mRl_commend_bottom_pic;
    @BindView(R.id.ll_cart_hot_pro)
    LinearLayout ll_cart_hot_pro;

    @BindView(R.id.tv_hot_goods_name)
    TextView mHot_goodsTitle;

    @BindView(R.id.find_pull_refresh_header)
    JDHeaderView findPullRefreshHeader;

    @BindView(R.id.appbar_home)
    AppBarLayout appbarlayout;
    @BindView(R.id.ll_home_commond_all)
    LinearLayout mll_home_commond_all;

    @BindView(R.id.home_recy_commond)
    RecyclerView listrecyHead;
    @BindView(R.id.recy)
    RecyclerView recyHead;

    private View view;
    private RxPermissions mRxPermissions;
    ViewPager viewPager;

    HotViewPageAdapter hotPageAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> pageTitles = new ArrayList<>();
    private ArrayList<HomeInfoEntity.CarouselAdBean> carouselAds = new ArrayList<>();
    private ArrayList<HomeInfoEntity.TransformersAreaBean> transformerAreas = new ArrayList<>();
    private ArrayList<HomeInfoEntity.GridAreaBean> gridAreas = new ArrayList<>();
    private ArrayList<HomeInfoEntity.ProductList> productLists = new ArrayList<>();
    private List<String> bannerUrls = new ArrayList<>();
    ItemAdapter itemAdapter;
    GrideAdapter gridAdapter;
    List<FoundEntity.ResultsBean> results;
    ArrayList<HomeInfoEntity> homeInfos; //首页配置数据

    @Override
    public me.jessyan.art.mvp.IPresenter obtainPresenter() {
        // Delegates to createPresenter, which also builds the RxPermissions instance that the
        // presenter receives.
        return createPresenter();
    }

    @Override
    public void onStart() {

        super.onStart();
    }

    /**
     * The arguments Bundle is empty, so every instance starts the same way and gets all its
     * content from the presenter.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The inflated root is kept in view because initTabs later looks up the pager and the tab
        // strip through it.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must happen before initData, which uses the bound header, app bar, banner and
        // recycler views.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // This fragment is the refresh handler, so a pull calls onRefreshBegin, which in turn
        // calls loadData.
        findPullRefreshHeader.setPtrHandler(this);
        // Each app bar offset change passes through updateRefreshEnabled, so a pull-to-refresh
        // cannot start while the bar is partly collapsed.
        appbarlayout.addOnOffsetChangedListener((AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>) (layout, verticalOffset) ->
                updateRefreshEnabled(layout, verticalOffset));
        // Builds the banner with the current bannerUrls, which is still empty here; handleMessage
        // calls initBanner again once the carousel ads arrive.
        initBanner();
        // Requests are sent before the adapters below are created, so this relies on the replies
        // being delivered after initData returns; otherwise refreshTransformers and the commond
        // case would find gridAdapter or itemAdapter still null.
        loadData();
        gridAdapter = new GrideAdapter(getActivity());
        gridAdapter.setOnItemClickListener(new GrideAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, HomeInfoEntity.ConfigModBean bean) {
                if (null != bean) {
                    HomeLinkUtil.navigate(bean, getActivity());
                } else {
                    requestHomeInfo(); //如果recy数据没有数据这些就重新加载数据
                    ToastUtils.showToast(mContext, "正在加载数据");
                }

            }
        });
        // The navigation grid lays out five cells per row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 5);
        recyHead.setLayoutManager(manager);
        recyHead.setAdapter(gridAdapter);
        initProductGrid();
        // Sizes the hot-product block to a 375:170 aspect ratio of the full screen width.
        int screenWidth = me.jessyan.art.utils.ArtUtils.getScreenWidth(getActivity());
        ViewGroup.LayoutParams hotParams = ll_cart_hot_pro.getLayoutParams();
        hotParams.width = screenWidth;
        // Integer division truncates; for a 1080 px wide screen the height is 1080 * 170 / 375 =
        // 489.6, stored as 489.
        hotParams.height = (screenWidth * 170) / 375;
        ll_cart_hot_pro.setLayoutParams(hotParams);
    }

    // 只有AppBarLayout完全展开时才允许下拉刷新
    private void updateRefreshEnabled(AppBarLayout layout, int verticalOffset) {
        // AppBarLayout reports 0 when fully expanded and a negative offset as it collapses, so any
        // upward scroll disables the header.
        if (verticalOffset >= 0) {
            findPullRefreshHeader.setEnabled(true);
        } else {
            findPullRefreshHeader.setEnabled(false);
        }
    }

    private void loadGridAreas(ArrayList<HomeInfoEntity.GridAreaBean> result) {
        // Each of the first three grid entries feeds one fixed image: index 0 the left one, index
        // 1 the top one, index 2 the bottom one. Entries beyond the third are ignored, and an
        // entry without a nav image leaves its view unchanged.
        if (result.size() > 0 && result.get(0).getConfig_mod().getNav_image() != null) {
            Glide.with(getContext()).load(result.get(0).getConfig_mod().getNav_image().getOrig_file()).into(mCommend_leftPic);
        }
        if (result.size() > 1 && result.get(1).getConfig_mod().getNav_image() != null) {
            // The top view is a Fresco drawee, so it takes a string URI instead of going through
            // Glide like the other two.
            mCommend_topPic.setImageURI("" + result.get(1).getConfig_mod().getNav_image().getOrig_file());
        }
        if (result.size() > 2 && result.get(2).getConfig_mod().getNav_image() != null) {
            Glide.with(getContext()).load(result.get(2).getConfig_mod().getNav_image().getOrig_file()).into(mCommend_bottomPic);
        }

    }

    // 热门商品分类标签页
    private void initTabs(int size) {
        // viewPager is a field because tab clicks and the HotProductFragment navigate listener
        // both change its page later.
        viewPager = view.findViewById(R.id.viewpager);
        MagicIndicator tabLayout = view.findViewById(R.id.tablayout);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // With four tabs or fewer the navigator splits the width evenly; with more tabs it lays
        // them out at their own widths and scrolls.
        if (size <= 4) {// 标签不超过4个时平分宽度
            commonNavigator.setAdjustMode(true);
        } else {
            commonNavigator.setAdjustMode(false);
        }
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                return createTitleView(context, index);
            }

            @Override
            public int getCount() {
                // Reads the field at call time, so the count follows whichever list
                // initProductTabs last assigned.
                return null == pageTitles ? 0 : pageTitles.size();
            }

            public ColorFlipPagerTitleView createTitleView(Context context, final int index) {
                ColorFlipPagerTitleView hotTabView = new ColorFlipPagerTitleView(context);
                hotTabView.setNormalColor(ContextCompat.getColor(getContext(), R.color.gray_text_f94));
                hotTabView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.black_text_F17));
                // The title comes from the same index in pageTitles that addProductFragment used
                // for the matching page, so tab and page stay aligned.
                hotTabView.setText(pageTitles.get(index));
                hotTabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking a tab moves the pager to that tab, and ViewPagerHelper then
                        // moves the indicator with it.
                        viewPager.setCurrentItem(index);
                    }
                });
                return hotTabView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setMode(2);
                indicator.setRoundRadius(16f);
                indicator.setColors(ContextCompat.getColor(getActivity(), R.color.indicator_start), ContextCompat.getColor(getActivity(), R.color.indicator_end));
                // The indicator line is a fixed 20 dp wide, converted to pixels for the current
                // screen density.
                indicator.setLineWidth(ScreenUtil.dpToPx(context, 20f));
                return indicator;
            }
        });
        tabLayout.setNavigator(commonNavigator);
        // The adapter gets the lists just rebuilt by initProductTabs, so there is one page for
        // each titled product group.
        hotPageAdapter = new HotViewPageAdapter(getChildFragmentManager(), fragments, pageTitles);
        // Links the tab strip to the pager so swipes and tab selection stay in step.
        ViewPagerHelper.bind(tabLayout, viewPager);
        viewPager.setAdapter(hotPageAdapter);
        // With more than two tabs, every page other than the current one is kept alive; for
        // example, five tabs give a limit of 4, so swiping back does not rebuild a page.
        if (null != pageTitles && pageTitles.size() > 2) {
            viewPager.setOffscreenPageLimit(pageTitles.size() - 1);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Auto-play runs only while the fragment is resumed, and onPause stops it.
        banner.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here keeps the banner from cycling while the tab is off screen.
        banner.stopAutoPlay();

    }

    /**
     * 处理presenter返回的消息
     */
    @Override
    public void handleMessage(@NonNull Message message) {
        // Each case matches one presenter message tag; any unknown tag falls to default and is
        // ignored.
        switch (message.str) {
            case "home_fragment_info_config":  //首页简略信息
                // Ends the pull-to-refresh animation as soon as the config reply comes in, even
                // before the sections are filled.
                findPullRefreshHeader.refreshComplete();
                // homeInfos becomes non-null here even if the reply held nothing, which stops
                // lazyLoad from requesting the config again.
                homeInfos = (ArrayList<HomeInfoEntity>) message.obj;
                if (null == homeInfos) {
                    homeInfos = new ArrayList<>();
                }
                // Stays false unless some entry has a product list; in that case the product
                // section is swapped for its loading view after the loop.
                boolean isShowProductList = false;
                // Each entry is tested in order for carousel, navigation, grid and product data;
                // the else-if chain means an entry with several of these is handled only for the
                // first one found.
                for (int i = 0; i < homeInfos.size(); i++) {
                    if (null != homeInfos.get(i).getCarousel_ad()) {//首页轮播banner
                        carouselAds = (ArrayList<HomeInfoEntity.CarouselAdBean>) homeInfos.get(i).getCarousel_ad();
                        if (null != carouselAds) {
                            bannerUrls = new ArrayList<>();
                            for (int j = 0; j < carouselAds.size(); j++) {
                                // Only ads with a nav image get a URL, so banner positions count
                                // those ads alone, which OnBannerClick relies on.
                                if (carouselAds.get(j).getConfig_mod().getNav_image() != null) {
                                    bannerUrls.add("" + carouselAds.get(j).getConfig_mod().getNav_image().getOrig_file());
                                }
                            }
                        }
                        // Rebuilds the whole banner so that it picks up the new bannerUrls list
                        // object.
                        initBanner(); //初始化banner
                    } else if (null != homeInfos.get(i).getTransformers_area()) { //首页导航item
                        transformerAreas = (ArrayList<HomeInfoEntity.TransformersAreaBean>) homeInfos.get(i).getTransformers_area();
                        refreshTransformers(transformerAreas);
                    } else if (null != homeInfos.get(i).getGrid_area()) { //赚大钱模块数据
                        gridAreas = (ArrayList<HomeInfoEntity.GridAreaBean>) homeInfos.get(i).getGrid_area();
                        loadGridAreas(gridAreas);
                    } else if (null != homeInfos.get(i).getProduct_list()) {
                        // Shows the product tabs and hides their loading view once a product list
                        // has arrived.
                        mrl_product_categories.setVisibility(View.VISIBLE);
                        mrl_product_categories_loading.setVisibility(View.GONE);
                        // 第三部分热门商品模块数据
                        productLists = (ArrayList<HomeInfoEntity.ProductList>) homeInfos.get(i).getProduct_list();
                        initProductTabs(productLists);
                        isShowProductList = true;
                    }
                }
                // If no entry had a product list, the loading view stays in place of the product
                // tabs.
                if (!isShowProductList) {
                    mrl_product_categories.setVisibility(View.GONE);
                    mrl_product_categories_loading.setVisibility(View.VISIBLE);
                }
                break;
            case "home_fragment_text_info_config":  //首页文本信息
                findPullRefreshHeader.refreshComplete();
                // Text entries are matched by config type; only the hot-goods title and the search
                // hint are used, and other types are skipped.
                ArrayList<HomeTextInfoEntity> textInfoEntities = (ArrayList<HomeTextInfoEntity>) message.obj;
                for (int i = 0; i < textInfoEntities.size(); i++) {
                    // The search hint set here is what the search bar click later passes to
                    // SearchActivity.
                    switch (textInfoEntities.get(i).getConfig_type()) {
                        case "home_product_list_title":
                            mHot_goodsTitle.setText(textInfoEntities.get(i).getConfig_content());
                            break;
                        case "search_prompt_text":

                            mSearch_title.setText(textInfoEntities.get(i).getConfig_content());
                            break;
                    }
                }
                break;
            case "home_fragment_commonc":  //赚大钱

                // This reply does not end the refresh animation; the config and failure replies do
                // that.
                FoundEntity foundEntity = (FoundEntity) message.obj;
                results = foundEntity.getResults();
                // Replaces the three placeholder rows from initProductGrid with the real results.
                itemAdapter.setNewData(results);
                // The commond section is hidden when the reply has no results and shown otherwise;
                // the null check on the view guards against a view that is not bound.
                if (results == null || results.size() == 0) {

                    if (null != mll_home_commond_all) {
                        mll_home_commond_all.setVisibility(View.GONE);
                    }
                } else {
                    if (null != mll_home_commond_all) {
                        mll_home_commond_all.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case "product_list_failed":  //请求失败
                // On failure the refresh animation ends and the error object is shown as text.
                findPullRefreshHeader.refreshComplete();
                ToastUtils.showToast(getActivity(), "" + message.obj);
                break;

            default:
                break;
        }
    }

    private void initProductTabs(ArrayList<HomeInfoEntity.ProductList> productGroups) {
        // New lists are assigned instead of clearing the old ones, so the adapter built in
        // initTabs gets the new data when initTabs runs again below.
        fragments = new ArrayList<>();
        pageTitles = new ArrayList<>();
        for (int i = 0; i < productGroups.size(); i++) {
            // Only groups with a non-empty main title become tabs; each passes on its tab index.
            if (productGroups.get(i).getConfig_mod().getMain_title() != null && !productGroups.get(i).getConfig_mod().getMain_title().isEmpty()) {
                pageTitles.add("" + productGroups.get(i).getConfig_mod().getMain_title());
                LinkParams link_params = productGroups.get(i).getConfig_mod().getLink_params();
                String link_type = productGroups.get(i).getConfig_mod().getLink_type();
                // An article-group link makes the page load that group's products; every other
                // link type loads a plain product group.
                switch (link_type) {
                    case "product_article_group":  //独家新品文章组内商品
                        // The index passed is the position of the title just added, so it equals
                        // this page's tab index.
                        addProductFragment(link_params, pageTitles.size() - 1, "product_article_group_products");
                        break;
                    default:
                        addProductFragment(link_params, pageTitles.size() - 1, "product_group");
                        break;
                }
            }
        }
        initTabs(pageTitles.size());
    }

    private void addProductFragment(LinkParams linkParams, final int index, String group) {
        // The tag id is passed as a string, or null when the group has no link params.
        HotProductFragment productFragment = HotProductFragment.newInstanceWithPosition("hotproductfragment_home", true,
                null, null == linkParams ? null : "" + linkParams.getTag_id(), null, group, index);
        productFragment.setNavigateListener(new HotProductFragment.OnNavigateListener() {
            @Override
            public void onNavigate(Uri uri) {
                // Only URIs whose fragment part is HotProductFragment are handled; they ask to
                // move to the tab after which_page.
                if (TextUtils.equals(uri.getFragment(), "HotProductFragment")) {
                    try {
                        // 跳到下一页
                        int whichPage = Integer.parseInt(uri.getQueryParameter("which_page")) + 1;
                        // For example, which_page=1 gives 2, which is used only when at least
                        // three tabs exist, so the last page never moves past the end. A missing
                        // which_page makes parseInt throw NumberFormatException, which is caught
                        // below.
                        if (pageTitles.size() > whichPage) {
                            viewPager.setCurrentItem(whichPage);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Fragments are added in the same order as their titles, keeping the two lists
        // index-aligned for HotViewPageAdapter.
        fragments.add(productFragment);
    }



    private void refreshTransformers(ArrayList<HomeInfoEntity.TransformersAreaBean> transformerAreas) {
        // The adapter takes the new navigation items and redraws every cell.
        gridAdapter.setItems(transformerAreas);
        gridAdapter.notifyDataSetChanged();
    }

    private void initProductGrid() {
        listrecyHead.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<FoundEntity.ResultsBean> placeholders = new ArrayList<>();
        // Three placeholder rows with id -1 fill the list before the first commond reply, matching
        // the page_size of 3 used in the requests.
        placeholders.add(new FoundEntity.ResultsBean(-1));
        placeholders.add(new FoundEntity.ResultsBean(-1));
        placeholders.add(new FoundEntity.ResultsBean(-1));
        // itemAdapter is created here during initData and is later filled by the commond case of
        // handleMessage.
        itemAdapter = new ItemAdapter(getActivity(), R.layout.recy_item, placeholders);
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (null != results) {
                    // Only a goods id made entirely of digits opens the detail screen; request
                    // code 10234 and the row position come back in onActivityResult.
                    if (null != results.get(position).getGoods_id() && results.get(position).getGoods_id().matches("\\d+")) {
                        RecommendReasonActivity.startForResultFromFragment(getActivity(), HomeFragment.this,
                                Integer.parseInt(results.get(position).getGoods_id()), results.get(position).getId(),
                                10234, position);
                    }
                } else {
                    // results is null until the first commond reply, so tapping a placeholder row
                    // asks for the list again.
                    requestProductList();
                    ToastUtils.showToast(mContext, "正在加载数据");
                }
            }
        });
        // Load-more is off; the home list always shows at most three items.
        itemAdapter.setEnableLoadMore(false);
        listrecyHead.setAdapter(itemAdapter);
    }

    public HomePresenter createPresenter() {
        // RxPermissions needs the host activity, so this has to run once the fragment is attached.
        mRxPermissions = new RxPermissions(getActivity());
        return new HomePresenter(me.jessyan.art.utils.ArtUtils.obtainAppComponentFromContext(getActivity()), getActivity(), mRxPermissions);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void lazyLoad(Bundle savedInstanceState) {
        // Requests the config only when no config reply has arrived; the commond list is checked
        // separately below.
        if (null == homeInfos) {
            requestHomeInfo();
        }

        // results is null until the first commond reply, so a visit after that reply sends no new
        // request.
        if (null == results) {
            requestProductList();
        }
    }

    private void initBanner() {
        int screenWidth = me.jessyan.art.utils.ArtUtils.getScreenWidth(getActivity());
        ViewGroup.LayoutParams lp = banner.getLayoutParams();
        lp.width = screenWidth;
        // Integer division keeps a 351:136 ratio; for a 1080 px wide screen the height is 1080 *
        // 136 / 351 = 418.46, stored as 418.
        lp.height = screenWidth * 136 / 351;
        banner.setLayoutParams(lp);
        //设置指示器样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(bannerUrls);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(5000);
        //设置Indicator的位置
        banner.setIndicatorGravity(7);
        //设置图片点击事件
        banner.setOnBannerListener(this);
        // start applies all the settings above, so it must come after them.
        banner.start();
    }

    @OnClick({R.id.ll_search, R.id.ll_home_commond_all, R.id.iv_commend_left_pic,
            R.id.iv_commend_top_pic, R.id.iv_commend_bottom_pic})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                // The current search hint text, trimmed, is passed on to the search screen.
                SearchActivity.start(getActivity(), mSearch_title.getText().toString().trim());

                break;
            case R.id.ll_home_commond_all: //赚大钱
                WorthBuyActivity.startForResult(getActivity(), HomeFragment.this);
                break;
            case R.id.iv_commend_left_pic://跳往赚大钱主题
                // Each grid image navigates only when gridAreas has an entry at its index;
                // otherwise it shows a loading toast and requests the config again.
                if (null != gridAreas && gridAreas.size() >= 1) {
                    HomeLinkUtil.navigate(gridAreas.get(0).getConfig_mod(), getActivity());
                } else {
                    ToastUtils.showToast(mContext, "正在加载数据");
                    requestHomeInfo();
                }
                break;
            case R.id.iv_commend_top_pic:
                if (null != gridAreas && gridAreas.size() >= 2) {
                    HomeLinkUtil.navigate(gridAreas.get(1).getConfig_mod(), getActivity());
                } else {
                    ToastUtils.showToast(mContext, "正在加载数据");
                    requestHomeInfo();
                }
                break;
            case R.id.iv_commend_bottom_pic:
                if (null != gridAreas && gridAreas.size() >= 3) {
                    HomeLinkUtil.navigate(gridAreas.get(2).getConfig_mod(), getActivity());
                } else {
                    ToastUtils.showToast(mContext, "正在加载数据");
                    requestHomeInfo();
                }
                break;
        }

    }

    @Override
    public void OnBannerClick(int position) {
        // The banner shows only the ads with a nav image, so its position counts those alone.
        for (HomeInfoEntity.CarouselAdBean ad : carouselAds) {
            // Ads without a nav image are skipped without counting. For example, with ads [A
            // without image, B, C] and position 1, A is skipped, B takes position from 1 to 0, and
            // C matches, so C is opened.
            if (ad.getConfig_mod().getNav_image() != null && position-- == 0) {
                HomeLinkUtil.navigate(ad.getConfig_mod(), getActivity());
                return;
            }
        }
    }

    private void loadData() {
        ((HomePresenter) presenter).loadHomeInfo(Message.obtain(this));  //首页简略信息
        ((HomePresenter) presenter).loadHomeTextInfo(Message.obtain(this));  //首页文本信息
        //赚大钱
        Map<String, String> params = new HashMap<>();
        // Asks for the first page with three items, the same size used for the placeholders and
        // the trim in onActivityResult.
        params.put("page", "1");
        params.put("page_size", "3");
        ((HomePresenter) presenter).loadHomeCommond(Message.obtain(this), params);
    }

    //首页简略信息
    private void requestHomeInfo() {
        ((HomePresenter) presenter).loadHomeInfo(Message.obtain(this));
        ((HomePresenter) presenter).loadHomeTextInfo(Message.obtain(this));
    }

    //赚大钱
    private void requestProductList() {
        // Uses the same first-page, three-item parameters as loadData so the list size stays the
        // same.
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("page_size", "3");
        ((HomePresenter) presenter).loadHomeCommond(Message.obtain(this), params);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A pull repeats the full initial load; the refresh header closes when a config, text or
        // failure reply arrives.
        loadData();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored, so cancelling a screen leaves the list
        // unchanged.
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == 10234) {
                // position is the row index sent with request code 10234 from the list click
                // handler.
                int position = data.getIntExtra("position", 0);
                int view_count = data.getIntExtra("view_count", 0);
                // A view count of 0, which is also the default when the extra is missing, leaves
                // the row unchanged.
                if (view_count != 0) {
                    try {
                        // The catch covers a results list that is null or shorter than position,
                        // so a bad reply leaves the list as it was.
                        results.get(position).setView_count(view_count);
                        itemAdapter.replaceData(results);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if (requestCode == 12345) {
                if (null != data.getSerializableExtra("results_data")) {
                    // A returned results list replaces the current one, and a missing extra leaves
                    // the list unchanged.
                    results = (List<FoundEntity.ResultsBean>) data.getSerializableExtra("results_data");
                    // Longer lists are cut to their first three items so the home list keeps its
                    // three-row size.
                    if (results.size() > 3) {
                        results = results.subList(0, 3);
                    }
                    itemAdapter.replaceData(results);
                }
            }
        }
    }
}
