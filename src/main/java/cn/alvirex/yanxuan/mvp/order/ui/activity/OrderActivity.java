/*
 * Shows orders in four swipeable tabs: a ViewPager filled by OrderFragmentAdapter from tabTitles,
 * with a MagicIndicator tab strip kept in step with it. initData reads the screen width before it
 * builds the indicator, because the title and line widths are derived from it. It then forwards
 * the pager's scroll callbacks into the indicator and picks the opening tab from the launching
 * intent. Tab taps and swipes both end in the pager, and currentPosition follows whichever tab was
 * last chosen. No presenter is created, so handleMessage has nothing to act on.
 */
package cn.alvirex.yanxuan.mvp.order.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.base.BaseActivity;
import cn.alvirex.yanxuan.mvp.common.widget.view.ColorFlipPagerTitleView;
import cn.alvirex.yanxuan.mvp.order.ui.adapter.OrderFragmentAdapter;

import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 订单
 */

public class OrderActivity extends BaseActivity implements IView {

    @BindView(R.id.order_magic_indicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.order_view_pager)
    ViewPager mViewPager;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    /**
     * Set in initData before initIndicator, because title widths (a quarter) and the indicator
     * line (a sixteenth) are divided from it; left at 0 they would get zero width.
     */
    private int screenWidth = 0;
    /**
     * The pager adapter and the indicator both take their count from this array, and each title is
     * a quarter of the screen wide, which fits exactly four entries.
     */
    private String[] tabTitles = {"全部", "待付款", "待发货", "待收货"};
    private OrderFragmentAdapter adapter;
    /**
     * Updated on swipe selection, on tab tap and for the opening tab, so it holds the index last
     * chosen.
     */
    private int currentPosition = 0;

    @Nullable
    @Override
    public IPresenter obtainPresenter() {
        // createOrderPresenter returns null, so this screen runs without a presenter.
        return createOrderPresenter();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (mToolbarTitle != null) mToolbarTitle.setText(R.string.order_title);

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        initIndicator();
        adapter = new OrderFragmentAdapter(getSupportFragmentManager(), tabTitles);
        mViewPager.setAdapter(adapter);
        // With four pages, a limit of 4 covers every other page, so all tab fragments stay alive
        // instead of being recreated when the user swipes away.
        mViewPager.setOffscreenPageLimit(4);
        // The indicator is not attached to the pager in any other way, so every scroll, selection
        // and state callback is forwarded here for the tab strip to track the pager.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });

        // The opening tab comes first from an order_page_index query parameter on the intent's
        // URI; for example, a link ending in ?order_page_index=2 opens tab 2.
        Uri uri = getIntent().getData();
        int index = 0;
        if (uri != null) {
            String pageParam = uri.getQueryParameter("order_page_index");
            if (!TextUtils.isEmpty(pageParam)) index = Integer.valueOf(pageParam);
        }
        // A missing parameter and a parameter of 0 look the same here, so both fall back to the
        // int extra of the same name, which itself defaults to 0, the first tab.
        if (index == 0) {
            index = getIntent().getIntExtra("order_page_index", 0);
        }
        mViewPager.setCurrentItem(index);
        // Called directly because setCurrentItem(0) on a fresh pager fires no onPageSelected, so
        // without this call the strip would not mark the first tab.
        magicIndicator.onPageSelected(index);
        currentPosition = index;
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 for a null array, so the navigator builds no tabs instead of failing.
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Built once per tab index; index is final, so the click listener below captures
                // this tab's own position.
                ColorFlipPagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.gray_text_f94));
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setText(tabTitles[index]);
                simplePagerTitleView.setTextSize(14);
                // Each title takes a quarter of the screen; a 1080-pixel-wide screen gives
                // 270-pixel titles, so the four tabs span the full width.
                simplePagerTitleView.setWidth(screenWidth / 4);

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moving the pager makes its listener update the indicator, so the click
                        // only needs to set the page and record it.
                        mViewPager.setCurrentItem(index);
                        currentPosition = index;
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // A sixteenth of the screen width by integer division: 1080 pixels gives a
                // 67-pixel line.
                indicator.setLineWidth(screenWidth / 16);
                indicator.setColors(getResources().getColor(R.color.indicator_start)
                        , getResources().getColor(R.color.indicator_end));

                indicator.setRoundRadius(16);
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_order;
    }

    /**
     * With no presenter, nothing in this class sends messages here.
     */
    @Override
    public void handleMessage(@NonNull Message message) {

    }

    @Nullable
    public BasePresenter createOrderPresenter() {
        return null;
    }

}
