/*
 * Opens WorthBuyActivity and flings its article list to the end footer, then checks one row's
 * title and view count. It taps that article and checks the intent started for a result. It opens
 * the article page, waits for the server to count the view, and only then pulls to refresh, since
 * no result goes back to the list.
 */
package cn.alvirex.yanxuan.mvp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.mvp.ShopScreens;
import cn.alvirex.yanxuan.mvp.home.ui.activity.WorthBuyActivity;
import cn.alvirex.yanxuan.mvp.product.ui.activity.RecommendReasonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WorthBuyTest extends ShopScreens {
    @Test
    public void articlesToTheEndOpenOneAndPullToRefresh() {
        WorthBuyActivity worth = open(WorthBuyActivity::start);
        RecyclerView list = worth.findViewById(R.id.home_recy_commond);
        until("articles to the end", () -> {
            fling(list);
            return texts(list).contains("更多精彩内容，敬请期待…");
        });
        assertTrue(texts(list), texts(list).contains("选枕头，先看你的睡姿|2024-"));
        assertTrue(texts(list), texts(list).contains("|860 浏览|"));
        // The list goes back to the top so that the tapped row is laid out.
        list.scrollToPosition(0);

        tap(clickable(withText(list, "选枕头，先看你的睡姿")));
        ShadowActivity.IntentForResult article = shadowOf(worth).getNextStartedActivityForResult();
        assertEquals(RecommendReasonActivity.class.getName(), article.intent.getComponent().getClassName());
        // The article is started for a result with request code 10234.
        assertEquals(10234, article.requestCode);
        RecommendReasonActivity page = open(article.intent);
        until("article shown", () -> texts(page.findViewById(R.id.recommend_recyclerview)).contains("选枕头，先看你的睡姿"));
        // Opening the page raises the server's count for article 2 from 860 to 861.
        until("its view counted", () -> server.viewCount(2) == 861);

        // back on the list without its result: a pull fetches the count the article screen added
        pull(worth.findViewById(R.id.find_pull_refresh_header));
        until("refreshed", () -> texts(list).contains("|861 浏览|"));
    }
}
