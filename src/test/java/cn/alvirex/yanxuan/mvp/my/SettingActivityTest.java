/*
 * Covers SettingActivity for a logged-in user. An avatar picked through the gallery picker must
 * pass a 100 px size filter before it is compressed and uploaded. A camera photo is uploaded even
 * though the screen is recreated while the camera is in front. A new nickname shows on return, a
 * blank one is refused, and confirmed logout clears the token. pick() runs the whole gallery chain
 * and hands the picker's result back to the screen.
 */
package cn.alvirex.yanxuan.mvp.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.TestLogin;
import cn.alvirex.yanxuan.mvp.ShopScreens;
import cn.alvirex.yanxuan.app.util.UserPrefs;
import cn.alvirex.yanxuan.mvp.my.ui.activity.ModifyNameActivity;
import cn.alvirex.yanxuan.mvp.my.ui.activity.SettingActivity;

import com.zhihu.matisse.PickActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: a new avatar from the picker, a new nickname, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends ShopScreens {
    /**
     * Used for the login, the cache directory for test images, and reading the token back.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void login() {
        TestLogin.login(server, app);
    }

    @Test
    public void pickedImageIsCompressedUploadedAndSetAsAvatarOnceItPassesTheFilter() throws Exception {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        // narrower than the screen's 100 px filter: refused with its cause, and the screen gets no pick
        assertEquals(Activity.RESULT_CANCELED, pick(activity, 40));
        assertEquals("图片太小", ShadowToast.getTextOfLatestToast());
        // A 200 px square passes the filter, so the picker returns RESULT_OK and the screen
        // uploads the image.
        assertEquals(Activity.RESULT_OK, pick(activity, 200));
        assertTrue(TestLogin.waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** A square JPEG of that size picked from the avatar's gallery entry; the picker's answer, handed to the screen. */
    private int pick(SettingActivity activity, int size) throws Exception {
        // The chain runs head image, then the dialog's gallery item, then PickActivity, then the
        // system GET_CONTENT request.
        activity.findViewById(R.id.setting_head_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.item_first).performClick();
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        PickActivity picker = Robolectric.buildActivity(PickActivity.class, open).setup().get();
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, system.getAction());

        // Each file is named by its size, so the two picks in one test do not share a file.
        File image = new File(app.getCacheDir(), "face" + size + ".jpg");
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "jpg", image);
        // The file's uri stands in for what the system picker would return.
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The picker finishes whether it accepts or refuses the image.
        assertTrue(picker.isFinishing());
        // Hands the picker's code and intent to the screen as if returning from it.
        shadowOf(activity).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return shadowOf(picker).getResultCode();
    }

    @Test
    public void photoFromTheCameraIsUploadedOnceItsPermissionsAreGranted() throws Exception {
        // The permissions are granted up front, so choosing item_second goes straight to the
        // capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<SettingActivity> setting = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity activity = setting.get();
        activity.findViewById(R.id.setting_head_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.item_second).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

        // The camera writes the photo where EXTRA_OUTPUT (a file provider uri) says.
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The 300×200 photo is written under external storage, named by the uri's last segment.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(Environment.getExternalStorageDirectory(), out.getLastPathSegment()));
        // The result goes to the new instance, which must still find where the photo was written.
        activity = setting.recreate().get(); // the screen is rebuilt while the camera is in front
        // The capture result carries no data; the screen reads the photo from the file instead.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(TestLogin.waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void nicknameIsChangedAndShownOnReturn() {
        ActivityController<SettingActivity> setting = Robolectric.buildActivity(SettingActivity.class).setup();
        setting.get().findViewById(R.id.setting_nick_name_text).performClick();
        // The nickname row starts ModifyNameActivity, which is then built from that same intent.
        Intent next = shadowOf(setting.get()).getNextStartedActivity();
        ModifyNameActivity modify = Robolectric.buildActivity(ModifyNameActivity.class, next).setup().get();
        ((EditText) modify.findViewById(R.id.edit_text)).setText("小严");
        modify.findViewById(R.id.tv_toolbar_right).performClick();
        assertTrue(TestLogin.waitFor(modify::isFinishing));

        // Pausing and resuming the screen makes it show the saved name.
        setting.pause().resume();
        assertEquals("小严", ((TextView) setting.get().findViewById(R.id.setting_nick_name_text)).getText().toString());
    }

    @Test
    public void emptyNicknameIsRefused() {
        ModifyNameActivity modify = Robolectric.setupActivity(ModifyNameActivity.class);
        ((EditText) modify.findViewById(R.id.edit_text)).setText("  ");
        // A name of only spaces gets "修改失败" after the request, and the screen stays open.
        modify.findViewById(R.id.tv_toolbar_right).performClick();
        assertTrue(TestLogin.waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(modify.isFinishing());
    }

    @Test
    public void logoutClearsTheLogin() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        activity.findViewById(R.id.setting_logout_text).performClick();
        // The confirm button is found by its text, "确定退出", in the dialog's view tree.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定退出").performClick();
        // The token is empty right after the confirm click, and the screen is finishing.
        assertEquals("", UserPrefs.getToken(app));
        assertTrue(activity.isFinishing());
    }
}
