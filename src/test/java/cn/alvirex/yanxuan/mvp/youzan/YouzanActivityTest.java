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
import android.widget.TextView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.ServedWebView;
import cn.alvirex.yanxuan.app.common.url.AppDefaults;
import cn.alvirex.yanxuan.app.util.UserPrefs;
import cn.alvirex.yanxuan.mvp.common.model.entity.Youzan;
import cn.alvirex.yanxuan.mvp.login.ui.activity.LoginActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.CookieManager;
import com.youzan.androidsdkx5.YouzanBrowser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The shop pages in YouzanActivity: a bill's checkout, the login they ask for, share, file choosing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ServedWebView.class)
public class YouzanActivityTest {
    private static shopserver.ShopServer server;

    @BeforeClass
    public static void shopServer() {
        server = shopserver.ShopServer.start(0);
        System.setProperty("shop.base_url", server.url());
    }

    private static JsonObject post(String path, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) c.setRequestProperty("Authorization", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes("UTF-8"));
        }
        return new Gson().fromJson(new InputStreamReader(c.getInputStream(), "UTF-8"), JsonObject.class);
    }

    /** Logs in at the shop server and keeps the login as the login screen does. */
    private static String logIn() throws Exception {
        post("v1/fe/sms_code", null, "{\"mobile_number\":\"13800000001\"}");
        JsonObject login = post("v1/fe/login", null, "{\"mobile_number\":\"13800000001\",\"sms_code\":\"" + server.lastSmsCode("13800000001") + "\"}");
        UserPrefs.saveLoginInfo(RuntimeEnvironment.getApplication(), login.get("token").getAsString(), "", "13800000001",
                new Gson().fromJson(login.getAsJsonObject("youzan"), Youzan.class).getData());
        return login.get("token").getAsString();
    }

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        Activity a = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static YouzanActivity launch(String url) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        YouzanActivity.launch(host, url);
        return (YouzanActivity) open(YouzanActivity.class, shadowOf(host).getNextStartedActivity());
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString();
    }

    private static android.webkit.WebView web(Activity a) {
        return (android.webkit.WebView) ((YouzanBrowser) a.findViewById(R.id.view)).getView();
    }

    private static YouzanBrowser.Bridge bridge(Activity a) {
        return (YouzanBrowser.Bridge) shadowOf(web(a)).getJavascriptInterface("YouzanJSBridge");
    }

    @Test
    public void theCheckoutPageOfABillLoads() throws Exception {
        String bill = post("v1/fe/goods/bill", logIn(), "{\"item_id\":2,\"sku_id\":0,\"num\":1}").get("url").getAsString();
        YouzanActivity shop = launch(bill);
        assertEquals(bill, web(shop).getUrl());
        assertTrue(title(shop).startsWith("订单 "));
    }

    @Test
    public void theOrdersPageAsksForTheLoginThenTheShopLoginIsSynced() throws Exception {
        YouzanActivity shop = launch(AppDefaults.getAllOrdersUrl());
        assertEquals("我的订单", title(shop));
        bridge(shop).auth(false);
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(shop).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        logIn();
        shadowOf(shop).receiveResult(login, Activity.RESULT_OK, new Intent());
        String accessToken = new Gson().fromJson(UserPrefs.getYouzanLoginInfo(shop), Youzan.YouzanData.class).getAccess_token();
        assertTrue(CookieManager.getInstance().getCookie(AppDefaults.getAllOrdersUrl()).contains("access_token=" + accessToken));
        assertEquals(1, shadowOf(web(shop)).getReloadInvocations());
    }

    @Test
    public void aLoggedInUserIsSyncedWithoutTheLoginScreen() throws Exception {
        logIn();
        YouzanActivity shop = launch(AppDefaults.getAfterSaleUrl());
        bridge(shop).auth(false);
        shadowOf(Looper.getMainLooper()).idle();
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
        shadowOf(shop).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[]{photo}, answer.get());
    }

    @Test
    public void backGoesBackInThePageThenCloses() {
        YouzanActivity shop = launch(AppDefaults.getDefaultUrl());
        assertEquals("严选商城", title(shop));
        ServedWebView.tapLink(web(shop), AppDefaults.getServiceUrl());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("联系客服", title(shop));
        shop.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("严选商城", title(shop));
        assertFalse(shop.isFinishing());
        shop.onBackPressed();
        assertTrue(shop.isFinishing());
    }
}
