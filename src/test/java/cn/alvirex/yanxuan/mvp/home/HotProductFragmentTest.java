/*
 * Checks HotProductFragment goods lists in two places: the Home tab's pager and the sort tabs of
 * the product list screen. page finds the list of a given sort tab by the order type in its
 * fragment's arguments. The tests cover sales order and the handover to the next tab when the list
 * is scrolled past its end, time order in both directions, a failed reload, and paging a list to
 * its footer. One test stops the shared server and restarts it on the same port in a finally
 * block.
 */
package cn.alvirex.yanxuan.mvp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.mvp.ShopScreens;
import cn.alvirex.yanxuan.mvp.common.model.entity.goodsListEntity;
import cn.alvirex.yanxuan.mvp.common.widget.refresh.adpter.BaseQuickAdapter;
import cn.alvirex.yanxuan.mvp.index.ui.activity.MainActivity;
import cn.alvirex.yanxuan.mvp.product.ui.activity.ProductListActivity;

import java.net.URI;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import shopserver.ShopServer;

/** Goods lists (HotProductFragment) as the Home tab and the product list screen host them. */
@RunWith(RobolectricTestRunner.class)
public class HotProductFragmentTest extends ShopScreens {
    @Test
    public void homeTabListsItsTagBySalesAndItsEndMovesToTheNextTab() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager tabs = main.findViewById(R.id.viewpager);
        // The pager's adapter can still be null when the first polls run, so it is checked before
        // the tab's texts are read.
        until("first tab listed", () -> tabs.getAdapter() != null && texts(tabs.getChildAt(0)).contains("大豆香薰蜡烛"));
        String first = texts(tabs.getChildAt(0));
        // The first tab lists its tag's goods from most to least sold, and goods outside the tag,
        // such as the cup, do not appear.
        assertTrue(first, first.matches(".*泰国天然乳胶枕.*全棉水洗四件套.*大豆香薰蜡烛.*") && !first.contains("保温杯"));
        // untouched, the tab stays; the user's scroll to the end of its one page hands on to a next tab
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, tabs.getCurrentItem());
        RecyclerView goods = tabs.getChildAt(0).findViewById(R.id.recy);
        // Every poll flings the one-page list, and going past its end is what moves the pager on.
        until("next tab", () -> {
            fling(goods);
            return tabs.getCurrentItem() != 0;
        });
    }

    @Test
    public void newestSortsByTimeEitherWay() {
        ProductListActivity list = open(a -> ProductListActivity.start(a, "居家", "1", "product_group"));
        View goods = list.findViewById(R.id.product_list_container);
        tap(clickable(withText(goods, "上新")));   // first tap selects: oldest first
        until("oldest first", () -> texts(page(list, "update_time")).matches("全棉水洗四件套.*大豆香薰蜡烛.*泰国天然乳胶枕.*"));
        tap(clickable(withText(goods, "上新")));   // again: newest first
        until("newest first", () -> texts(page(list, "update_time")).matches("泰国天然乳胶枕.*大豆香薰蜡烛.*全棉水洗四件套.*"));
    }

    @Test
    public void aFailedReloadKeepsTheListAndDropsTheLoadingOverlay() {
        ProductListActivity list = open(a -> ProductListActivity.start(a, "居家", "1", "product_group"));
        View goods = list.findViewById(R.id.product_list_container);
        tap(clickable(withText(goods, "上新")));
        // page picks the sort tab's fragment whose order-type argument is "update_time".
        RecyclerView shown = page(list, "update_time");
        until("listed", () -> texts(shown).contains("大豆香薰蜡烛"));
        // The overlay sits in the list's parent, so it is looked up there.
        View overlay = ((View) shown.getParent()).findViewById(R.id.ll_no_net);
        // The port is saved so that the restarted server is on the address the app already uses.
        int port = URI.create(server.url()).getPort();
        server.stop();   // the shop is out of reach while the user sorts again
        try {
            tap(clickable(withText(goods, "上新")));
            until("overlay gone after the failure", () -> overlay.getVisibility() == View.GONE);
            assertTrue(texts(shown).contains("大豆香薰蜡烛"));
        } finally {
            // The server is restarted even when an assertion fails, so the tests that follow still
            // reach it.
            server = ShopServer.start(port);
        }
    }

    @Test
    public void listPagesToItsEnd() {
        ProductListActivity list = open(a -> ProductListActivity.start(a, "好物有理", "", "product_article_group_products"));
        RecyclerView goods = page(list, "sold_num");
        // Each poll flings, which loads the second page and then the "没有更多了" footer.
        until("second page and the end", () -> {
            fling(goods);
            return texts(goods).contains("没有更多了");
        });
        StringBuilder listed = new StringBuilder();
        // The titles come from the adapter's data and not from the views, so rows scrolled off
        // screen are counted too.
        for (Object item : ((BaseQuickAdapter<?, ?>) goods.getAdapter()).getData()) {
            listed.append(((goodsListEntity.goodsResultsBean) item).getTitle()).append('|');
        }
        // the recommended goods, best sellers first, three to a page
        assertEquals("每日坚果礼盒 30袋|泰国天然乳胶枕|不锈钢保温杯 450ml|全棉水洗四件套|", listed.toString());
    }

    /** The list of the product list screen's sort tab by that order type. */
    private static RecyclerView page(ProductListActivity list, String orderType) {
        // Searches the screen's fragments for the one whose arguments hold this order type, and
        // throws AssertionError when none match.
        for (Fragment tab : list.getSupportFragmentManager().getFragments()) {
            if (tab.getArguments() != null && orderType.equals(tab.getArguments().getString("HotProductFragment_order_type"))) {
                return tab.getView().findViewById(R.id.recy);
            }
        }
        throw new AssertionError("no tab " + orderType);
    }
}
