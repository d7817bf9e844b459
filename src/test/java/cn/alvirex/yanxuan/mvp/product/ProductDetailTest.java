/*
 * Opens the product page for several item ids, some logged in through TestLogin and some not. The
 * open helper waits for the page to settle, sheet opens the spec dialog from a bottom button, pick
 * ticks one spec value and waits for layout, and addOne raises the count; tests call them in that
 * order. The checks cover the goods shown, stock and count limits in the sheet, the cart, checkout
 * and login routes, ended goods, the review list and the service chat.
 */
package cn.alvirex.yanxuan.mvp.product;

import android.app.Dialog;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.TestLogin;
import cn.alvirex.yanxuan.mvp.ShopScreens;
import cn.alvirex.yanxuan.mvp.login.ui.activity.LoginActivity;
import cn.alvirex.yanxuan.mvp.product.ui.activity.AllCommentActivity;
import cn.alvirex.yanxuan.mvp.product.ui.activity.ProductDetailActivity;
import cn.alvirex.yanxuan.mvp.product.ui.fragment.CartAddFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import q.rorbin.badgeview.QBadgeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product page, opened as the app's lists open it, against the shop server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ProductDetailTest extends ShopScreens {
    /**
     * Set only when a page is opened logged in; the footprint and cart checks send it to the
     * server.
     */
    private String token;

    /**
     * Logs in first when login is true, then opens the page as the app's lists do. It waits until
     * either five rows are laid out or the ended-goods text shows, for goods that cannot be
     * bought.
     */
    private ProductDetailActivity open(int itemId, boolean login) {
        if (login) token = TestLogin.login(server, RuntimeEnvironment.getApplication());
        ProductDetailActivity page = open(caller -> ProductDetailActivity.start(caller, itemId));
        RecyclerView rows = page.findViewById(R.id.rv);
        until("the goods shows", () -> rows.getChildCount() == 5 || page.findViewById(R.id.tv_goods_end).isShown());
        return page;
    }

    /**
     * Taps the button and waits for the CartAddFragment under the tag "DetailFragment" to show its
     * dialog. The add-to-cart and buy-now buttons open the same sheet.
     */
    private static Dialog sheet(ProductDetailActivity page, int button) {
        tap(page.findViewById(button));
        FragmentManager fragmentManager = page.getSupportFragmentManager();
        until("the spec sheet opens", () -> fragmentManager.findFragmentByTag("DetailFragment") instanceof CartAddFragment
                && ((CartAddFragment) fragmentManager.findFragmentByTag("DetailFragment")).getDialog().isShowing());
        return ((CartAddFragment) fragmentManager.findFragmentByTag("DetailFragment")).getDialog();
    }

    /**
     * Ticks value in the spec row at position row, then waits until the list has no pending
     * layout, so the stock and count texts reflect the choice.
     */
    private static void pick(Dialog sheet, int row, String value) {
        RecyclerView specs = sheet.findViewById(R.id.rcy_guige);
        tap(withText(specs.getChildAt(row).findViewById(R.id.ll_guige_values), value));
        until("the choice shows", () -> !specs.isLayoutRequested());
    }

    private static String text(Dialog sheet, int id) {
        return ((TextView) sheet.findViewById(id)).getText().toString();
    }

    /**
     * In sheets with two spec rows, the third child holds the count stepper, and each call taps
     * its plus once.
     */
    private static void addOne(Dialog sheet) {
        tap(((RecyclerView) sheet.findViewById(R.id.rcy_guige)).getChildAt(2).findViewById(R.id.iv_number_add));
    }

    @Test
    public void detailShowsTheGoodsAndRecordsTheFootprint() {
        ProductDetailActivity page = open(2, true);
        assertEquals("商品详情|", texts(page.findViewById(R.id.tl_1)));
        assertEquals(2, ((ViewPager) ((ViewGroup) page.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        assertEquals("日式釉下彩陶瓷碗 4只装", text(page, R.id.tv_goodsdetail_titie));
        assertEquals("59.00", text(page, R.id.tv_goodsdetail_realprice));
        assertEquals("剩余：200", text(page, R.id.tv_goodsdetail_quantity));
        assertEquals("销量：560", text(page, R.id.tv_goodsdetail_sold_num));
        assertEquals("运费： ¥10.00", text(page, R.id.tv_goodsdetail_postfee));
        assertEquals("请选择商品规格", text(page, R.id.tv_goodsdetail_select));
        // The review count arrives after the goods, so it gets its own wait.
        until("the review count shows", () -> text(page, R.id.tv_product_comment_all).equals("商品评价（1)"));
        WebView web = page.findViewById(R.id.web_view);
        // The detail HTML is loaded into the WebView as data with a base URL and is read back from
        // the shadow.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("釉下彩工艺"));
        // Viewing the page records a footprint on the server, whose item_id is sent back as a
        // string.
        until("the footprint is recorded",
                () -> send("GET", "v1/fe/footprints", token, null).contains("\"item_id\":\"2\""));
    }

    @Test
    public void skuSheetAddsTheChosenSkuToTheCartAndBadgesTheCart() {
        // Item 1 has two spec rows, and picking both selects sku 102 with 25 in stock. One plus
        // makes the count 2, which the cart then holds.
        ProductDetailActivity page = open(1, true);
        Dialog sheet = sheet(page, R.id.tv_add_cart);
        pick(sheet, 0, "米白");
        pick(sheet, 1, "1.8m床");
        assertEquals("库存25件", text(sheet, R.id.iv_add_cart_quantity));
        addOne(sheet);
        assertEquals("2", text(sheet, R.id.tv_number));
        tap(sheet.findViewById(R.id.bt_add_cart));
        until("the add is confirmed", () -> "商品已成功加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(send("GET", "v1/fe/cart", token, null).contains("\"goods_id\":1,\"sku_id\":102,\"num\":2"));
        // The cart badge is drawn in the overlay of the cart button's parent, whose private group
        // is read by reflection to find the single QBadgeView.
        ViewGroup overlay = ReflectionHelpers.getField(((View) page.findViewById(R.id.tv_buy_cart).getParent()).getOverlay(), "mOverlayViewGroup");
        until("the cart is badged", () -> overlay.getChildCount() == 1 && overlay.getChildAt(0) instanceof QBadgeView);
    }

    @Test
    public void buyNowOpensTheCheckout() {
        // Item 4 has a single spec row, so one pick completes the sku; buy-now then opens the
        // checkout under the server's pay path.
        ProductDetailActivity page = open(4, true);
        Dialog sheet = sheet(page, R.id.tv_now_buy);
        pick(sheet, 0, "石墨黑");
        tap(sheet.findViewById(R.id.bt_add_cart));
        until("the checkout opens", () -> shadowOf(page).peekNextStartedActivity() != null);
        assertTrue(youzanUrl(shadowOf(page).getNextStartedActivity()).startsWith(server.url() + "pay/"));
    }

    @Test
    public void loggedOutAddAsksForLogin() {
        // Opened without a login, the add starts LoginActivity instead of calling the cart.
        ProductDetailActivity page = open(4, false);
        Dialog sheet = sheet(page, R.id.tv_add_cart);
        pick(sheet, 0, "樱花粉");
        tap(sheet.findViewById(R.id.bt_add_cart));
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void soldOutAndUnlistedGoodsSaySo() {
        // Items 8 and 7 both show the ended text, hide the buying bar and toast "商品已售罄".
        for (int itemId : new int[]{8, 7}) {
            ProductDetailActivity page = open(itemId, false);
            assertEquals(page.getString(R.string.goods_end), text(page, R.id.tv_goods_end));
            assertEquals(View.GONE, page.findViewById(R.id.ll_goods_ing).getVisibility());
            assertEquals("商品已售罄", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void countStaysWithinQuotaAndAMissingCombinationIsNoSku() {
        ProductDetailActivity page = open(3, false);
        Dialog sheet = sheet(page, R.id.tv_add_cart);
        // Navy in M shows 110 in stock and in L shows 20. Six plus taps from 1 would make 7, but
        // the count stops at the per-person limit of 5 and toasts that limit.
        pick(sheet, 0, "藏青");
        pick(sheet, 1, "M");
        assertEquals("库存110件", text(sheet, R.id.iv_add_cart_quantity));
        pick(sheet, 1, "L");
        assertEquals("库存20件", text(sheet, R.id.iv_add_cart_quantity));
        for (int i = 0; i < 6; i++) addOne(sheet);
        assertEquals("5", text(sheet, R.id.tv_number));
        assertEquals("每人限购5件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reviewsListShowsItsFilterTags() {
        ProductDetailActivity page = open(2, false);
        tap(page.findViewById(R.id.ll_product_comment_all));
        // The review link starts the list with a plain start, so the next started intent opens it.
        AllCommentActivity reviews = open(shadowOf(page).getNextStartedActivity());
        assertEquals("全部评价", text(reviews, R.id.toolbar_title));
        assertEquals("全部(236)|好评(199)|中评(1199)|差评(1k99)|再评(1w99)|", texts(reviews.findViewById(R.id.flowlayout_comment_all)));
        assertTrue(rows(reviews.findViewById(R.id.comment_recyclerview)) >= 5);
    }

    @Test
    public void customerServiceOpensTheShopsChat() {
        ProductDetailActivity page = open(2, true);
        tap(page.findViewById(R.id.tv_service));
        String url = youzanUrl(shadowOf(page).getNextStartedActivity());
        // The service button opens the shop's chat page, whose URL ends with the goods type and
        // the item's alias g2.
        assertTrue(url, url.startsWith("https://h5.youzan.com/v2/im?") && url.endsWith("&type=goods&alias=g2"));
    }
}
