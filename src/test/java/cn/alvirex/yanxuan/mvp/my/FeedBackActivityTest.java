/*
 * Logs in, opens FeedBackActivity, and checks three things: sending empty text only shows a toast,
 * the counter shows how many of 400 characters are left, and a non-empty text is sent, finishing
 * the screen with a success toast.
 */
package cn.alvirex.yanxuan.mvp.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.TestLogin;
import cn.alvirex.yanxuan.mvp.ShopScreens;
import cn.alvirex.yanxuan.mvp.my.ui.activity.FeedBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Feedback: the counter shows what is left, empty text is refused, and a text is sent. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest extends ShopScreens {
    @Test
    public void countsRefusesEmptyAndSends() {
        TestLogin.login(server, RuntimeEnvironment.getApplication());
        FeedBackActivity activity = Robolectric.setupActivity(FeedBackActivity.class);
        EditText text = activity.findViewById(R.id.et_feed_back_text);
        TextView send = activity.findViewById(R.id.tv_toolbar_right);

        send.performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        text.setText("包装很好");
        // Four characters are typed, so 400 − 4 = 396 remain.
        assertEquals("396/400", ((TextView) activity.findViewById(R.id.tv_feed_back_length)).getText().toString());
        send.performClick();
        // The screen finishes only after the server accepts the feedback.
        assertTrue(TestLogin.waitFor(activity::isFinishing));
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }
}
