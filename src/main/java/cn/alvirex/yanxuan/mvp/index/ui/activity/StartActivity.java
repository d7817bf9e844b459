/*
 * Shows a three-page swipeable guide and then opens MainActivity. onCreate clears the first-launch
 * flag and inflates one page per drawable pair into pageViews. It hands that list to
 * GuidePagerAdapter, which only attaches and detaches those prebuilt views. The last page's bottom
 * view and a 25-second timer both call navigateToMain, and the navigated flag lets only the first
 * of them start MainActivity.
 */
package cn.alvirex.yanxuan.mvp.index.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.base.BaseActivity;
import cn.alvirex.yanxuan.app.util.StatusBarUtil;
import cn.alvirex.yanxuan.app.util.UserPrefs;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IPresenter;

public class StartActivity extends BaseActivity {
    /**
     * 引导页图标
     */
    private int[] guideImageIds = {R.drawable.guidepage_img1, R.drawable.guidepage_img2, R.drawable.guidepage_img3};

    /**
     * 引导页标题
     */
    private int[] guideTitleIds = {R.drawable.guidepage_title1, R.drawable.guidepage_title2, R.drawable.guidepage_title3};


    /**
     * Filled once in onCreate with three pages, where index i shows guideImageIds[i] and
     * guideTitleIds[i]; the adapter reuses these same instances rather than inflating new ones.
     */
    private List<View> pageViews;
    ViewPager viewPager;

    private RxPermissions mRxPermissions;

    /**
     * 0 until navigateToMain first runs, then 1 for good.
     */
    private int navigated;

    /**
     * Runs the 25-second timer; its callback is removed when the guide is destroyed.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            StatusBarUtil.setTransparentStatusBar(this);
            StatusBarUtil.setStatusBarDarkMode(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_start);
        mRxPermissions = new RxPermissions(this);

        // Cleared before the guide is shown, so the splash screen's next isFirstLaunch check goes
        // to MainActivity even if the user leaves the guide early.
        UserPrefs.saveFirstLaunch(this, false);

        viewPager = findViewById(R.id.viewpager_start);
        pageViews = new ArrayList<View>();

        // The bound 3 has to match the length of both drawable arrays and
        // GuidePagerAdapter.getCount.
        for (int i = 0; i < 3; i++) {
            LinearLayout view = (LinearLayout) View.inflate(this,
                    R.layout.fragment_start, null);
            ((ImageView) view.findViewById(R.id.iv_guide_icon))
                    .setImageResource(guideImageIds[i]);
            ((ImageView) view.findViewById(R.id.iv_guide_title))
                    .setImageResource(guideTitleIds[i]);
            view.setBackground(getResources().getDrawable(R.drawable.guide_page_bg));
            // Only the third page (index 2) shows the bottom view and makes it a tap target for
            // leaving the guide.
            if (i == 2) {
                view.findViewById(R.id.rl_bottom_view).setVisibility(View.VISIBLE);
                view.findViewById(R.id.rl_bottom_view).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        navigateToMain();
                    }
                });
            }
            pageViews.add(view);
        }
        GuidePagerAdapter pageAdapter = new GuidePagerAdapter();
        viewPager.setAdapter(pageAdapter);

        navigated = 0;
        // If the user never taps through, the guide leaves by itself after 25,000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigateToMain();
            }
        }, 25000L);//延迟25秒后自动跳转到主页
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending callback keeps the timer from running navigateToMain on a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        this.mRxPermissions = null;
    }


    /**
     * Checks and sets navigated before starting MainActivity, so a tap at 10 s followed by the
     * timer at 25 s starts MainActivity once.
     */
    private void navigateToMain() {
        if (navigated != 0) {
            return;
        }
        navigated = 1;
        startActivity(new Intent(getApplicationContext(),
                cn.alvirex.yanxuan.mvp.index.ui.activity.MainActivity.class));
        finish();
    }

    /**
     * isViewFromObject compares by identity because instantiateItem returns the page view itself
     * as the key object.
     */
    class GuidePagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    @Nullable
    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return 0;
    }
}
