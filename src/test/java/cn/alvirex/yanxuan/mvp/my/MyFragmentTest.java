/*
 * Checks the My tab of MainActivity, reached by tapping tab_dashboard. While logged out, the order
 * badge stays hidden and the footprint and order entries lead to LoginActivity, but About still
 * opens. While logged in, the tab loads the username and four order badges from the server, and
 * each entry opens its own screen. opens() taps a view and reports which activity it started.
 */
package cn.alvirex.yanxuan.mvp.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.TestLogin;
import cn.alvirex.yanxuan.app.common.url.AppDefaults;
import cn.alvirex.yanxuan.mvp.ShopScreens;
import cn.alvirex.yanxuan.mvp.index.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The My tab of the main screen, logged out and logged in. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest extends ShopScreens {
    private Activity main;

    private void myTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tab_dashboard is the tab that brings MyFragment into view.
        tap(main.findViewById(R.id.tab_dashboard));
    }

    /** The class of the screen that tapping the view opens. */
    private String opens(int id) {
        tap(main.findViewById(id));
        // getShortClassName is relative to the app package, hence the leading dot. Taking the
        // intent also clears it, so the next call sees only its own start.
        return shadowOf(main).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void loggedOutEntriesAskForLoginButAboutOpens() {
        myTab();
        // While logged out, the wait-pay badge is not shown.
        assertFalse(main.findViewById(R.id.my_wait_pay_count).isShown());
        assertEquals(".mvp.login.ui.activity.LoginActivity", opens(R.id.my_foot_layout));
        assertEquals(".mvp.login.ui.activity.LoginActivity", opens(R.id.my_wait_pay_layout));
        // About is the one entry shown here that needs no login.
        assertEquals(".mvp.my.ui.activity.AboutActivity", opens(R.id.my_about_layout));
    }

    @Test
    public void loggedInShowsTheUserAndOrderBadgesAndOpensEachEntry() {
        TestLogin.login(server, RuntimeEnvironment.getApplication());
        myTab();
        // The username arrives from the server, so the test waits for it.
        until("user shown", () -> "严选用户".contentEquals(((TextView) main.findViewById(R.id.my_username_text)).getText()));
        until("badges", () -> main.findViewById(R.id.my_wait_pay_count).isShown());
        // The four badges are read in order (wait pay, send, receive, after sale) and compared as
        // one string.
        assertEquals("1|1|2|5|", texts(main.findViewById(R.id.my_wait_pay_count)) + texts(main.findViewById(R.id.my_send_count))
                + texts(main.findViewById(R.id.my_receive_count)) + texts(main.findViewById(R.id.my_after_sale_count)));

        tap(main.findViewById(R.id.my_wait_pay_layout));
        // The logged-in wait-pay entry is checked by the youzan URL it carries rather than by its
        // class.
        assertEquals(AppDefaults.getWaitPayUrl(), youzanUrl(shadowOf(main).getNextStartedActivity()));
        assertEquals(".mvp.my.ui.activity.FootPrintActivity", opens(R.id.my_foot_layout));
        assertEquals(".mvp.adress.AdressManagerActivity", opens(R.id.my_address_layout));
        assertEquals(".mvp.my.ui.activity.FeedBackActivity", opens(R.id.my_feedback_layout));
        assertEquals(".mvp.my.ui.activity.SettingActivity", opens(R.id.my_setting_image));
    }
}
