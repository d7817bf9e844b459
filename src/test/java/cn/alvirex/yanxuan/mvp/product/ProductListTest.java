/*
 * Drives the product-list screens through the shared ShopScreens helpers. Each test opens an
 * activity with its static start method, checks the toolbar title and the goods in the recycler,
 * then taps one good. assertOpensProduct is the shared last step. It taps the matching item, takes
 * the next started intent from the activity's Robolectric shadow, and checks that the intent
 * targets ProductDetailActivity with the expected item id. The themed test builds its config
 * module from JSON with Gson and points the background image at the test server.
 */
package cn.alvirex.yanxuan.mvp.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.mvp.ShopScreens;
import cn.alvirex.yanxuan.mvp.common.model.entity.HomeInfoEntity;
import cn.alvirex.yanxuan.mvp.product.ui.activity.ProductDetailActivity;
import cn.alvirex.yanxuan.mvp.product.ui.activity.ProductListActivity;
import cn.alvirex.yanxuan.mvp.product.ui.activity.ProductNewsActivity;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The product lists the home links open (HomeLinkUtil): a tag's goods, and a tap opens one. */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest extends ShopScreens {
    @Test
    public void tagListShowsItsGoodsAndATapOpensOne() {
        ProductListActivity list = open(a -> ProductListActivity.start(a, "居家", "1", "product_group"));
        assertEquals("居家", text(list, R.id.toolbar_title));
        // The check waits for one known title first. The snapshot taken on the next line then sees
        // the loaded list rather than an empty one.
        until("goods listed", () -> texts(list.findViewById(R.id.recy)).contains("泰国天然乳胶枕"));
        String shown = texts(list.findViewById(R.id.recy));
        // Three titles must appear and one must not, so the check covers both inclusion and
        // exclusion. The full text is passed as the message so a failure shows everything the list
        // rendered.
        assertTrue(shown, shown.contains("全棉水洗四件套") && shown.contains("大豆香薰蜡烛") && !shown.contains("保温杯"));
        assertOpensProduct(list, "泰国天然乳胶枕", 5);
    }

    @Test
    public void themedListShowsItsBannerColourAndGoods() {
        // The bg_image URL is built from server.url(), so the banner image is fetched from the
        // local test server.
        HomeInfoEntity.ConfigModBean mod = new Gson().fromJson("{main_title:'居家上新', link_type:'product_group', main_color:'#F05A2F',"
                + " nav_color:'#FFFFFF', bg_image:{orig_file:'" + server.url() + "img/grid2-bg.png'}, link_params:{tag_id:'1'}}", HomeInfoEntity.ConfigModBean.class);
        ProductNewsActivity news = open(a -> ProductNewsActivity.start(a, mod, "1", "product_group"));
        assertEquals("居家上新", text(news, R.id.toolbar_title));
        // main_color from the module becomes the root view's background, which is read back as a
        // ColorDrawable and compared with the parsed value.
        assertEquals(Color.parseColor("#F05A2F"), ((ColorDrawable) news.findViewById(R.id.ll_root_view).getBackground()).getColor());
        // For this module the news recycler holds exactly one item, separate from the goods list
        // checked below.
        assertEquals(1, ((RecyclerView) news.findViewById(R.id.recy_news)).getAdapter().getItemCount());
        until("goods listed", () -> texts(news.findViewById(R.id.recy)).contains("全棉水洗四件套"));
        assertOpensProduct(news, "全棉水洗四件套", 1);
    }

    /**
     * Finds the view showing the title inside the goods recycler, taps its clickable view, and
     * inspects the intent the screen then started. The item id sits inside a bundle extra, so it
     * is read in two steps.
     */
    private static void assertOpensProduct(Activity screen, String title, int itemId) {
        tap(clickable(withText(screen.findViewById(R.id.recy), title)));
        // getNextStartedActivity removes the intent it returns, so a second call would see the
        // following start, not this one.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(itemId, next.getBundleExtra("ProductDetailActivity_item_id_bundle").getInt("ProductDetailActivity_item_id"));
    }
}
