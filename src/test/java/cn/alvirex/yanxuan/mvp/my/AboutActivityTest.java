/*
 * Checks AboutActivity's version handling and agreement link. With 1.0.0 installed, it shows the
 * version, offers the server's 1.2.0 in a dialog whose negative button starts the download and
 * then the installer, and opens the service agreement in PageWebviewActivity. With 1.10.0
 * installed, it reports the app as up to date, which shows the versions are compared part by part
 * rather than as text.
 */
package cn.alvirex.yanxuan.mvp.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.TestLogin;
import cn.alvirex.yanxuan.mvp.ShopScreens;
import cn.alvirex.yanxuan.mvp.my.ui.activity.AboutActivity;
import cn.alvirex.yanxuan.mvp.webview.PageWebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** About: the installed version, the server's newer version offered in a dialog, the agreements. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest extends ShopScreens {
    @Test
    public void showsVersionOffersUpdateAndOpensAgreements() {
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        // The label shows the installed versionName, 1.0.0 by default here.
        assertEquals("版本号：1.0.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        // The latest dialog must also hold the version view, so a different dialog shown first
        // does not satisfy the wait.
        assertTrue(TestLogin.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_verionnum) != null));
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("严选 1.2.0", ((TextView) update.findViewById(R.id.dialog_tv_verionnum)).getText().toString());
        // The negative button starts the download: a toast first, then an installer intent with
        // the APK MIME type started from the activity.
        update.findViewById(R.id.negativeButton).performClick();
        assertEquals("正在下载新版本…", ShadowToast.getTextOfLatestToast());
        assertTrue(TestLogin.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals("application/vnd.android.package-archive", shadowOf(activity).getNextStartedActivity().getType());

        // The agreement row still opens its page after the update flow has run.
        activity.findViewById(R.id.ll_service_protocol).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(PageWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("用户服务协议", page.getBundleExtra("recommendreason_item_id_bundle").getString("webviewactivity_title"));
    }

    @Test
    public void anOlderReleaseIsNotOfferedOverATwoDigitInstalledVersion() {
        Application app = RuntimeEnvironment.getApplication();
        // The versionName is changed before the activity is created so the screen reads the new
        // value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.10.0";
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        TextView label = activity.findViewById(R.id.iv_about_version);
        // The label is filled only after the server answers, so the test waits until it is
        // non-empty.
        assertTrue(TestLogin.waitFor(() -> label.getText().length() > 0));
        assertEquals("已是最新版本", label.getText().toString()); // the server offers 1.2.0
    }
}
