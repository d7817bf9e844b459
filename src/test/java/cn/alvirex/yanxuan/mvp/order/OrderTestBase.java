package cn.alvirex.yanxuan.mvp.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.TestLogin;
import cn.alvirex.yanxuan.mvp.ShopScreens;
import cn.alvirex.yanxuan.mvp.order.ui.activity.RefundActivity;
import cn.alvirex.yanxuan.mvp.order.ui.activity.RefundDetailActivity;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The order and refund screens, each test logged in as the stand-in's seeded user. */
@RunWith(RobolectricTestRunner.class)
public abstract class OrderTestBase extends ShopScreens {
    protected String token;

    @Before
    public void logIn() {
        token = TestLogin.login(server, RuntimeEnvironment.getApplication());
    }

    protected static void waitUntil(BooleanSupplier condition) {
        until("the screen to show it", condition);
    }

    protected static <T extends Activity> T open(Class<T> cls) {
        return open(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Opens the screen that from has just started, checking that it is cls. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        return open(started(from, cls));
    }

    /** The screen from starts once a reply has come, checked to be cls. */
    protected static Intent startedLater(Activity from, Class<?> cls) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return started(from, cls);
    }

    protected static Intent started(Activity from, Class<?> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static void click(View root, String text) {
        View view = withText(root, text);
        assertNotNull("no \"" + text + "\" shown", view);
        tap(view);
    }

    /** Taps a button of the dialog on top. */
    protected static void clickDialog(String label) {
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
    }

    /** Ticks the option labelled label in the options sheet on top. */
    protected static void pick(String label) {
        // the sheet may open only once its options have come from the server
        waitUntil(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label) != null);
        ((View) withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label).getParent()).findViewById(R.id.item_box).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the refund whose row note is note and returns its detail once that has loaded its order. */
    protected static RefundDetailActivity refund(RefundActivity refunds, String note) {
        RecyclerView list = refunds.findViewById(R.id.refund_recyclerView);
        int i = 0;
        while (!note.equals(text(row(list, i), R.id.refund_item_note_text))) i++;
        row(list, i).performClick();
        RefundDetailActivity detail = next(refunds, RefundDetailActivity.class);
        waitUntil(() -> !text(detail, R.id.product_content_text).isEmpty());
        return detail;
    }

    /** The row at position of a list, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }
}
