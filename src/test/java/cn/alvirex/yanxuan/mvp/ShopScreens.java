package cn.alvirex.yanxuan.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alvirex.yanxuan.TestLogin;
import cn.alvirex.yanxuan.mvp.youzan.YouzanActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import shopserver.ShopServer;

/** Screens of the shop against the shop server stand-in on this machine; waits on the main looper. */
public abstract class ShopScreens {
    protected static ShopServer server;

    @BeforeClass
    public static void shopServer() {
        // Before the app starts: its base URL setting points at the stand-in on this machine.
        server = ShopServer.start(0);
        System.setProperty("shop.base_url", server.url());
    }

    @AfterClass
    public static void stopShopServer() {
        server.stop();
    }

    /** Waits as TestLogin does, the main looper's clock moving on too (for delayed posts), at most 5 s. */
    protected static void until(String what, BooleanSupplier done) {
        assertTrue("waited in vain: " + what, TestLogin.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        }));
    }

    /** The reply to method path (no leading slash) with a JSON body (null for none), as the user of token, apart from the app. */
    protected static String send(String method, String path, String token, String json) {
        Request request = new Request.Builder().url(server.url() + path).header("Authorization", token)
                .method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(path + ": " + response.code(), response.isSuccessful());
            return response.body().string();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A user's tap: the click, then the main looper runs what it posted. */
    protected static void tap(View v) {
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that {@code start} opens from a caller, as the app's own entry calls it. */
    protected static <T extends Activity> T open(Consumer<Activity> start) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(caller);
        return open(shadowOf(caller).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        assertNotNull("no screen was opened", intent);
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The page that a started YouzanActivity opens. */
    protected static String youzanUrl(Intent intent) {
        assertEquals(YouzanActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getBundleExtra("YouzanWebviewActivity_url_bundle").getString("YouzanWebviewActivity_url");
    }

    /** The list's rows laid out now (RecyclerView children). */
    protected static int rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount();
    }

    /** The text of the view of that id under root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** All texts under a view, joined by "|". */
    protected static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /** The shown view whose text is that, or null. */
    protected static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view or its nearest parent that takes taps. */
    protected static View clickable(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    /** A user's fling of a list by two of its heights towards its end, once the list is at rest (it settles as the main looper runs). */
    protected static void fling(RecyclerView list) {
        if (list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) list.smoothScrollBy(0, 2 * list.getHeight());
    }

    /** A finger pulling the view down from its top by most of the screen, then letting go. */
    protected static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 400, 1400};
        for (int i = 0; i <= ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, action, 100, ys[Math.min(i, ys.length - 1)], 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
