/*
 * Shows one product's detail page: a view pager holds a single DetailTotalFragment for the item id
 * taken from the launch intent, under a custom title bar with a tab strip, plain title text and a
 * back icon. The hosted fragments call onScrollChanged with a URI whose fragment part names the
 * sender and whose query carries the list scroll offset, the banner height or the current page.
 * Those values set the alpha of the title bar, status-bar spacer and back icon, and choose between
 * the tab strip and the title text. onPageScrolled and onPageSelected reuse the same stored alphas
 * while paging, and onCreate depends on the bundle that start builds.
 */
package cn.alvirex.yanxuan.mvp.product.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.base.BaseActivity;
import cn.alvirex.yanxuan.app.widght.ToastUtils;
import cn.alvirex.yanxuan.mvp.common.model.entity.TabEntity;
import cn.alvirex.yanxuan.mvp.common.widget.viewPage.HorViewPager;
import cn.alvirex.yanxuan.mvp.product.presenter.ProductPresenter;
import cn.alvirex.yanxuan.mvp.product.ui.adapter.VPAdapter;
import cn.alvirex.yanxuan.mvp.product.ui.fragment.DetailFragment;
import cn.alvirex.yanxuan.mvp.product.ui.fragment.DetailTotalFragment;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @描述 商品详情页面
 * */
