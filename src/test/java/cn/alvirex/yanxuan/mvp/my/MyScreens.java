package cn.alvirex.yanxuan.mvp.my;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/** Shared by the My-area tests: the shop server stand-in the app points at, and a bounded wait. */
final class MyScreens {
    static ShopServer server;

    /** Starts the server and points the app's base URL setting at it; call before the app boots. */
    static void startServer() {
        if (server != null) server.stop();
        server = ShopServer.start(0);
        System.setProperty("shop.base_url", server.url());
    }

    /** Runs main-looper work until done holds, for up to 5 s. */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Clicks v and runs the main looper: a ButterKnife click handler blocks further clicks until
     * its re-enable message has run.
     */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view under root showing text, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
