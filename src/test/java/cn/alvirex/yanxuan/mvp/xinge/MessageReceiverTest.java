/*
 * Registers MessageReceiver on a plain activity for the UPDATE_LISTVIEW action, then sends
 * broadcasts whose custom_content extra holds a JSON message. The first message links to a server
 * page. The listener fires, and the receiver starts PushH5Activity, which is then built from that
 * intent and shows the linked page's title. The second message has an empty link and a plain-text
 * message_detail, and the test only checks that the listener still fires.
 */
package cn.alvirex.yanxuan.mvp.xinge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.ServedWebView;
import cn.alvirex.yanxuan.mvp.ShopScreens;
import cn.alvirex.yanxuan.mvp.youzan.PushH5Activity;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A push message with a link reaches the receiver that the main screen registers, and its page opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ServedWebView.class)
public class MessageReceiverTest extends ShopScreens {
    @Test
    public void aPushWithALinkOpensItsPageAndTellsTheListener() {
        String link = server.url() + "content/2.html";
        // A plain Activity hosts the registration so that activities started by the receiver can
        // be read from its shadow.
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        MessageReceiver receiver = new MessageReceiver(); // registered as MainActivity does
        main.registerReceiver(receiver, new IntentFilter("cn.alvirex.yanxuan.activity.UPDATE_LISTVIEW"));
        AtomicBoolean heard = new AtomicBoolean();
        // The listener is set before any broadcast is sent, so it hears the first one.
        receiver.setOnNewMessageReceiverListener(() -> heard.set(true));

        // The JSON's title and content repeat the title and content extras. The link points at
        // content/2.html on the test server.
        main.sendBroadcast(new Intent("cn.alvirex.yanxuan.activity.UPDATE_LISTVIEW").putExtra("title", "好物推荐")
                .putExtra("content", "选枕头，先看你的睡姿").putExtra("custom_content", "{\"id\":7,\"title\":\"好物推荐\","
                        + "\"content\":\"选枕头，先看你的睡姿\",\"message_type\":1,\"is_read\":false,\"link\":\"" + link + "\","
                        + "\"message_at\":\"2024-06-01 10:00\",\"is_system_message\":false,\"message_detail\":\"{}\"}"));
        // The broadcast is delivered on the main looper, so idling is needed before the listener
        // or the started intent can be checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.get());
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PushH5Activity.class.getName(), open.getComponent().getClassName());
        // The page is built from the exact intent the receiver started, so the extras it carries
        // are what the page reads.
        PushH5Activity page = Robolectric.buildActivity(PushH5Activity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The toolbar shows the title of the linked page once it has loaded.
        assertEquals("选枕头，先看你的睡姿", text(page, R.id.toolbar_title));

        // a message whose detail is plain text is heard too
        heard.set(false);
        // This broadcast has only custom_content, with no title or content extras, an empty link
        // and a message_detail that is not JSON.
        main.sendBroadcast(new Intent("cn.alvirex.yanxuan.activity.UPDATE_LISTVIEW").putExtra("custom_content", "{\"id\":8,"
                + "\"title\":\"物流\",\"content\":\"已发货\",\"message_type\":2,\"is_read\":false,\"link\":\"\","
                + "\"message_at\":\"2024-06-02 09:00\",\"is_system_message\":true,\"message_detail\":\"您的订单已发货\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.get());
    }
}