public class ProductDetailActivity extends BaseActivity
        implements IView, DetailFragment.OnScrollListener, DetailTotalFragment.FragmentUriListener {
    @BindView(R.id.ymj_title)
    Toolbar mTitle;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.view_line)
    View lineView;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;//标题tv
    private RxPermissions mRxPermissions;
    CommonTabLayout mTabLayout;
    TextView mTvTitle;
    RelativeLayout mTitleLayout;
    VPAdapter mAdapter;
    FragmentManager mFragmentManager;
    /**
     * Spacer above the title bar; initData sets its height to the status bar height, and its alpha
     * follows the title bar's.
     */
    View mEmptyTopView;
    ViewGroup.LayoutParams mEmptyTopParams;
    /**
     * Product id from the launch bundle; it is 0 if the bundle lacks the key, and it is passed to
     * DetailTotalFragment and to the retry request.
     */
    private int mItemId;//itemid
    HorViewPager mViewPager;
    List<Fragment> mFragments = new ArrayList<>();
    /**
     * One title, so the tab strip has one tab to match the single page in the pager.
     */
    private String[] mTabTitles = {"商品详情"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Title alpha last derived from scroll in onScrollChanged; a pager drag starts from it, and
     * onPageSelected restores it on page 0.
     */
    float mTitleAlpha = 1.0f;
    /**
     * Set by onScrollChanged and used as the starting point when the pager is dragged.
     */
    float mBackIconAlpha = 1.0f;//返回图标的透明度
    float mCurrentTitleAlpha = 0f;
    float mCurrentBackAlpha = 0f;
    /**
     * Last list scroll offset and banner height reported by DetailFragment; both stay 0 until the
     * first report arrives.
     */
    int mScrollY = 0;
    float mBannerHeight = 0f;
    /**
     * Page index last reported by DetailTotalFragment; 0 shows the tab strip and any other value
     * shows the plain title.
     */
    int mCurrentPage = 0;
    @Override
    @Nullable
    public IPresenter obtainPresenter() {
        return createPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so the id is already set when anything run from the base
        // class setup reads it; this throws if the intent has no bundle under this key, so the
        // activity must be opened through start.
        mItemId = getIntent().getBundleExtra("ProductDetailActivity_item_id_bundle")
                .getInt("ProductDetailActivity_item_id", 0);
        super.onCreate(savedInstanceState);
        // The bound toolbar and divider are hidden after super.onCreate, and the page's own title
        // layout rl_title is shown in their place; the null checks cover a layout without them.
        if (mTitle != null)
            mTitle.setVisibility(View.GONE);
        if (lineView != null)
            lineView.setVisibility(View.GONE);
    }

    @Override
    protected void onRetryClick() {
        // Resends the footprint request for this item with a JSON body in which the id is a
        // string, e.g. id 42 gives {"item_id":"42"}; nothing is sent if no presenter exists.
        if (presenter != null)
            ((ProductPresenter) presenter).submitFootprints(me.jessyan.art.mvp.Message.obtain(this),
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"item_id\":\"" + mItemId + "\"}"));
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.layout_product_detail;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mViewPager = (HorViewPager) findViewById(R.id.vp);
        mTabLayout = (CommonTabLayout) findViewById(R.id.tl_1);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mEmptyTopView = findViewById(R.id.viewEmptyTop);
        mTitleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        // Sizes the spacer to the status bar height so the custom title bar sits below the status
        // bar; ImmersionBar then switches the status bar to dark text.
        mEmptyTopParams = mEmptyTopView.getLayoutParams();
        mEmptyTopParams.height = getStatusBarHeight();
        mEmptyTopView.setLayoutParams(mEmptyTopParams);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        mFragmentManager = getSupportFragmentManager();
        // The list holds only the single DetailTotalFragment for mItemId, and VPAdapter is built
        // on this list.
        mFragments.add(DetailTotalFragment.newInstance(mItemId));
        mAdapter = new VPAdapter(mFragmentManager, mFragments);
        mViewPager.setAdapter(mAdapter);
        // Keeps one page on each side alive so a neighbouring page keeps its state while paging.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setCurrentItem(0);

        // Builds one TabEntity per title; the count must match the pager's pages for tab and page
        // positions to line up.
        for (int i = 0; i < mTabTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTabTitles[i]));
        }
        mTabLayout.setTextsize(16);
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setCurrentTab(0);
        // Tab clicks move the pager, and onPageSelected moves the tab back, so both stay on the
        // same index.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }
            @Override
            public void onTabReselect(int position) {
            }
        });
        //ViewPager滑动监听事件
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Blends the title alpha toward 1 as page 0 is dragged off: with mTitleAlpha 0.4
                // and positionOffset 0.5, the result is 0.4 + 0.6 * 0.5 = 0.7.
                if (position == 0) {
                    //title渐变
                    mCurrentTitleAlpha = mTitleAlpha + (1.0f - mTitleAlpha) * positionOffset;
                    // Near-zero values snap to 0, so the title bar is fully hidden rather than
                    // faintly visible.
                    if (mCurrentTitleAlpha <= 0.05f)
                        mCurrentTitleAlpha = 0;
                    mEmptyTopView.setAlpha(mCurrentTitleAlpha);
                    mTitleLayout.setAlpha(mCurrentTitleAlpha);

                    // While the list is in the upper half of the banner, the round back icon fades
                    // out over the first half of the drag and the plain icon fades in over the
                    // second: offset 0.25 gives the round icon at 0.5 alpha, and offset 0.75 gives
                    // the plain icon at 0.5.
                    if (mScrollY < mBannerHeight / 2) {
                        if (positionOffset < 0.5f) {
                            mCurrentBackAlpha = mBackIconAlpha * (1 - positionOffset * 2);
                            iv_back.setImageResource(R.drawable.icon_back_round);
                            iv_back.setAlpha(mCurrentBackAlpha);
                        } else {
                            mCurrentBackAlpha = (positionOffset - 0.5f) * 2;
                            iv_back.setImageResource(R.drawable.icon_back);
                            iv_back.setAlpha(mCurrentBackAlpha);
                        }
                    } else {
                        // Past half the banner the icon alpha is blended toward 1 in the same way
                        // as the title.
                        mCurrentBackAlpha = mBackIconAlpha + (1.0f - mBackIconAlpha) * positionOffset;
                        iv_back.setAlpha(mCurrentBackAlpha);
                    }
                }
            }
            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
                // Leaving page 0 makes the title bar fully opaque; returning restores the
                // scroll-derived alpha on both the spacer and the title bar.
                if (position > 0) {
                    mTitleLayout.setAlpha(1.0f);
                } else {
                    mEmptyTopView.setAlpha(mTitleAlpha);
                    mTitleLayout.setAlpha(mTitleAlpha);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Nullable
    public ProductPresenter createPresenter() {
        return new ProductPresenter(getApplicationContext(), me.jessyan.art.utils.ArtUtils.obtainAppComponentFromContext(this), mRxPermissions);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Dispatches on the message's string tag: the detail-loaded tag does nothing, and the
        // failure tag shows the message object's text as a toast, with a null object shown as the
        // text null.
        switch (message.str) {
            case "home_fragment_hotp_roduct_detail"://商品详情返回
                break;
            case "product_list_failed_page":
                ToastUtils.showToast(getApplicationContext(), message.obj + "");
                break;
        }
    }

    /**
     * Only the back icon is bound here, and clicking it closes the page.
     */
    @OnClick({R.id.iv_back})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * @param context        启动类上下文
     * @param itemId        商品id
     * @description 启动类
     * */
    public static void start(Activity context, int itemId) {
        // Wraps the id in a nested bundle under the keys that onCreate reads; changing either key
        // here requires the same change there.
        Intent intent = new Intent(context, ProductDetailActivity.class);
        Bundle idBundle = new Bundle();
        idBundle.putInt("ProductDetailActivity_item_id", itemId);
        intent.putExtra("ProductDetailActivity_item_id_bundle", idBundle);
        context.startActivity(intent);
    }

    /*滚动监听*/
    @Override
    public void onScrollChanged(Uri uri) {
        // A DetailFragment URI carries rv_scrollY and banner_height; both must be present and
        // numeric, because the parse calls below throw otherwise.
        if (TextUtils.equals(uri.getFragment(), ("DetailFragment"))) {
            String scrollYStr = uri.getQueryParameter("rv_scrollY");
            String bannerHeightStr = uri.getQueryParameter("banner_height");
            Log.e("tag", bannerHeightStr);
            mScrollY = Integer.valueOf(scrollYStr);
            mBannerHeight = Float.valueOf(bannerHeightStr);

            // There are three bands. At the top (offset below 1) the title is hidden and the round
            // back icon is fully shown. Inside the banner both fade by position. At or past the
            // banner bottom the title is fully opaque on a white spacer, and the back icon keeps
            // its last alpha.
            if (mScrollY < 1){
                mTitleAlpha = 0f;
                mBackIconAlpha = 1.0f;
                mTitleLayout.setAlpha(mTitleAlpha);
                mEmptyTopView.setAlpha(mTitleAlpha);
                iv_back.setAlpha(mBackIconAlpha);
            } else if (mScrollY > 0 && mScrollY < mBannerHeight) {
                // Title alpha is the scrolled fraction of the banner: a banner of 600 and a scroll
                // of 150 give 0.25.
                mTitleAlpha = mScrollY / mBannerHeight;
                mTitleLayout.setAlpha(mTitleAlpha);
                mEmptyTopView.setAlpha(mTitleAlpha);
               if (mScrollY < mBannerHeight / 2) {//banner显示一半
                   iv_back.setImageResource(R.drawable.icon_back_round);
                   // The round icon fades twice as fast as the title appears and reaches 0 at half
                   // the banner: a scroll of 150 out of 600 gives 1 - 0.5 = 0.5, and negative
                   // values are not applied.
                   mBackIconAlpha = 1 - mTitleAlpha * 2;
                   if (mBackIconAlpha >= 0)
                    iv_back.setAlpha(mBackIconAlpha);//大圆图标
               } else {
                   iv_back.setImageResource(R.drawable.icon_back);
                   // The plain icon fades in over the lower half of the banner: a scroll of 450
                   // out of 600 gives (450 - 300) / 300 = 0.5.
                   mBackIconAlpha = (mScrollY - mBannerHeight * 0.5f) / (mBannerHeight * 0.5f);
                   iv_back.setAlpha(mBackIconAlpha);//普通图标
               }
            } else {
                mEmptyTopView.setBackgroundColor(Color.WHITE);
                mTitleAlpha = 1.0f;
                mTitleLayout.setAlpha(mTitleAlpha);
                mEmptyTopView.setAlpha(mTitleAlpha);
            }
        }
        // A DetailTotalFragment URI carries which_page, which must be a numeric string; page 0
        // shows the tab strip and any other page shows the plain title text.
        if (TextUtils.equals(uri.getFragment(),("DetailTotalFragment"))) {
            String currentPageStr = uri.getQueryParameter("which_page");
            mCurrentPage = Integer.valueOf(currentPageStr);
            if (mCurrentPage == 0) {
                mTvTitle.setVisibility(View.GONE);
                mTabLayout.setVisibility(View.VISIBLE);
            } else {
                mTvTitle.setVisibility(View.VISIBLE);
                mTabLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据dimen名称获取系统dimen的像素值
     **/
    private int getDimenPixelByName(String name) {
        String packageName = "android";
        int result = 0;
        try {
            // Looks the dimen up by name in the system android package; an unknown name yields id
            // 0, and the method then returns 0.
            int resourceId = getResources().getIdentifier(name, "dimen", packageName);
            if (resourceId > 0) {
                float sizeOne = getResources().getDimensionPixelSize(resourceId);
                float densityOne = Resources.getSystem().getDisplayMetrics().density;
                float size = getResources().getDisplayMetrics().density;
                // Scales the pixel size by the system density over the app's density. These are
                // usually equal, so 72 px stays 72, but a system density of 3.0 and an app density
                // of 2.0 would give 72 * 3 / 2 = 108.
                result = Math.round(sizeOne*densityOne/size);
            }
        } catch (Resources.NotFoundException e) {

        }
        return result;
    }

    /**
     * Status bar height in pixels, or 0 when the system dimen cannot be found; initData uses it
     * for the spacer height.
     */
    public int getStatusBarHeight() {
        return getDimenPixelByName("status_bar_height");
    }
}
