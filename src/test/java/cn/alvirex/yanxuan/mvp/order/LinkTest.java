/*
 * Each link becomes a VIEW intent that the package manager matches to an activity, which is then
 * launched with an explicit class name so the test can build it. The test checks the order pager's
 * tab, the seven refunds, and the order number on a refund's detail.
 */
package cn.alvirex.yanxuan.mvp.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import cn.alvirex.yanxuan.R;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The app's links, resolved as the system resolves a VIEW intent, open the orders, the after-sale list and a refund. */
public class LinkTest extends OrderTestBase {

    @Test
    public void linksOpenTheOrdersOnATabTheRefundListAndARefund() {
        // The order_page_index query value selects the pager tab, so 2 gives the third tab.
        Activity orders = openLink("yanxuan://orders?order_page_index=2");
        assertEquals(2, ((ViewPager) orders.findViewById(R.id.order_view_pager)).getCurrentItem());

        RecyclerView refunds = openLink("yanxuan://refunds").findViewById(R.id.refund_recyclerView);
        waitUntil(() -> refunds.getAdapter().getItemCount() == 7);

        // The first refund from the server supplies both the id for the link and the tid that the
        // detail must show once loaded.
        JsonObject first = JsonParser.parseString(send("GET", "v1/fe/refunds", token, null)).getAsJsonObject()
                .getAsJsonArray("results").get(0).getAsJsonObject();
        Activity refund = openLink("yanxuan://refund?intent_key_refund_id=" + first.get("refund_id").getAsString());
        waitUntil(() -> first.get("tid").getAsString().equals(text(refund, R.id.refund_detail_no)));
    }

    private static Activity openLink(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // MATCH_DEFAULT_ONLY keeps only activities that declare the default category, as a real
        // VIEW launch needs; if nothing matches, the assertion fails with the link as its message.
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(link, found);
        // The class name is set on the same intent, so the data URI is kept and the activity can
        // read its query parameters.
        return open(view.setClassName(found.activityInfo.packageName, found.activityInfo.name));
    }
}
