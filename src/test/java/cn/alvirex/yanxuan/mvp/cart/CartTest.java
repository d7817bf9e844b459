/*
 * Exercises the cart screen of the seeded user, opened through ShopScreens' open helper. Each
 * change is checked on screen and, where the change should be stored, also in the cart JSON that
 * serverCart fetches with the token from login. A new server is started after each test so that
 * every test begins from the seeded cart. The tall screen qualifier lets all the rows lay out
 * together, so line and getChildAt can reach every position.
 */
package cn.alvirex.yanxuan.mvp.cart;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.TestLogin;
import cn.alvirex.yanxuan.mvp.ShopScreens;
import cn.alvirex.yanxuan.mvp.cart.ui.activity.CartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart of the stand-in's seeded user (goods 1 ×1 and 5 ×2; 7 unlisted and 8 sold out), as the
 * product page's cart button opens it. Each test changes the cart, so each gets a fresh server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class CartTest extends ShopScreens {
    /**
     * Set before each test by login and used by send for direct API calls.
     */
    private String token;
    private Activity cart;

    /** The next test's app boots on a fresh server. */
    @After
    public void nextServer() {
        // Stopping and starting the server after each test undoes the cart changes the test made.
        stopShopServer();
        shopServer();
    }

    @Before
    public void login() {
        token = TestLogin.login(server, RuntimeEnvironment.getApplication());
    }

    private RecyclerView open() {
        cart = open(CartActivity::start);
        RecyclerView rows = cart.findViewById(R.id.cart_recyclerview);
        // Waits until rows exist and no layout is pending, so that the children match the adapter
        // before line reads them.
        until("the cart shows", () -> rows.getChildCount() > 0 && !rows.isLayoutRequested());
        return rows;
    }

    /** The row of the cart line titled title, or null. */
    private static View line(RecyclerView rows, String title) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(R.id.cart_item_content_text);
            // Rows without the content text, such as section rows, are skipped by the null check
            // instead of causing an error.
            if (text != null && text.getText().toString().equals(title)) return rows.getChildAt(i);
        }
        return null;
    }

    private String serverCart() {
        // Returns the raw response body, which the tests search with substrings like
        // "\"goods_id\":5,".
        return send("GET", "v1/fe/cart", token, null);
    }

    @Test
    public void cartListsGoodsAndUnavailableGoodsUnderTheirHeaders() {
        RecyclerView rows = open();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.rl_toolbar_back).getVisibility());
        // The expected view type of each of the seven adapter positions, compared one position at
        // a time.
        int[] types = {1001, 1002, 1002, 1003, 1004, 1002, 1002};
        assertEquals(types.length, rows.getAdapter().getItemCount());
        for (int i = 0; i < types.length; i++) assertEquals(types[i], rows.getAdapter().getItemViewType(i));
        View bed = line(rows, "全棉水洗四件套");
        // The line's spec values appear joined with a semicolon.
        assertEquals("米白;1.5m床", text(bed, R.id.cart_sku_text));
        assertEquals("2", text(line(rows, "泰国天然乳胶枕"), R.id.item_number_edt));
        assertTrue(line(rows, "大豆香薰蜡烛").findViewById(R.id.cart_item_valid_text).isShown());
        // An unavailable line shows its status text in place of a checkbox.
        assertFalse(line(rows, "大豆香薰蜡烛").findViewById(R.id.cart_item_check_box).isShown());
        // Nothing is checked when the cart opens, so the total starts at zero.
        assertEquals("¥0.00", text(cart, R.id.cart_total_money_text));
        assertTrue(cart.findViewById(R.id.cart_go_to_pay_text).isShown());
    }

    @Test
    public void checkingOneOrAllTotalsTheCheckedGoods() {
        RecyclerView rows = open();
        line(rows, "泰国天然乳胶枕").findViewById(R.id.cart_item_check_box).performClick();
        // Only the quantity-2 line is checked, which totals 398.00. Checking all then adds 299.00
        // for the other listed line, giving 697.00, and a second tap unchecks everything and
        // brings the total back to 0.00.
        assertEquals("¥398.00", text(cart, R.id.cart_total_money_text));
        tap(cart.findViewById(R.id.cart_check_box));
        assertEquals("¥697.00", text(cart, R.id.cart_total_money_text));
        tap(cart.findViewById(R.id.cart_check_box));
        assertEquals("¥0.00", text(cart, R.id.cart_total_money_text));
    }

    @Test
    public void changingAQuantityUpdatesTheCart() {
        RecyclerView rows = open();
        tap(line(rows, "泰国天然乳胶枕").findViewById(R.id.item_add_image));
        // One tap raises goods 5 from 2 to 3, and the test polls until the server's cart stores
        // num 3.
        until("the new quantity is saved", () -> serverCart().contains("\"goods_id\":5,\"sku_id\":0,\"num\":3"));
    }

    @Test
    public void aQuantityStopsAtThePurchaseLimit() {
        // Quantity 10 is put in the cart through the API before the screen opens, so the add tap
        // goes over the limit: the toast shows and the quantity stays at 10.
        send("POST", "v1/fe/cart", token, "{\"item_id\":6,\"num\":10}");
        RecyclerView rows = open();
        tap(line(rows, "每日坚果礼盒 30袋").findViewById(R.id.item_add_image));
        assertEquals("超过购买限制", ShadowToast.getTextOfLatestToast());
        assertEquals("10", text(line(rows, "每日坚果礼盒 30袋"), R.id.item_number_edt));
    }

    @Test
    public void deletingRemovesTheCheckedLines() {
        RecyclerView rows = open();
        // Tapping the title's edit text switches the pay button into delete mode.
        tap(cart.findViewById(R.id.cart_title_edt_text));
        assertEquals("删除", text(cart, R.id.cart_go_to_pay_text));
        line(rows, "泰国天然乳胶枕").findViewById(R.id.cart_item_check_box).performClick();
        tap(cart.findViewById(R.id.cart_go_to_pay_text));
        // Seven positions drop to six once the one checked line is deleted.
        until("the line is gone", () -> rows.getAdapter().getItemCount() == 6 && line(rows, "泰国天然乳胶枕") == null);
        until("the server dropped it", () -> !serverCart().contains("\"goods_id\":5,"));
    }

    @Test
    public void emptyingRemovesTheUnavailableGoods() {
        RecyclerView rows = open();
        // Position 4 must be laid out for getChildAt to reach it, which the tall screen ensures;
        // its clean action empties the unavailable section.
        tap(rows.getChildAt(4).findViewById(R.id.cart_clean_text));
        // The count falls from seven to four, since the section's row goes together with both of
        // its lines.
        until("the unavailable goods are gone", () -> rows.getAdapter().getItemCount() == 4);
        until("the server dropped them", () -> !serverCart().contains("\"goods_id\":7,") && !serverCart().contains("\"goods_id\":8,"));
    }

    @Test
    public void settlingBillsTheCheckedGoodsAndOpensTheCheckout() {
        RecyclerView rows = open();
        tap(cart.findViewById(R.id.cart_go_to_pay_text));
        assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());
        // With nothing checked, settling shows a toast and starts no activity.
        assertNull(shadowOf(cart).peekNextStartedActivity());
        line(rows, "全棉水洗四件套").findViewById(R.id.cart_item_check_box).performClick();
        tap(cart.findViewById(R.id.cart_go_to_pay_text));
        until("the checkout opens", () -> shadowOf(cart).peekNextStartedActivity() != null);
        // youzanUrl reads the checkout address from the started intent, and it must point to the
        // server's pay/ path.
        assertTrue(youzanUrl(shadowOf(cart).getNextStartedActivity()).startsWith(server.url() + "pay/"));
    }
}
