/*
 * Runs the about screen: it shows the installed version name, asks the presenter for the latest
 * release as soon as data is set up, and reacts when the presenter answers through handleMessage.
 * The loading dialog opened in initData is closed on any answer. A success result is kept in
 * updateModel, which the check-new row and the version text read later to offer an update dialog
 * or start an APK download. showUpdateDialog builds a new dialog that cannot be cancelled each
 * time it runs, replacing any that is still showing, and switches between an optional layout and a
 * forced-upgrade layout.
 */
package cn.alvirex.yanxuan.mvp.my.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.util.ApkDownloader;
import cn.alvirex.yanxuan.app.util.VersionUtil;
import cn.alvirex.yanxuan.app.base.BaseActivity;
import cn.alvirex.yanxuan.app.widght.ToastUtils;
import cn.alvirex.yanxuan.app.widght.dialog.LoadingDialog;
import cn.alvirex.yanxuan.mvp.common.model.entity.UpdateModel;
import cn.alvirex.yanxuan.mvp.my.presenter.UserPresenter;
import cn.alvirex.yanxuan.mvp.webview.PageWebviewActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;

public class AboutActivity extends BaseActivity implements IView {


    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.iv_about_version)
    TextView mUpdateText;
    @BindView(R.id.tv_version)
    TextView mVersionText;
    private String version;
    /**
     * Holds the most recently built update dialog, so a later call can dismiss it and the button
     * listeners can close it.
     */
    Dialog updateDialog;
    /**
     * Stays null until a successful check result arrives; both click branches treat null as having
     * no release information.
     */
    private UpdateModel updateModel;
    private RxPermissions mRxPermissions;

    @Override
    public IPresenter obtainPresenter() {
        // initData casts presenter to UserPresenter, which works because this returns the one
        // built by createUserPresenter.
        return createUserPresenter();
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitle.setText("关于我们");
        // The same version name is shown on screen and compared against each check result.
        version = VersionUtil.getVersionName(this);
        mVersionText.setText(getString(R.string.version) + version);
        ((UserPresenter) presenter).checkVersion(Message.obtain(this), version);
        // Closed again in handleMessage, whichever message comes back.
        showLoading();
    }

    public UserPresenter createUserPresenter() {
        // Kept in a field and handed to the presenter along with the app component and this view.
        mRxPermissions = new RxPermissions(this);
        return new UserPresenter(ArtUtils.obtainAppComponentFromContext(this), this, mRxPermissions);
    }

    @OnClick({R.id.ll_check_new, R.id.ll_service_protocol, R.id.ll_private_protocol, R.id.tv_version})
    void click(View v) {
        switch (v.getId()) {
            case R.id.ll_check_new:
                // Versions compare part by part as numbers, so "1.10.0" counts as newer than "1.9.0".
                if (updateModel != null && (VersionUtil.compareVersions(updateModel.getVersion(), version) > 0)) {
                    showUpdateDialog(updateModel);
                } else {
                    ToastUtils.showToast(this, getString(R.string.already_version));
                }
                break;
            case R.id.ll_service_protocol:
                PageWebviewActivity.start(this, "用户服务协议", "https://testshop.store.example/protocol/yonghufuwuxieyi.html");
                break;
            case R.id.ll_private_protocol:
                PageWebviewActivity.start(this, "用户隐私协议", "https://testshop.store.example/protocol/yinsizhence.html");
                break;
            // Tapping the version text downloads whatever release the last check returned, without
            // comparing versions, and does nothing before a result has arrived; the current
            // millisecond count in the file name gives each download its own name.
            case R.id.tv_version:
                if (updateModel != null) {
                    ApkDownloader.downloadApk(this, updateModel.getDownload_url(), "yanxuan" + System.currentTimeMillis() + ".apk");
                }
                break;
        }
    }

    public void showLoading() {
        LoadingDialog.getInstance().showLoading(this, getString(R.string.loading));
    }

    public void hideLoading() {
        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    public void handleMessage(Message message) {
        hideLoading();
        // The failure key, like any unknown key, leaves updateModel and the status text unchanged.
        switch (message.str) {
            case "my_activity_about_check_version_success":
                // Kept even when it is not newer, so a later tap on the check-new row can compare
                // again and show a toast instead.
                updateModel = (UpdateModel) message.obj;
                if (updateModel != null && (VersionUtil.compareVersions(updateModel.getVersion(), version) > 0)) {
                    showUpdateDialog(updateModel);
                    mUpdateText.setText("获取最新版本");
                } else {
                    mUpdateText.setText("已是最新版本");
                }
                break;
            case "my_activity_about_check_version_failed":
                break;
        }
    }


    private void showUpdateDialog(final UpdateModel model) {
        final boolean isForceUpgrade = model.is_force_upgrade();
        try {
            // The dismiss is wrapped so that a failure while closing the old dialog still lets the
            // new one be built.
            if (updateDialog != null && updateDialog.isShowing()) {
                updateDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateDialog = new Dialog(this, R.style.Dialog);
        updateDialog.setCanceledOnTouchOutside(false);
        // With both cancel paths off, only the dialog's own buttons can close it.
        updateDialog.setCancelable(false);
        updateDialog.setContentView(R.layout.dialog_app_update);

        TextView txt_title = updateDialog.findViewById(R.id.dialog_tv_verionnum);
        TextView txt_msg = updateDialog.findViewById(R.id.dialog_tv_content);
        LinearLayout negativeButton = updateDialog.findViewById(R.id.rl_negativeButton);
        Button forceButton = updateDialog.findViewById(R.id.bt_force_update);

        TextView force_txt_msg = updateDialog.findViewById(R.id.dialog_tv_prompt);
        Button positiveButton = updateDialog
                .findViewById(R.id.positiveButton);
        Button negativeButton1 = updateDialog
                .findViewById(R.id.negativeButton);
        // The view named positiveButton carries the decline label and negativeButton1 the upgrade
        // label; the listeners below follow the labels, not the ids.
        positiveButton.setText("暂不升级");
        negativeButton1.setText("立即升级");

        txt_title.setText(model.getName() + "");


        // Each CRLF-separated line is followed by two CRLFs and the last two characters are cut:
        // "a\r\nb" becomes "a\r\n\r\nb\r\n\r\n" (10 chars), then substring(0, 8) gives
        // "a\r\n\r\nb\r\n", so items are separated by a blank line and one line break remains at
        // the end.
        String[] lines = model.getDescription().split("\r\n");
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            stringBuilder.append(lines[i]);
            stringBuilder.append("\r\n");
            stringBuilder.append("\r\n");
        }
        String description = stringBuilder.toString().substring(0, stringBuilder.length() - 2);
        txt_msg.setText(description);

        // A forced upgrade shows the prompt text and the single force button and hides the
        // two-button row; an optional upgrade does the opposite.
        if (isForceUpgrade) {
            force_txt_msg.setVisibility(View.VISIBLE);
            negativeButton.setVisibility(View.GONE);
            forceButton.setVisibility(View.VISIBLE);
        } else {
            force_txt_msg.setVisibility(View.GONE);
            negativeButton.setVisibility(View.VISIBLE);
            forceButton.setVisibility(View.GONE);
        }

        // Starts the download and closes the dialog; the same action is wired to the force button
        // below.
        negativeButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApkDownloader.downloadApk(AboutActivity.this, model.getDownload_url(), "yanxuan" + System.currentTimeMillis() + ".apk");
                updateDialog.dismiss();
            }
        });

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a forced upgrade, declining calls ArtUtils.exitApp() instead of closing the dialog.
                if (!isForceUpgrade) {
                    updateDialog.cancel();
                } else {
                    ArtUtils.exitApp();
                }
            }
        });

        forceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApkDownloader.downloadApk(AboutActivity.this, model.getDownload_url(), "yanxuan" + System.currentTimeMillis() + ".apk");
                updateDialog.dismiss();
            }
        });

        updateDialog.show();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // The base class inflates this layout, which must contain every id used by the bindings
        // and click handler.
        return R.layout.activity_about;
    }
}
