/*
 * Robolectric tests of the launch path. The first test starts the manifest's MAIN/LAUNCHER
 * activity and checks that it opens StartActivity. It then pages the guide to its last page, taps
 * the bottom button and expects MainActivity. A second launch in the same test, with the same app
 * state, must go straight to MainActivity. The second test destroys the guide early and checks
 * that no timer opens a screen afterwards.
 */
package cn.alvirex.yanxuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.alvirex.yanxuan.app.MyApplication;
import cn.alvirex.yanxuan.mvp.index.ui.activity.MainActivity;
import cn.alvirex.yanxuan.mvp.index.ui.activity.StartActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The first launch: launcher → splash → guide, and the guide's last-page button → main screen; later launches → main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    @Test
    public void firstLaunchReachesTheGuideWhoseButtonOpensMain() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() creates, starts and resumes the activity. The following idleFor moves the looper
        // clock 10 s so that delayed posts run.
        Activity welcome = Robolectric.buildActivity(launchClass(launch), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // This consumes the recorded intent, so a later call returns the next one or null.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertNotNull("the splash opens no screen", next);
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());

        StartActivity guide = Robolectric.buildActivity(StartActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewpager_start);
        assertEquals(3, pager.getAdapter().getCount());
        // With three pages, index 2 is the last. idle() lets the page change's posted work run
        // before the children are read.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager's last child is taken as the last page's view, whose bottom button must be
        // visible there.
        View button = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.rl_bottom_view);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // the guide is seen once: the next launch goes from the splash to the main screen
        Activity again = Robolectric.buildActivity(launchClass(launch), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheGuideEarlyOpensNothingLater() {
        // No intent is given here, so the guide starts as if opened without extras.
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity guide = controller.get();
        guide.onBackPressed(); // the user leaves the guide before its timer
        // Destroying the guide must drop its pending work. The 30 s idle then runs anything still
        // posted, and a null result means nothing started.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    /**
     * Turns a missing class into a test failure instead of a checked exception.
     */
    private static Class<? extends Activity> launchClass(Intent launch) {
        try {
            return Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
