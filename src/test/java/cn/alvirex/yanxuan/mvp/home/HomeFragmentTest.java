/*
 * Builds MainActivity before each test and waits until the Home tab has filled from the shop
 * server. The tests then check the sections' contents, a pull that reloads them, and the intent
 * that each tapped element starts. opened turns a tap into the intent it started and clears the
 * queue, so the taps in a row each read their own intent.
 */
package cn.alvirex.yanxuan.mvp.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.mvp.ShopScreens;
import cn.alvirex.yanxuan.mvp.index.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Home tab as the main screen shows it at start, filled from the shop server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends ShopScreens {
    private Activity main;
    private View home;

    @Before
    public void openMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The pull-refresh header wraps the Home content, so it serves both as the root for texts
        // and as the view that pull drags.
        home = main.findViewById(R.id.find_pull_refresh_header);
        until("home filled", () -> texts(home).contains("选枕头，先看你的睡姿"));
    }

    @Test
    public void showsBannerTilesGridTabsTextsAndArticles() {
        // The banner's ViewPager is the first child of the home_banner container.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.home_banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        // texts ends each shown string with "|", hence the trailing bar.
        assertEquals("居家|厨具|服饰|美食|值得买|", texts(main.findViewById(R.id.recy)));
        assertEquals(4, ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals("居家|厨具|服饰|美食|", texts(main.findViewById(R.id.tablayout)));
        assertEquals("搜索 四件套", text(main, R.id.tv_search_title));
        assertEquals("热门商品", text(main, R.id.tv_hot_goods_name));
        assertEquals(3, rows(main.findViewById(R.id.home_recy_commond)));
    }

    @Test
    public void pullReloadsTheHome() {
        ((TextView) main.findViewById(R.id.tv_search_title)).setText("");
        pull(home);
        until("text config again", () -> "搜索 四件套".equals(text(main, R.id.tv_search_title)));
    }

    @Test
    public void tapsOpenTheLinkedScreens() {
        ViewGroup banner = (ViewGroup) ((ViewGroup) main.findViewById(R.id.home_banner)).getChildAt(0);
        // The first banner page opens the product whose id 3 is stored in a bundle extra.
        assertEquals(3, opened(banner.getChildAt(0)).getBundleExtra("ProductDetailActivity_item_id_bundle").getInt("ProductDetailActivity_item_id"));
        RecyclerView grid = main.findViewById(R.id.recy);
        Intent list = opened(withText(grid, "厨具"));
        assertEquals("厨具|2|product_group", list.getStringExtra("ProductListActivity_title") + "|"
                + list.getStringExtra("ProductListActivity_tag_id") + "|" + list.getStringExtra("ProductListActivity_product_type"));
        // The package part of the class name is stripped, leaving the simple class name.
        assertEquals("WorthBuyActivity", opened(withText(grid, "值得买")).getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals(1, opened(main.findViewById(R.id.iv_commend_left_pic)).getIntExtra("article_id", 0));
        assertEquals("1", opened(main.findViewById(R.id.iv_commend_top_pic)).getStringExtra("ProductNewsActivity_tag_id"));
        assertEquals("product_article_group_products",
                opened(main.findViewById(R.id.iv_commend_bottom_pic)).getStringExtra("ProductListActivity_product_type"));
        assertEquals("搜索 四件套", opened(main.findViewById(R.id.ll_search)).getBundleExtra("search_title_bundle").getString("search_title"));
    }

    private Intent opened(View v) {
        tap(clickable(v));
        Intent next = shadowOf(main).getNextStartedActivity();
        // Dropping any other intents the tap started leaves the next call to read only the intent
        // of its own tap.
        shadowOf(main).clearNextStartedActivities();
        return next;
    }
}
