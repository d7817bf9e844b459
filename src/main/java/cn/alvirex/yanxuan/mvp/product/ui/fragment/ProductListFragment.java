/*
 * Hosts a product list split into three sort tabs: 综合 by sold_num, 上新 by update_time and 价格 by
 * price. Each tab is a HotProductFragment built from the same fromType, searchTitle, tagId and
 * productType values. The factory methods put those values in a Bundle, onCreate reads them back,
 * and initData builds the child fragments, an optional header image from productMode, and the
 * MagicIndicator tabs. Tapping a tab moves the indicator and shows that tab's fragment through
 * switchTab while hiding the others. Tapping the already-selected 上新 or 价格 tab flips its ascending
 * flag and re-sorts; productMode, when present, also sets the tab background colours.
 */
package cn.alvirex.yanxuan.mvp.product.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.base.BaseFragment;
import cn.alvirex.yanxuan.mvp.common.model.entity.HomeInfoEntity;
import cn.alvirex.yanxuan.mvp.home.ui.fragment.HotProductFragment;
import cn.alvirex.yanxuan.mvp.product.presenter.ProductPresenter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class ProductListFragment extends BaseFragment implements IView {
    /**
     * Set from the bundle in onCreate. The value hotproductfragment_product_news selects the
     * alternate text colours and hides the tab underline in initTabs.
     */
    private String fromType;
    private String searchTitle;
    private String tagId;
    private String productType;
    /**
     * Only newInstanceWithMode passes this config. When it is null, no header image is shown and
     * tab backgrounds are left as inflated.
     */
    private HomeInfoEntity.ConfigModBean productMode;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.recy_news)
    RecyclerView mHeadNews;
    HotProductFragment salesFragment;
    HotProductFragment updateTimeFragment;
    HotProductFragment priceFragment;
    /**
     * Child fragments in tab order: index i here matches tab i in tabTitles, and switchTab relies
     * on that.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Keeps the MagicIndicator's selection in step with taps. initTabs attaches it, and that must
     * happen before handlePageSelected is called.
     */
    private FragmentContainerHelper indicatorHelper = new FragmentContainerHelper();
    List<String> tabTitles = new ArrayList<>();
    private View view;
    /**
     * Index last passed to switchTab. A tab click compares its own index against this to decide
     * whether it is a repeat tap that flips the sort order.
     */
    private int currentTab = 0; // 当前的 tab 位置
    private boolean updateTimeAsc = true; // 上新时间 升序
    /**
     * Sort direction for the 价格 tab, toggled like updateTimeAsc. Both start true, so the first
     * repeat tap on either tab gives descending order.
     */
    private boolean priceAsc = true;
    private RxPermissions mRxPermissions;

    /**
     * Only non-null optional values are written, so onCreate finds no key and leaves the matching
     * field null. fromType is always written, even when null.
     */
    public static ProductListFragment newInstance(String fromType, String searchTitle, String tagId, String productType) {
        ProductListFragment fragment = new ProductListFragment();
        Bundle args = new Bundle();

        args.putString("ProductListFragment_from_type", fromType);
        if (null != searchTitle) {
            args.putString("ProductListFragment_search_title", searchTitle);
        }
        if (null != tagId) {
            args.putString("ProductListFragment_tag_id", tagId);
        }
        if (null != productType) {
            args.putString("ProductListFragment_product_type", productType);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the same bundle as newInstance plus productMode, stored with putSerializable, which
     * needs ConfigModBean to be Serializable. A null mode is left out, and the fragment then
     * behaves as if built by newInstance.
     */
    public static ProductListFragment newInstanceWithMode(String fromType, String searchTitle, String tagId, String productType, HomeInfoEntity.ConfigModBean productMode) {
        ProductListFragment fragment = new ProductListFragment();
        Bundle args = new Bundle();

        args.putString("ProductListFragment_from_type", fromType);
        if (null != searchTitle) {
            args.putString("ProductListFragment_search_title", searchTitle);
        }
        if (null != tagId) {
            args.putString("ProductListFragment_tag_id", tagId);
        }
        if (null != productType) {
            args.putString("ProductListFragment_product_type", productType);
        }
        if (null != productMode) {
            args.putSerializable("ProductListFragment_product_mode", productMode);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads back the keys the factory methods wrote. With no arguments at all, every field
        // stays null and the child fragments are built with null filters.
        Bundle arguments = getArguments();
        if (arguments != null) {
            fromType = arguments.getString("ProductListFragment_from_type");
            if (null != arguments.getString("ProductListFragment_search_title")) {
                searchTitle = arguments.getString("ProductListFragment_search_title");
            }
            if (null != arguments.getString("ProductListFragment_tag_id")) {
                tagId = arguments.getString("ProductListFragment_tag_id");
            }
            if (null != arguments.getString("ProductListFragment_product_type")) {
                productType = arguments.getString("ProductListFragment_product_type");
            }
            if (null != arguments.getSerializable("ProductListFragment_product_mode")) {
                productMode = (HomeInfoEntity.ConfigModBean) arguments.getSerializable("ProductListFragment_product_mode");
            }
        }
    }

    @Nullable
    @Override
    public IPresenter obtainPresenter() {
        // Delegates to newPresenter, so each call builds a fresh ProductPresenter.
        return newPresenter();
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_product_news, container, false);
        // Fills the @BindView fields from this view. magicIndicator and mHeadNews are null until
        // this runs, so initData must come after it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Titles must be added before initTabs, because the navigator adapter's getCount reads
        // tabTitles; here that gives three tabs.
        tabTitles.add("综合");
        tabTitles.add("上新");
        tabTitles.add("价格");
        // Order matters here. initFragments fills mFragments before switchTab indexes into it, and
        // initTabs attaches the indicator before handlePageSelected.
        initFragments();
        if (productMode != null) {
            initHeadNews();
        }
        initTabs();
        // Selects tab 0 on the indicator without smooth scrolling, then shows its fragment.
        indicatorHelper.handlePageSelected(0, false);
        switchTab(0);
    }

    private void initHeadNews() {
        List<String> imageUrls = new ArrayList<>();
        // The header list holds exactly one row: productMode's background image file. The ""
        // prefix turns a missing file value into the text "null" rather than null.
        imageUrls.add("" + productMode.getBg_image().getOrig_file());
        ItemNewsAdapter newsAdapter = new ItemNewsAdapter(R.layout.recy_item_news, getActivity(), imageUrls);
        mHeadNews.setLayoutManager(new LinearLayoutManager(getActivity()));
        mHeadNews.setAdapter(newsAdapter);
    }

    /**
     * The adapter below builds each tab's title view on demand. The navigator is then set on
     * magicIndicator and the helper attached, so later handlePageSelected calls move the
     * selection.
     */
    private void initTabs() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return ProductListFragment.this.tabTitles == null ? 0 : ProductListFragment.this.tabTitles.size();
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {

                // Each title gets a minimum width of a third of the screen, so the three tabs span
                // it. For example, a 1080 px wide screen gives each tab at least 360 px.
                int width = me.jessyan.art.utils.ArtUtils.getScreenWidth(ProductListFragment.this.getActivity());
                LinearLayout iconView;
                // Tab 1 (上新) uses its own layout. Both layouts must contain view_tab, tab_title,
                // tab_line and tab_iv_select, because the lookups below use all four.
                if (index == 1) {
                    iconView = (LinearLayout) View.inflate(ProductListFragment.this.getActivity(), R.layout.tab_select_shangxin, null);
                } else {
                    iconView = (LinearLayout) View.inflate(ProductListFragment.this.getActivity(), R.layout.tab_select, null);
                }

                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(ProductListFragment.this.getActivity());
                iconView.setMinimumWidth(width / 3);
                commonPagerTitleView.setContentView(iconView);
                final LinearLayout viewTab = commonPagerTitleView.findViewById(R.id.view_tab);
                final TextView titleView = commonPagerTitleView.findViewById(R.id.tab_title);
                final View lineView = commonPagerTitleView.findViewById(R.id.tab_line);
                final ImageView selectIcon = commonPagerTitleView.findViewById(R.id.tab_iv_select);

                titleView.setText(tabTitles.get(index));
                if (fromType != null && fromType.equals("hotproductfragment_product_news")) {
                    lineView.setVisibility(View.INVISIBLE);
                }

                // Only the sortable tabs, 上新 and 价格, show the direction icon; tab 0 hides it.
                if (index == 0) {
                    selectIcon.setVisibility(View.GONE);
                } else {
                    selectIcon.setVisibility(View.VISIBLE);
                }
                // Tab 0 always re-requests sold_num order, even on a repeat tap. Tabs 1 and 2 flip
                // their order only when already current: with currentTab 1 and updateTimeAsc true,
                // a tap sets it false, shows icon_des and calls updateSort(false, "update_time",
                // true). Arriving at tab 1 from tab 0, the same tap only switches tabs. The check
                // must run before switchTab overwrites currentTab.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (index == 0) { // 综合 按照销量排序
                            salesFragment.updateSort(true, "sold_num", false);
                        } else if (index == 1) { // 上新 按照时间排序
                            if (currentTab == index) { //选中状态再去刷新切换顺序
                                updateTimeAsc = !updateTimeAsc;
                                if (updateTimeAsc) {
                                    selectIcon.setImageResource(R.drawable.icon_asc);
                                    updateTimeFragment.updateSort(true, "update_time", true);
                                } else {
                                    selectIcon.setImageResource(R.drawable.icon_des);
                                    updateTimeFragment.updateSort(false, "update_time", true);
                                }
                            }
                        } else if (index == 2) {
                            if (currentTab == index) { //选中状态再去刷新切换顺序
                                priceAsc = !priceAsc;
                                if (priceAsc) {
                                    selectIcon.setImageResource(R.drawable.icon_asc);
                                    priceFragment.updateSort(true, "price", true);
                                } else {
                                    selectIcon.setImageResource(R.drawable.icon_des);
                                    priceFragment.updateSort(false, "price", true);
                                }
                            }
                        }
                        // Moves the indicator first, then shows the fragment. switchTab records
                        // index as currentTab, so the next tap on this tab counts as a repeat.
                        indicatorHelper.handlePageSelected(index);
                        switchTab(index);
                    }
                });

                // onSelected and onEnter apply the main colour with dark text (and the line, outside
                // the news entry). onDeselected and onLeave apply the nav colour with light text and
                // always hide the line.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        if (fromType != null && fromType.equals("hotproductfragment_product_news")) {
                            titleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_text_f41));
                            lineView.setVisibility(View.INVISIBLE);
                        } else {
                            titleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_text_F17));
                            lineView.setVisibility(View.VISIBLE);
                        }
                        // Color.parseColor throws for a string it cannot parse, including the text
                        // "null" that a missing main colour becomes. The catch only prints the
                        // stack trace and leaves the background unchanged.
                        if (productMode != null) {
                            try {
                                viewTab.setBackgroundColor(Color.parseColor("" + productMode.getMain_color()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        if (fromType != null && fromType.equals("hotproductfragment_product_news")) {
                            // Light text is used only for the news entry, when the nav colour is
                            // set and is not exactly "#ffffff" or "#FFFFFF". For example,
                            // "#E53935" gives white text, while a missing or white nav colour
                            // gives gray.
                            if (productMode != null && productMode.getNav_color() != null && !productMode.getNav_color().equals("#ffffff") && !productMode.getNav_color().equals("#FFFFFF")) {
                                titleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                            } else {
                                titleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text_f94));
                            }
                        } else {
                            titleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text_f94));
                        }
                        lineView.setVisibility(View.INVISIBLE);
                        if (productMode != null) {
                            try {
                                viewTab.setBackgroundColor(Color.parseColor("" + productMode.getNav_color()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        if (fromType != null && fromType.equals("hotproductfragment_product_news")) {
                            if (productMode != null && productMode.getNav_color() != null && !productMode.getNav_color().equals("#ffffff") && !productMode.getNav_color().equals("#FFFFFF")) {
                                titleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                            } else {
                                titleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text_f94));
                            }
                        } else {
                            titleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text_f94));
                        }
                        lineView.setVisibility(View.INVISIBLE);
                        if (productMode != null) {
                            try {
                                viewTab.setBackgroundColor(Color.parseColor("" + productMode.getNav_color()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        if (fromType != null && fromType.equals("hotproductfragment_product_news")) {
                            titleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_text_f41));
                            lineView.setVisibility(View.INVISIBLE);
                        } else {
                            lineView.setVisibility(View.VISIBLE);
                            titleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_text_F17));
                        }
                        if (productMode != null) {
                            try {
                                viewTab.setBackgroundColor(Color.parseColor("" + productMode.getMain_color()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(0);
                return null;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return super.getTitleWeight(context, index);
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        indicatorHelper.attachMagicIndicator(magicIndicator);
    }

    @Nullable
    public ProductPresenter newPresenter() {
        return new ProductPresenter(ProductListFragment.this.getActivity(), me.jessyan.art.utils.ArtUtils.obtainAppComponentFromContext(ProductListFragment.this.getActivity()), mRxPermissions);
    }

    /**
     * 初始化 fragment
     */
    private void initFragments() {
        // The three children share fromType, searchTitle, tagId and productType and differ only in
        // the sort key passed to newInstance.
        salesFragment = HotProductFragment.newInstance(fromType, true, searchTitle, tagId, "sold_num", productType);
        updateTimeFragment = HotProductFragment.newInstance(fromType, true, searchTitle, tagId, "update_time", productType);
        priceFragment = HotProductFragment.newInstance(fromType, true, searchTitle, tagId, "price", productType);

        // Add order sets tab order: 0 is sales, 1 is update time and 2 is price. This matches
        // tabTitles and the index checks in the click handler.
        mFragments.add(salesFragment);
        mFragments.add(updateTimeFragment);
        mFragments.add(priceFragment);
    }

    /**
     * Hides every added fragment except index, then shows the chosen one, or adds it into
     * fragment_container on first use, all in one transaction. Each child is therefore added once
     * and reused on later switches.
     */
    private void switchTab(int index) {
        currentTab = index;

        // Uses the activity's support FragmentManager, so the fragment must still be attached.
        // With getActivity() returning null, this line throws.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        int size = mFragments.size();
        for (int i = 0; i < size; i++) {
            if (i != index) {
                Fragment fragment = mFragments.get(i);
                if (fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }
        }
        Fragment fragment = mFragments.get(index);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fragment_container, fragment);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity has saved its
        // state. The cost is that this change may be missing if that saved state is later
        // restored.
        transaction.commitAllowingStateLoss();
    }


    @Override
    public void handleMessage(@NonNull Message message) {

    }

    @Override
    public void lazyLoad(Bundle bundle) {

    }

}
