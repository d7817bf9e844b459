/*
 * Runs PageWebviewActivity against the test server, with ServedWebView shadowing the web view so
 * links can be tapped and history walked in-process. The local open helper starts the screen and
 * idles the main looper so load callbacks have run before any assertion. web unwraps the SDK
 * WebView to the platform WebView that the shadow records. askForPhoto follows the file-chooser
 * path. It calls onShowFileChooser on the recorded chrome client, picks the dialog's second item,
 * and steps through the two PermissionActivity launches the permission library makes, answering
 * the second with grant or deny. The photo tests then check the camera intent and the Uri array
 * handed back to the page's callback.
 */
package cn.alvirex.yanxuan.mvp.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.ServedWebView;
import cn.alvirex.yanxuan.mvp.ShopScreens;

import com.yanzhenjie.permission.PermissionActivity;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A title and a URL open in the web page screen; back walks its history; a page's file input takes a photo. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ServedWebView.class)
public class PageWebviewActivityTest extends ShopScreens {
    private PageWebviewActivity open(String title, String path) {
        PageWebviewActivity page = open(a -> PageWebviewActivity.start(a, title, server.url() + path));
        // Idling runs the queued page-load callbacks, so the URL, the title and the loading view
        // are already updated when the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static android.webkit.WebView web(Activity a) {
        // getView returns the wrapped view. Under the ServedWebView shadow this is the platform
        // WebView, whose shadow exposes the URL and the chrome client.
        return (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) a.findViewById(R.id.wv_resume_detail)).getView();
    }

    @Test
    public void opensTheTitleAndUrlAndHidesTheLoadingOnceLoaded() {
        PageWebviewActivity page = open("用户协议", "content/1.html");
        assertEquals(server.url() + "content/1.html", web(page).getUrl());
        assertEquals("用户协议", text(page, R.id.toolbar_title));
        // The loading layout is only hidden after the page finishes, so the test waits for GONE
        // instead of asserting it at once.
        until("the loading hides", () -> page.findViewById(R.id.ll_loading).getVisibility() == View.GONE);
    }

    @Test
    public void backWalksTheHistoryToTheFirstPageThenCloses() {
        // With a null title, the toolbar takes the loaded page's own title, here that of
        // content/1.html.
        PageWebviewActivity page = open(null, "content/1.html");
        assertEquals("睡个好觉，从一套好床品开始", text(page, R.id.toolbar_title));
        // tapLink loads the URL inside the web view so it joins the history, and the idle that
        // follows lets the title update.
        ServedWebView.tapLink(web(page), server.url() + "content/2.html");
        shadowOf(Looper.getMainLooper()).idle();
        ServedWebView.tapLink(web(page), server.url() + "content/3.html");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("办公室零食，健康一点", text(page, R.id.toolbar_title));

        // Each BACK key press goes one step back in the page history: page 3 to page 2, then page
        // 2 to page 1, with the toolbar title following.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("选枕头，先看你的睡姿", text(page, R.id.toolbar_title));
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("睡个好觉，从一套好床品开始", text(page, R.id.toolbar_title));
        // At the first page there is no history left, and the toolbar back button finishes the
        // activity.
        page.findViewById(R.id.toolbar_back).performClick();
        assertTrue(page.isFinishing());
    }

    /** The page asks for a file and the user picks 拍照; returns what the page is answered. */
    private AtomicReference<Uri[]> askForPhoto(PageWebviewActivity page, boolean grant) throws Exception {
        // The reference starts as an empty array rather than null, so a null read later proves the
        // page was explicitly answered with nothing.
        AtomicReference<Uri[]> answer = new AtomicReference<>(new Uri[0]);
        // answer::set serves as the page's value callback, and no chooser params are passed.
        shadowOf(web(page)).getWebChromeClient().onShowFileChooser(web(page), answer::set, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.item_second).performClick();
        // the permission request: asked once for a rationale, then for the permissions
        for (int i = 0; i < 2; i++) {
            Intent ask = shadowOf(page).getNextStartedActivity();
            assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
            // Each pass builds PermissionActivity from the captured intent so its code runs. The
            // first pass only creates it.
            PermissionActivity dialog = Robolectric.buildActivity(PermissionActivity.class, ask).create().get();
            if (i == 1) {
                String[] asked = shadowOf(dialog).getLastRequestedPermission().requestedPermissions;
                if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
                int result = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                // The intent for the system dialog is drained, so the next getNextStartedActivity
                // on the page sees the camera intent, not this one.
                shadowOf(dialog).getNextStartedActivity(); // the system's permission dialog
                // Request code 0 is answered with one result per requested permission, and both
                // take the same granted or denied value.
                dialog.onRequestPermissionsResult(0, asked, new int[]{result, result});
            }
        }
        return answer;
    }

    @Test
    public void aGrantedCameraTakesThePhotoIntoTheFileSharedThroughMyProvider() throws Exception {
        PageWebviewActivity page = open("上传", "content/1.html");
        AtomicReference<Uri[]> answer = askForPhoto(page, true);
        Intent camera = shadowOf(page).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri shared = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The EXTRA_OUTPUT Uri uses the app's FileProvider authority, so the camera app writes
        // into a file owned by this app.
        assertEquals("cn.alvirex.yanxuan.fileprovider", shared.getAuthority());
        // Writing through the content resolver does what the camera app would do with the shared
        // Uri.
        try (OutputStream out = page.getContentResolver().openOutputStream(shared)) { // the camera app writes
            out.write(new byte[]{1, 2, 3});
        }
        // RESULT_OK arrives with null data, so the answer must come from the file the activity
        // created, not from the result intent.
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(1, answer.get().length);
        // The single Uri answered is a file path; reading it back returns the bytes written
        // through the provider, 1, 2, 3.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(Paths.get(answer.get()[0].getPath())));
    }

    @Test
    public void aDismissedChooserAnswersThePageWithNothing() {
        PageWebviewActivity page = open("上传", "content/1.html");
        AtomicReference<Uri[]> answer = new AtomicReference<>(new Uri[0]);
        shadowOf(web(page)).getWebChromeClient().onShowFileChooser(web(page), answer::set, null);
        // Cancelling the dialog picks neither option.
        ShadowDialog.getLatestDialog().cancel(); // a tap outside the options
        shadowOf(Looper.getMainLooper()).idle();
        // Null here, replacing the initial empty array, means the page was answered with no file.
        assertNull(answer.get());
    }

    @Test
    public void aDeniedCameraAnswersThePageWithNothing() throws Exception {
        PageWebviewActivity page = open("上传", "content/1.html");
        AtomicReference<Uri[]> answer = askForPhoto(page, false);
        assertNull(answer.get());
        // After denial no camera intent was started, and the page got null.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
