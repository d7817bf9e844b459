package cn.alvirex.yanxuan.mvp.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.TestLogin;
import cn.alvirex.yanxuan.mvp.ShopScreens;
import cn.alvirex.yanxuan.mvp.my.ui.activity.FootPrintActivity;
import cn.alvirex.yanxuan.mvp.product.ui.activity.ProductDetailActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Footprints: rows grouped under their day, select and delete, tap to open the product. */
@RunWith(RobolectricTestRunner.class)
public class FootPrintActivityTest extends ShopScreens {
    private FootPrintActivity activity;
    private RecyclerView list;

    /** A fresh server for each test (the app of the next test boots on it), as one deletes rows. */
    @After
    public void nextServer() {
        stopShopServer();
        shopServer();
    }

    @Before
    public void open() {
        TestLogin.login(server, RuntimeEnvironment.getApplication());
        activity = Robolectric.setupActivity(FootPrintActivity.class);
        list = activity.findViewById(R.id.recyclerView);
        assertTrue(TestLogin.waitFor(() -> list.getAdapter().getItemCount() > 0));
        layout();
    }

    private void layout() {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
    }

    /** The texts of the rows: a day header's date, or an item's title and price. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView day = row.findViewById(R.id.company_tip);
            rows.add(day != null ? day.getText().toString()
                    : ((TextView) row.findViewById(R.id.content_text)).getText() + " " + ((TextView) row.findViewById(R.id.price_text)).getText());
        }
        return rows;
    }

    private int days() {
        int days = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) days += list.getAdapter().getItemViewType(i) == 0 ? 1 : 0;
        return days;
    }

    @Test
    public void rowsAreGroupedByDayAndPaged() {
        // Seeded (newest first): goods 3 seen today, 6 and 1 yesterday, all 8 goods on each of the 3 days before.
        List<String> rows = rows();
        assertEquals(java.time.LocalDate.now().toString(), rows.get(0));
        assertEquals("男式纯棉圆领T恤 ¥79.00", rows.get(1));
        assertEquals(java.time.LocalDate.now().minusDays(1).toString(), rows.get(2));
        // A page of 20 footprints under 5 days; the second page's 7 join the last day shown.
        assertEquals(25, list.getAdapter().getItemCount());
        list.smoothScrollBy(0, list.computeVerticalScrollRange()); // the window may lay the list out shorter meanwhile
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the scroll settles at the bottom
        assertTrue(TestLogin.waitFor(() -> list.getAdapter().getItemCount() == 32));
        assertEquals(5, days());
    }

    @Test
    public void aLaterPageLeftEmptyByADeleteDropsTheLoadMoreRow() {
        activity.findViewById(R.id.tv_toolbar_right).performClick();
        layout();
        list.getChildAt(5).performClick(); // the header of the day with 8 rows
        activity.findViewById(R.id.foot_print_delete).performClick();
        assertTrue(TestLogin.waitFor(() -> list.getAdapter().getItemCount() == 16));
        layout();
        synchronized (server) { // the server answers once the load-more row is drawn
            list.smoothScrollBy(0, list.computeVerticalScrollRange()); // the window may lay the list out shorter meanwhile
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            layout();
            assertEquals(17, list.getChildCount());
        }
        // 19 footprints are left on the server, so the second page is empty
        assertTrue(TestLogin.waitFor(() -> list.getAdapter().getItemCount() == 16));
        layout();
        assertEquals(16, list.getChildCount());
    }

    @Test
    public void checkedRowsAreDeleted() {
        activity.findViewById(R.id.tv_toolbar_right).performClick();
        layout();
        ((CheckBox) list.getChildAt(1).findViewById(R.id.check_box)).setChecked(true);
        layout();
        // The only row of today is checked, so today's header shows checked too.
        assertEquals(R.drawable.icon_selected, shadowOf(list.getChildAt(0).findViewById(R.id.check_box).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.icon_unselected, shadowOf(list.getChildAt(2).findViewById(R.id.check_box).getBackground()).getCreatedFromResId());

        activity.findViewById(R.id.foot_print_delete).performClick();
        assertTrue(TestLogin.waitFor(() -> list.getAdapter().getItemCount() == 23));
        layout();
        assertEquals(java.time.LocalDate.now().minusDays(1).toString(), rows().get(0));
    }

    @Test
    public void tappedRowOpensTheProduct() {
        list.getChildAt(3).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        // Row 3 is 每日坚果礼盒, goods 6.
        assertEquals(6, next.getBundleExtra("ProductDetailActivity_item_id_bundle").getInt("ProductDetailActivity_item_id"));
    }
}
