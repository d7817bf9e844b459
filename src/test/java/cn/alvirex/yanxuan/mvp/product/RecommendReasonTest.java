/*
 * Opens the recommend-reason article screen with two ids and checks what it shows and the result
 * it sets. In the found case the test reads the article text and view count and checks that the
 * count is returned as the activity result. It then waits for the server to store the view, opens
 * a second screen to see the count go up, and taps the goods link. The missing case passes an id
 * the server lacks and expects the error page, a toast and a cancelled result.
 */
package cn.alvirex.yanxuan.mvp.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.mvp.ShopScreens;
import cn.alvirex.yanxuan.mvp.product.ui.activity.ProductDetailActivity;
import cn.alvirex.yanxuan.mvp.product.ui.activity.RecommendReasonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The article page of a goods item, as the home tile and the recommend-reason label open it. */
@RunWith(RobolectricTestRunner.class)
public class RecommendReasonTest extends ShopScreens {
    @Test
    public void articleShowsCountsItsViewAndLinksItsGoods() {
        RecommendReasonActivity page = open(a -> RecommendReasonActivity.start(a, 1, 1));
        View content = page.findViewById(R.id.recommend_recyclerview);
        // The title and the count are matched as neighbouring pieces between | separators of the
        // text collected from the recycler.
        until("article shown", () -> texts(content).contains("睡个好觉，从一套好床品开始|1281 浏览|"));
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The default 0 would come back if the view_count extra were absent, so 1281 proves the
        // screen set it.
        assertEquals(1281, result.getIntExtra("view_count", 0));

        // the next reader sees the view this one added
        until("its view counted", () -> server.viewCount(1) == 1281);
        RecommendReasonActivity again = open(a -> RecommendReasonActivity.start(a, 1, 1));
        // The second open adds one more view: 1281 + 1 = 1282.
        until("counted", () -> texts(again.findViewById(R.id.recommend_recyclerview)).contains("|1282 浏览|"));

        // The button is looked up across the whole decor view, not only inside the article
        // recycler.
        tap(clickable(withText(page.getWindow().getDecorView(), "查看商品")));
        Intent goods = shadowOf(page).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(1, goods.getBundleExtra("ProductDetailActivity_item_id_bundle").getInt("ProductDetailActivity_item_id"));
    }

    @Test
    public void missingArticleShowsTheLostPageWithRetryAndNoResult() {
        RecommendReasonActivity page = open(a -> RecommendReasonActivity.start(a, 1, 999));
        TextView title = page.findViewById(R.id.page_err_title);
        until("lost page", () -> title.isShown() && title.getText().toString().startsWith("页面竟然走丢了"));
        // The toast carries the 404 text while the page switches to its error layout.
        assertEquals("404未找到", ShadowToast.getTextOfLatestToast());
        assertTrue(page.findViewById(R.id.btn_qust_net).isShown());
        // A failed load leaves the result code at RESULT_CANCELED, so nothing was handed back to
        // the caller.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }
}
