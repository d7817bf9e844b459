/*
 * Settings screen that shows the stored user's nickname, phone and avatar, and lets the user edit
 * the nickname, log out or replace the avatar. Replacing the avatar takes several steps. A bottom
 * sheet offers the gallery or the camera, and onActivityResult turns the choice into a file.
 * compressAndUpload shrinks that file with Luban and shows a preview, then the presenter uploads
 * it. On success, updateAvatar sends the returned uuid, and handleMessage receives the outcome of
 * each step. mUri and photoFile are shared between launching the camera and reading its result, so
 * they are saved if the screen is rebuilt. The loading dialog stays up from the start of the
 * upload until the avatar-update reply or an upload failure arrives.
 */
package cn.alvirex.yanxuan.mvp.my.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.util.MatisseImageEngine;
import cn.alvirex.yanxuan.app.util.UserPrefs;
import cn.alvirex.yanxuan.app.base.BaseActivity;
import cn.alvirex.yanxuan.app.widght.ToastUtils;
import cn.alvirex.yanxuan.app.widght.dialog.CustomDialog;
import cn.alvirex.yanxuan.app.widght.dialog.LoadingDialog;
import cn.alvirex.yanxuan.mvp.common.model.entity.UploadModel;
import cn.alvirex.yanxuan.mvp.common.model.entity.UserInfo;
import cn.alvirex.yanxuan.mvp.common.util.ImageSizeFilter;
import cn.alvirex.yanxuan.mvp.my.presenter.UserPresenter;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements IView, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.setting_head_image)
    RoundedImageView mHeadImage;
    @BindView(R.id.setting_nick_name_text)
    TextView mNameText;
    @BindView(R.id.setting_mobile_text)
    TextView mMobileText;
    @BindView(R.id.setting_logout_text)
    TextView mLogoutText;

    private CustomDialog logoutDialog;
    /**
     * Request codes for the two image sources. onActivityResult tells the gallery and camera
     * results apart by these, so the two values must stay distinct.
     */
    private static final int CHOOSE_ALBUM = 23;
    private static final int TAKE_PHOTO = 1;
    private Dialog mDialog;
    private UserInfo userInfo;
    /**
     * Holds the last image URI from the gallery or camera. For the camera it is also handed to the
     * camera app as the output target.
     */
    private Uri mUri;
    private RxPermissions mRxPermissions;
    /**
     * Set just before the camera is launched and read back in onActivityResult; kept with mUri
     * across a rebuild of the screen. On API 24+ mUri is a content URI with no usable file path, so
     * this file is the only source of the path.
     */
    private File photoFile;
    /**
     * Both permissions must be held before the camera opens, and the whole array is requested
     * again when any of them is missing.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Nullable
    @Override
    public IPresenter obtainPresenter() {
        // Creating the presenter also creates the RxPermissions instance that is passed into it.
        return createPresenter();
    }

    public static void launch(Activity context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mToolbarTitle.setText(R.string.setting);
        // A screen rebuilt while the camera was in front gets the photo's file and uri back.
        if (savedInstanceState != null) {
            photoFile = (File) savedInstanceState.getSerializable("photo_file");
            mUri = savedInstanceState.getParcelable("photo_uri");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These are the keys initData reads back; if the camera was never opened, both values are
        // null and restore as null.
        outState.putSerializable("photo_file", photoFile);
        outState.putParcelable("photo_uri", mUri);
    }

    /**
     * Reloads the user from stored prefs. An empty nickname or phone leaves the text the view
     * already has, and a null user changes nothing.
     */
    private void init() {
        userInfo = UserPrefs.getUserInfo(this);
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getNickname())) {
                mNameText.setText(userInfo.getNickname());
            }
            if (!TextUtils.isEmpty(userInfo.getPhone())) {
                mMobileText.setText(userInfo.getPhone());
            }

            if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                // Glide shows the default portrait while the avatar loads and keeps it if loading
                // fails.
                Glide.with(this)
                        .load(userInfo.getAvatar())
                        .placeholder(R.drawable.headportrait)
                        .error(R.drawable.headportrait)
                        .into(mHeadImage);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once in initData, so the views pick up user info stored
        // while this screen was hidden.
        init();
    }

    @Nullable
    public UserPresenter createPresenter() {
        mRxPermissions = new RxPermissions(this);
        return new UserPresenter(me.jessyan.art.utils.ArtUtils.obtainAppComponentFromContext(this), this, mRxPermissions);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Dispatches on the message's string key. A successful upload starts the second step,
        // setting the avatar by uuid, and leaves the loading dialog up. Either failure, or the
        // final success, hides the dialog and shows a toast.
        switch (message.str) {
            case "user_upload_file_success":
                UploadModel model = (UploadModel) message.obj;
                // 文件上传成功
                if (model != null) {
                    updateAvatar(model.getUuid());
                }
                break;
            case "user_upload_file_failed":
            case "my_activity_update_avatar_failed":
                // 头像修改失败
                hideLoading();
                Toast.makeText(this, "头像修改失败", Toast.LENGTH_SHORT).show();
                break;
            case "my_activity_update_avatar_success":
                // 头像修改成功
                hideLoading();
                Toast.makeText(this, "头像修改成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @OnClick({R.id.setting_head_image, R.id.setting_nick_name_text, R.id.setting_logout_text})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_head_image:// 点击头像
                showDialog();
                break;
            case R.id.setting_nick_name_text:// 点击昵称
                ModifyNameActivity.start(this);
                break;
            case R.id.setting_logout_text:// 点击退出登陆
                showLogoutDialog();
                break;
        }
    }

    private void openCamera() {
        // Without both permissions the camera is not opened. The request goes out instead, and its
        // result only shows a toast, so the user must tap again.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            // 先设置图片保存路径
            photoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // From API 24 a file URI cannot be shared with another app, so the file is exposed
            // through FileProvider under this authority. The authority must match the provider the
            // app declares, and the flag grants read access to the URI.
            if (Build.VERSION.SDK_INT >= 24) {
                mUri = FileProvider.getUriForFile(this, "cn.alvirex.yanxuan.fileprovider", photoFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                mUri = Uri.fromFile(photoFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
            startActivityForResult(intent, TAKE_PHOTO);
        } else {
            // Request code 1 only goes to EasyPermissions; the callbacks below do not look at it.
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);
        }
    }

    /**
     * Picks a single counted image that passes ImageSizeFilter with the given bounds; the result
     * comes back under CHOOSE_ALBUM.
     */
    private void openGallery() {
        // 选择照片
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(1)
                .addFilter(new ImageSizeFilter(100, 100, 5 * 1024 * 1024))//设置图片大小过滤
                .theme(R.style.yan_theme)//设置主题
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new MatisseImageEngine())
                .forResult(CHOOSE_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker or camera, match neither branch
        // and are ignored.
        if (requestCode == CHOOSE_ALBUM && resultCode == Activity.RESULT_OK) {
            // 相册的相关操作
            List<Uri> uriList = Matisse.obtainResult(data);
            // Only the first image is used, and openGallery allows just one. Compression then uses
            // the matching file path rather than the URI.
            mUri = uriList.get(0);
            if (!TextUtils.isEmpty(mUri.toString())) {
                List<String> pathList = Matisse.obtainPathResult(data);
                compressAndUpload(CHOOSE_ALBUM, pathList.get(0), null);
            } else {
                try {
                    ToastUtils.showToast(getApplicationContext(), "图片地址获取失败");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            // 拍照的相关操作
            String photoStr = Build.VERSION.SDK_INT >= 24 ? String.valueOf(photoFile) : mUri.getEncodedPath();
            // On API 24+ mUri is a content URI, so the path comes from photoFile. Below that, the
            // file URI's encoded path is the file path. Either way it relies on the values
            // restored in initData if the screen was rebuilt.
            compressAndUpload(TAKE_PHOTO, null, new File(photoStr));
        }
    }

    /**
     * flag selects the input: TAKE_PHOTO loads file, and any other value loads path, leaving the
     * other argument unused. Luban works asynchronously and reports through the listener below.
     */
    private void compressAndUpload(int flag, String path, File file) {
        top.zibin.luban.Luban.Builder builder;
        if (flag == TAKE_PHOTO)
            builder = top.zibin.luban.Luban.with(this).load(file);
        else
            builder = top.zibin.luban.Luban.with(this).load(path);
        // ignoreBy(2048) sets Luban's size threshold below which an image is passed through
        // without compression.
        builder.ignoreBy(2048)
                .setCompressListener(new top.zibin.luban.OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("TAG", "file: " + file.getAbsolutePath());
                        // The compressed file is decoded and shown right away, before the server
                        // confirms it, and is then uploaded.
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        mHeadImage.setImageBitmap(bitmap);
                        uploadAvatar(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No loading dialog has been shown before compression, so a failure here
                        // only shows a toast.
                        Toast.makeText(SettingActivity.this, "头像修改失败", Toast.LENGTH_SHORT).show();
                    }
                })
                .launch();
    }

    /**
     * Starts the upload and shows the loading dialog; handleMessage hides it when the upload fails
     * or the avatar update replies.
     */
    private void uploadAvatar(File file) {
        ((UserPresenter) presenter).upload(Message.obtain(this), file);
        showLoading();
    }

    /**
     * Second step: sends the uuid of the uploaded file as the new avatar. The result arrives as
     * one of the my_activity_update_avatar messages.
     */
    private void updateAvatar(String uuid) {
        ((UserPresenter) presenter).updateAvatar(Message.obtain(this), uuid);
    }

    private void showLogoutDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(R.string.logout_tips);
        builder.setPositiveButton("确定退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // 清除用户信息
                UserPrefs.clearUserInfo(SettingActivity.this);
                finish();
                if (logoutDialog != null) {
                    logoutDialog.dismiss();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (logoutDialog != null) {
                    logoutDialog.dismiss();
                }
            }
        });
        // The dialog is stored in logoutDialog because the button listeners are created before it
        // exists and need it in order to dismiss it.
        logoutDialog = builder.create();
        logoutDialog.show();
    }

    /**
     * Bottom sheet with three items: the first opens the gallery, the second the camera (as their
     * labels say), and the third only closes the sheet.
     */
    private void showDialog() {
        // A new dialog is built on each tap and replaces mDialog. Each item dismisses the dialog
        // after starting its action.
        mDialog = new Dialog(this, R.style.dialog_bottom_full_style);
        // 点击dialog外可取消dialog
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        // 卡片出现位置
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // 设置dialog移动动画
        window.setWindowAnimations(R.style.dialog_btm_anim_style);
        View view = View.inflate(this, R.layout.dialog_options_layout, null);

        view.findViewById(R.id.item_third).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.item_first).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openGallery();
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.item_second).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openCamera();
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
        window.setContentView(view);
        // 设置宽度为屏宽
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.show();
    }

    public void showLoading() {
        // Uses the shared LoadingDialog instance, so hideLoading dismisses whatever that instance
        // is showing.
        LoadingDialog.getInstance().showLoading(this, getString(R.string.loading));
    }

    public void hideLoading() {
        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 把结果回调给EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // This only reports the grant; the camera is not opened automatically afterwards.
        Toast.makeText(this, "相关权限获取成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Toast.makeText(this, "请同意相关权限，否则功能无法使用", Toast.LENGTH_SHORT).show();
    }
}
