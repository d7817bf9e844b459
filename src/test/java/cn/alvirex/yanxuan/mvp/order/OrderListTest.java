/*
 * Adds orders through the server, then checks three things: the all-orders tab pages by ten, a tab
 * with no orders shows its empty text, and a fully loaded list fetches nothing more at its end.
 */
package cn.alvirex.yanxuan.mvp.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.mvp.order.ui.activity.OrderActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.time.Duration;

import org.junit.Test;

public class OrderListTest extends OrderTestBase {

    @Test
    public void allTabPagesByTenAndAnEmptyTabSaysSo() {
        // Six bills add six orders to the six the list shows otherwise, making twelve. Every order
        // awaiting receipt is then confirmed so the to-receive tab is empty.
        for (int i = 0; i < 6; i++) send("POST", "v1/fe/cart/bill/", token, "{\"items\":[{\"goods_id\":2,\"sku_id\":0,\"num\":1}]}");
        String waiting = send("GET", "v1/fe/orders?status=WAIT_BUYER_CONFIRM_GOODS", token, null);
        for (JsonElement t : JsonParser.parseString(waiting).getAsJsonObject().getAsJsonArray("trades")) {
            send("PATCH", "v1/fe/orders/" + t.getAsJsonObject().get("tid").getAsString() + "/confirm/", token, "{}");
        }

        OrderActivity activity = open(OrderActivity.class);
        RecyclerView list = activity.findViewById(R.id.order_all_recyclerView);
        // The first page holds ten orders; scrolling to the end fetches the remaining two.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        scrollToBottom(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        assertNotNull(withText(activity.getWindow().getDecorView(), "目前没有待收货订单哦"));
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.order_view_pager)).getAdapter().getCount());

        // all 12 are loaded: reaching the bottom again loads nothing (no loading row comes and goes)
        int[] changes = {0};
        // Full-data change notifications are counted, so a count of zero after the second scroll
        // shows the adapter was not refreshed.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        scrollToBottom(list);
        assertEquals(0, changes[0]);
    }

    private static void scrollToBottom(RecyclerView list) {
        // smoothScrollToPosition only starts an animated scroll, so the main looper is idled for
        // two seconds to let the list reach its last row.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
