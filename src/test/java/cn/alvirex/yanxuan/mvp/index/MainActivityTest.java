/*
 * Drives MainActivity under Robolectric against the shop server that ShopScreens supplies. The
 * tests cover tab switching with the cart tab gated behind LoginActivity, the update dialog in its
 * optional and forced forms, the case where no update is offered because of the installed
 * versionName, push-token registration for a saved login, and the double-back exit. Each test logs
 * in or changes the installed version before calling start(), so the screen sees that state as it
 * opens.
 */
package cn.alvirex.yanxuan.mvp.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.TestLogin;
import cn.alvirex.yanxuan.app.util.UserPrefs;
import cn.alvirex.yanxuan.mvp.ShopScreens;
import cn.alvirex.yanxuan.mvp.cart.ui.fragment.CartFragment;
import cn.alvirex.yanxuan.mvp.find.ui.fragment.FoundFragment;
import cn.alvirex.yanxuan.mvp.index.ui.activity.MainActivity;
import cn.alvirex.yanxuan.mvp.login.ui.activity.LoginActivity;
import cn.alvirex.yanxuan.mvp.my.ui.fragment.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen as the guide or the splash opens it, against the shop server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ShopScreens {
    /**
     * The Robolectric application, used for saved login state, package info, and activities
     * started from the application context.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    /**
     * setup() takes the activity through create, start and resume, so any login or versionName
     * change has to be made before this call.
     */
    private void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Several fragments can sit in main_frame at once, so the first one that is not hidden counts
     * as shown; null means none is visible.
     */
    private Fragment shown() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_frame && !f.isHidden()) return f;
        }
        return null;
    }

    @Test
    public void tabsSwitchAndTheCartAsksForLoginFirst() {
        start();
        // HomeFragment is matched by its simple name, so its class is not needed here.
        assertEquals("HomeFragment", shown().getClass().getSimpleName());
        tap(main.findViewById(R.id.tab_pay_back));
        assertTrue(shown() instanceof FoundFragment);
        tap(main.findViewById(R.id.tab_dashboard));
        assertTrue(shown() instanceof MyFragment);
        // While logged out, the cart tab starts LoginActivity with flag "replace" and leaves the
        // My tab showing.
        tap(main.findViewById(R.id.tab_loan_supermarket));
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("replace", login.getStringExtra("flag"));
        assertTrue(shown() instanceof MyFragment);

        // The login is saved before RESULT_OK is delivered, and only after that does the screen
        // switch to the cart.
        TestLogin.login(server, app);
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent());
        // Idles the main looper so that work queued by the result runs before the fragment and tab
        // checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof CartFragment);
        // The tab selection follows the switch: the cart tab is selected and the My tab is not.
        assertTrue(main.findViewById(R.id.tab_loan_supermarket).isSelected());
        assertFalse(main.findViewById(R.id.tab_dashboard).isSelected());
    }

    @Test
    public void updateDialogDownloadsTheNewVersionAndOpensTheInstaller() {
        start();
        // The dialog appears only after the server answers, so the test waits for it instead of
        // checking at once.
        until("update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("严选 1.2.0", ((TextView) dialog.findViewById(R.id.dialog_tv_verionnum)).getText().toString());
        // With the default installed version, the 1.2.0 offer is optional, so the forced-update
        // button is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.bt_force_update).getVisibility());
        // The negative button closes the dialog and starts the download, and the installer follows
        // once it finishes.
        tap(dialog.findViewById(R.id.negativeButton));
        assertFalse(dialog.isShowing());
        // The installer is started from the application context, so the application's shadow is
        // checked rather than the activity's.
        until("installer", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
    }

    @Test
    public void anOlderServerVersionOffersNoUpdate() {
        // 1.10.0 is newer than the server's 1.2.0 although it sorts before it as text
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.10.0";
        start();
        // assertFalse requires waitFor to give up without ever seeing a dialog.
        assertFalse(TestLogin.waitFor(() -> ShadowDialog.getLatestDialog() != null));
    }

    @Test
    public void refusingAForcedUpdateExits() {
        // With 0.9.0 installed, the same 1.2.0 offer becomes forced: the forced button shows, the
        // negative row is hidden, and the positive button finishes the screen.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.0";
        start();
        until("update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.bt_force_update).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.rl_negativeButton).getVisibility());
        tap(dialog.findViewById(R.id.positiveButton));
        assertTrue(main.isFinishing());
    }

    @Test
    public void pushRegistrationSendsTheTokenForTheLoggedInUser() {
        // Logging in before start lets the screen register push for that user; the token sent to
        // the server must equal the one stored in UserPrefs.
        TestLogin.login(server, app);
        start();
        until("push token sent", () -> server.pushToken(TestLogin.PHONE) != null);
        assertEquals(UserPrefs.getXgToken(app), server.pushToken(TestLogin.PHONE));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
        start();
        // The first press only shows the toast. The second press comes 2.1 s later, outside the
        // two-second window, so it counts as a first press again. Only the third press, made right
        // after it, finishes the screen.
        back();
        assertEquals("再按一次返回键退出该程序", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100); // the screen times the presses by the wall clock
        back();
        assertFalse(main.isFinishing());
        back();
        assertTrue(main.isFinishing());
    }

    private void back() {
        // Only an ACTION_DOWN event is sent, and that is enough for the screen to react.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
