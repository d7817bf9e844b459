/*
 * A single test walks the main screen's Found tab. It flings the feed until the end footer shows
 * and checks a later row's text. It then opens one article for a result and passes that result
 * back, so the row's view count changes with no reload. Last it opens another article without
 * returning a result, and checks that the row keeps its old count until a pull to refresh fetches
 * the count the server now holds.
 */
package cn.alvirex.yanxuan.mvp.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.support.v7.widget.RecyclerView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.mvp.ShopScreens;
import cn.alvirex.yanxuan.mvp.find.ui.fragment.FoundFragment;
import cn.alvirex.yanxuan.mvp.index.ui.activity.MainActivity;
import cn.alvirex.yanxuan.mvp.product.ui.activity.RecommendReasonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The Found tab of the main screen: the article feed, its refresh, and counts back from the article page. */
@RunWith(RobolectricTestRunner.class)
public class FoundTest extends ShopScreens {
    @Test
    public void feedToTheEndRefreshesAndTakesCountsBackFromTheArticle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tab_pay_back));
        // The tab tap adds the fragment under its class name as tag, which is how its view is
        // found.
        View found = main.getSupportFragmentManager().findFragmentByTag(FoundFragment.class.getName()).getView();
        RecyclerView feed = found.findViewById(R.id.find_recyclerview);
        until("feed shown", () -> texts(feed).contains("睡个好觉，从一套好床品开始"));
        // Each poll flings once, so more pages load until the end footer text is among the feed's
        // texts.
        until("feed to the end", () -> {
            fling(feed);
            return texts(feed).contains("更多精彩内容，敬请期待…");
        });
        // texts joins the shown strings with "|", and passing it as the message shows the whole
        // feed if the row is missing.
        assertTrue(texts(feed), texts(feed).contains("一只保温杯的自我修养|不锈钢保温杯 450ml|210 浏览"));

        // a row's article opened for its result sends the new count back to that row
        feed.scrollToPosition(0);
        until("top", () -> withText(feed, "选枕头，先看你的睡姿") != null);
        tap(clickable(withText(feed, "选枕头，先看你的睡姿")));
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        RecommendReasonActivity page = open(opened.intent);
        until("article shown", () -> shadowOf(page).getResultIntent() != null);
        shadowOf(main).receiveResult(opened.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        // The row takes its new count of 861 from the returned intent alone.
        until("count back", () -> texts(feed).contains("|861 浏览|"));

        // an article left without handing back its result: a pull fetches the count it added
        tap(clickable(withText(feed, "睡个好觉，从一套好床品开始")));
        open(shadowOf(main).getNextStartedActivityForResult().intent);
        // The server has counted the view (1281) while the row still shows 1280, because no result
        // was passed back.
        until("its view counted", () -> server.viewCount(1) == 1281);
        assertTrue(texts(feed).contains("|1280 浏览|"));
        pull(found.findViewById(R.id.find_pull_refresh_header));
        until("refreshed", () -> texts(feed).contains("|1281 浏览|"));
    }
}
