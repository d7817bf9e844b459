/*
 * Exercises LoginActivity's SMS-code login against the shop server. The tests cover requesting a
 * code, the 60-second resend countdown, input checks that send nothing, a wrong code, the
 * agreement links, and how a 401 from another screen clears the login and reopens LoginActivity.
 * open() and pause() step the main looper past the screen's 400 ms guard before clicks, so taps
 * are not dropped. server.lastSmsCode reads the code the server issued, and the tests type it back
 * in.
 */
package cn.alvirex.yanxuan.mvp.login;

import static cn.alvirex.yanxuan.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.mvp.ShopScreens;
import cn.alvirex.yanxuan.TestLogin;
import cn.alvirex.yanxuan.app.util.UserPrefs;
import cn.alvirex.yanxuan.mvp.adress.AdressManagerActivity;
import cn.alvirex.yanxuan.mvp.login.ui.activity.LoginActivity;
import cn.alvirex.yanxuan.mvp.webview.PageWebviewActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ShopScreens {
    /**
     * An 11-digit number that passes the screen's format check, unlike the 7-digit "1391234" used
     * below.
     */
    private static final String PHONE = "13912345678";
    private LoginActivity login;

    private void open() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Without this pause, the first click of a test would fall inside the guard window.
        pause();
    }

    /** Lets the screen's 400 ms guard against double taps pass. */
    private static void pause() {
        // 500 ms on the main looper's clock clears the 400 ms guard with room to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private TextView view(int id) {
        return login.findViewById(id);
    }

    private void requestCode(String phone) {
        view(R.id.et_login_phone).setText(phone);
        view(R.id.register_code_time_btn).performClick();
        // waitFor reports whether the success toast appeared, and the assert requires that it did.
        assertTrue(waitFor(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void smsCodeLogsInSavesTheLoginAndReturns() {
        open();
        requestCode(PHONE);
        // The code button was just tapped, so the guard must pass before the login button is
        // clicked.
        pause();
        view(R.id.et_login_pwd).setText(server.lastSmsCode(PHONE));
        view(R.id.btn_login).performClick();
        // On success the screen finishes, saves the token and the youzan login info, and returns
        // RESULT_OK with a serializable under youzan_to_login inside youzan_to_login_bundle.
        assertTrue(waitFor(login::isFinishing));
        assertFalse(UserPrefs.getToken(login).isEmpty());
        assertFalse(UserPrefs.getYouzanLoginInfo(login).isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertNotNull(shadowOf(login).getResultIntent().getBundleExtra("youzan_to_login_bundle").getSerializable("youzan_to_login"));
    }

    @Test
    public void codeButtonCountsDownSixtySecondsWhileNoCodeShows() {
        open();
        requestCode(PHONE);
        TextView button = view(R.id.register_code_time_btn);
        assertFalse(button.isEnabled());
        // Just after the request the label reads 59s. After 58 s the button is still disabled; 3 s
        // later (61 s in all) it is enabled again with its original label, and tv_no_code is
        // hidden.
        assertEquals("重新获取 59s", button.getText().toString());
        assertEquals(View.VISIBLE, view(R.id.tv_no_code).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertFalse(button.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
        assertEquals(View.GONE, view(R.id.tv_no_code).getVisibility());
    }

    @Test
    public void emptyOrMalformedPhoneAndEmptyCodeSendNothing() {
        open();
        // An empty phone gives "请输入手机号" and a 7-digit phone gives "手机号格式错误"; the pauses keep the
        // guard from swallowing each next click.
        view(R.id.register_code_time_btn).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        pause();
        view(R.id.et_login_phone).setText("1391234");
        view(R.id.register_code_time_btn).performClick();
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        pause();
        view(R.id.et_login_phone).setText(PHONE);
        // This tap uses a valid phone with an empty code field.
        view(R.id.btn_login).performClick();
        // every request shows the loading dialog first
        assertNull(ShadowDialog.getLatestDialog());
        // The malformed number never reached the server, so no code exists for it.
        assertNull(server.lastSmsCode("1391234"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        open();
        requestCode(PHONE);
        pause();
        String code = server.lastSmsCode(PHONE);
        // Picks a six-digit code that cannot match the real one: a real code starting with 9, such
        // as 912345, gets 000000, and any other real code gets 999999.
        view(R.id.et_login_pwd).setText(code.startsWith("9") ? "000000" : "999999");
        view(R.id.btn_login).performClick();
        assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        // A refused code saves no token.
        assertTrue(UserPrefs.getToken(login).isEmpty());
    }

    @Test
    public void agreementLinksOpenTheWebPage() {
        open();
        view(R.id.login_agreement_service).performClick();
        // Each link opens PageWebviewActivity with its own title; the pause between the two clicks
        // gets past the guard.
        assertWebPage(shadowOf(login).getNextStartedActivity(), "用户服务协议");
        pause();
        view(R.id.login_agreement_yinsi).performClick();
        assertWebPage(shadowOf(login).getNextStartedActivity(), "用户隐私协议");
    }

    private static void assertWebPage(Intent intent, String title) {
        assertEquals(PageWebviewActivity.class.getName(), intent.getComponent().getClassName());
        // The title sits inside the bundle stored under recommendreason_item_id_bundle.
        assertEquals(title, intent.getBundleExtra("recommendreason_item_id_bundle").getString("webviewactivity_title"));
    }

    @Test
    public void unauthorizedAnswerClearsTheLoginAndAsksForLoginAgain() {
        Context app = RuntimeEnvironment.getApplication();
        String token = TestLogin.login(server, app);
        // Overwrites the valid token so the next request made with it is refused.
        UserPrefs.saveToken(app, token + "-expired");
        // AdressManagerActivity sends a request with the saved token as it opens.
        Robolectric.buildActivity(AdressManagerActivity.class).setup();
        // The 401 is handled on the network thread, which clears the login before it opens the screen.
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        // Both the token and the youzan login info are cleared.
        assertTrue(UserPrefs.getToken(app).isEmpty());
        assertTrue(UserPrefs.getYouzanLoginInfo(app).isEmpty());
        // LoginActivity is started from the application context, not from the refused screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // the screen that asked is answered with the server's refusal
        assertTrue(waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast())));
    }
}
