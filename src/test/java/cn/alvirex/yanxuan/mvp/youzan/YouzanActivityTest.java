/*
 * Opens the shop pages in YouzanActivity through its launch method against the test server, with
 * ServedWebView under the YouzanBrowser. bridge fetches the JavaScript interface the browser
 * registered as YouzanJSBridge, so the tests call auth and share the way a page script would. The
 * auth tests follow two paths. Without a stored login the screen starts LoginActivity; after a
 * RESULT_OK return it writes the shop access token into a cookie for the page URL and reloads
 * once. With a login already stored it syncs and reloads without starting the login screen.
 * Further tests cover a bill's checkout URL, the share intent, a file chosen for the page and back
 * navigation.
 */
package cn.alvirex.yanxuan.mvp.youzan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebChromeClient;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.ServedWebView;
import cn.alvirex.yanxuan.TestLogin;
import cn.alvirex.yanxuan.app.common.url.AppDefaults;
import cn.alvirex.yanxuan.app.util.UserPrefs;
import cn.alvirex.yanxuan.mvp.ShopScreens;
import cn.alvirex.yanxuan.mvp.common.model.entity.Youzan;
import cn.alvirex.yanxuan.mvp.login.ui.activity.LoginActivity;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.tencent.smtt.sdk.CookieManager;
import com.youzan.androidsdkx5.YouzanBrowser;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The shop pages in YouzanActivity: a bill's checkout, the login they ask for, share, file choosing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ServedWebView.class)
public class YouzanActivityTest extends ShopScreens {
    private static YouzanActivity launch(String url) {
        YouzanActivity shop = open(a -> YouzanActivity.launch(a, url));
        // Idling lets the first page load and set the toolbar title before tests read it.
        shadowOf(Looper.getMainLooper()).idle();
        return shop;
    }

    private static android.webkit.WebView web(Activity a) {
        return (android.webkit.WebView) ((YouzanBrowser) a.findViewById(R.id.view)).getView();
    }

    private static YouzanBrowser.Bridge bridge(Activity a) {
        return (YouzanBrowser.Bridge) shadowOf(web(a)).getJavascriptInterface("YouzanJSBridge");
    }

    @Test
    public void theCheckoutPageOfABillLoads() {
        // The token from the test login authorises the POST that creates the bill, and the
        // response's url field is the checkout page opened below.
        String token = TestLogin.login(server, RuntimeEnvironment.getApplication());
        String bill = JsonParser.parseString(send("POST", "v1/fe/goods/bill", token, "{\"item_id\":2,\"sku_id\":0,\"num\":1}"))
                .getAsJsonObject().get("url").getAsString();
        YouzanActivity shop = launch(bill);
        assertEquals(bill, web(shop).getUrl());
        // Only the 订单 prefix of the title is fixed, so the check stops there.
        assertTrue(text(shop, R.id.toolbar_title).startsWith("订单 "));
    }

    @Test
    public void theOrdersPageAsksForTheLoginThenTheShopLoginIsSynced() {
        YouzanActivity shop = launch(AppDefaults.getAllOrdersUrl());
        assertEquals("我的订单", text(shop, R.id.toolbar_title));
        bridge(shop).auth(false);
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(shop).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // The login is done before the result arrives, as the login screen would do, so the stored
        // login info exists when the activity handles RESULT_OK.
        TestLogin.login(server, RuntimeEnvironment.getApplication());
        shadowOf(shop).receiveResult(login, Activity.RESULT_OK, new Intent());
        // The expected token is parsed from the login info the app stored, so the cookie check
        // compares against the same value the activity used.
        String accessToken = new Gson().fromJson(UserPrefs.getYouzanLoginInfo(shop), Youzan.YouzanData.class).getAccess_token();
        assertTrue(CookieManager.getInstance().getCookie(AppDefaults.getAllOrdersUrl()).contains("access_token=" + accessToken));
        // Exactly one reload shows the page was refreshed after the sync.
        assertEquals(1, shadowOf(web(shop)).getReloadInvocations());
    }

    @Test
    public void aLoggedInUserIsSyncedWithoutTheLoginScreen() {
        TestLogin.login(server, RuntimeEnvironment.getApplication());
        YouzanActivity shop = launch(AppDefaults.getAfterSaleUrl());
        bridge(shop).auth(false);
        shadowOf(Looper.getMainLooper()).idle();
        // Null means no activity was started, so the stored login was used without the login
        // screen.
        assertNull(shadowOf(shop).getNextStartedActivity());
        assertEquals(1, shadowOf(web(shop)).getReloadInvocations());
    }

    @Test
    public void sharedGoodsGoToAShareIntent() {
        YouzanActivity shop = launch(AppDefaults.getDefaultUrl());
        bridge(shop).share("全棉水洗四件套", "亲肤透气 ", "http://shop/goods/1");
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("亲肤透气 http://shop/goods/1", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("全棉水洗四件套", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void aFileChosenForThePageReachesIt() {
        YouzanActivity shop = launch(AppDefaults.getServiceUrl());
        AtomicReference<Uri[]> answer = new AtomicReference<>();
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // The params return pick from createIntent, and the activity starts that intent, which the
        // next line reads back.
        shadowOf(web(shop)).getWebChromeClient().onShowFileChooser(web(shop), answer::set, new WebChromeClient.FileChooserParams() {
            public Intent createIntent() { return pick; }
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
        });
        Intent chooser = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The Uri in the result's data reaches the page's callback as a one-element array.
        shadowOf(shop).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[]{photo}, answer.get());
    }

    @Test
    public void backGoesBackInThePageThenCloses() {
        YouzanActivity shop = launch(AppDefaults.getDefaultUrl());
        assertEquals("严选商城", text(shop, R.id.toolbar_title));
        ServedWebView.tapLink(web(shop), AppDefaults.getServiceUrl());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("联系客服", text(shop, R.id.toolbar_title));
        // The first back returns to the previous page in the web history and keeps the activity
        // open. The second, with no history left, finishes it.
        shop.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("严选商城", text(shop, R.id.toolbar_title));
        assertFalse(shop.isFinishing());
        shop.onBackPressed();
        assertTrue(shop.isFinishing());
    }
}
