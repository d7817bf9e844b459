/*
 * Main screen: hosts four tab fragments under a bottom bar, checks for a newer app version, and
 * registers the device with XG push before sending its token to the server. onCreate arms push
 * registration by setting pushRegisterState to 1. Each onResume starts registration when a login
 * token exists and the state is still 1, and asks MainPresenter for the version until a success
 * arrives. Presenter results come back through handleMessage, keyed by message.str. initData
 * builds or recovers the fragments, whose list order is the tab index used by onTabSelected,
 * onActivityResult and the saved currentTab.
 */
package cn.alvirex.yanxuan.mvp.index.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.util.ApkDownloader;
import cn.alvirex.yanxuan.app.util.FragmentUtils;
import cn.alvirex.yanxuan.app.util.NetworkUtil;
import cn.alvirex.yanxuan.app.util.UserPrefs;
import cn.alvirex.yanxuan.app.util.VersionUtil;
import cn.alvirex.yanxuan.app.base.BaseActivity;
import cn.alvirex.yanxuan.app.widght.ToastUtils;
import cn.alvirex.yanxuan.app.widght.boottombar.BottomBarView;
import cn.alvirex.yanxuan.mvp.cart.ui.fragment.CartFragment;
import cn.alvirex.yanxuan.mvp.common.model.entity.UpdateModel;
import cn.alvirex.yanxuan.mvp.find.ui.fragment.FoundFragment;
import cn.alvirex.yanxuan.mvp.home.ui.fragment.HomeFragment;
import cn.alvirex.yanxuan.mvp.index.presenter.MainPresenter;
import cn.alvirex.yanxuan.mvp.login.ui.activity.LoginActivity;
import cn.alvirex.yanxuan.mvp.my.ui.fragment.MyFragment;
import cn.alvirex.yanxuan.mvp.xinge.MessageReceiver;

import com.roughike.bottombar.OnTabSelectListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements IView {
    @BindView(R.id.bottomBar)
    BottomBarView mBottomBar;

    private RxPermissions mRxPermissions;
    private RxErrorHandler mErrorHandler;

    /**
     * The three tab lists are filled in the same order, so one index names a title, a tab id and
     * its fragment.
     */
    private List<String> tabTitles;
    private List<Fragment> mFragments;
    private List<Integer> tabIds;
    @BindView(R.id.ymj_title)
    Toolbar mTitle;

    HomeFragment homeFragment;
    FoundFragment foundFragment;
    CartFragment cartFragment;
    MyFragment myFragment;

    private MessageReceiver messageReceiver;
    /**
     * Index into mFragments of the fragment on show; it is saved under activity_fragment_replace
     * and restored in initData.
     */
    private int currentTab = 0;
    /**
     * Time of the last back press that showed the exit toast; at 0 the next press always toasts.
     */
    private long lastBackPressTime = 0;

    //信鸽推送
    public static int pushRegisterState = 0;                // TPush注册token状态:
    // 1-待注册; 2-注册中; 0-已完成
    private String pushToken = "";
    /**
     * Stays 0 until a version check succeeds; a failed check leaves it at 0, so the next onResume
     * asks again.
     */
    private int versionChecked = 0;

    /**
     * Template message bound to TPushHandler; each callback sends a copy made by Message.obtain,
     * because a Message already queued cannot be sent again.
     */
    Message pushHandlerMessage = null;

    public MainActivity() {
    }

    @Override
    public IPresenter obtainPresenter() {
        // Builds the presenter through newMainPresenter, which passes the application context and
        // the RxPermissions field.
        return newMainPresenter();
    }


    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRxPermissions = new RxPermissions(this);
        mErrorHandler = ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler();

        //工具栏隐藏
        if (mTitle != null) mTitle.setVisibility(View.GONE);

        // Marks push registration as pending; the actual attempt waits for onResume and a stored
        // login token.
        pushRegisterState = 1;
        initMessageReceiver();

    }

    /**
     * 信鸽推送监听
     */
    private void initMessageReceiver() {
        // Debug logging for the push SDK is switched off; a failure there is only printed, and
        // registering the receiver still goes ahead.
        try {
            XGPushConfig.enableDebug(this, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Only this custom action reaches MessageReceiver, and the listener set below does nothing
        // with new messages.
        filter.addAction("cn.alvirex.yanxuan.activity.UPDATE_LISTVIEW");
        registerReceiver(messageReceiver, filter);
        messageReceiver.setOnNewMessageReceiverListener(new MessageReceiver.OnNewMessageReceiverListener() {
            @Override
            public void newMessageReceiver() {

            }
        });
    }


    /**
     * 注册信鸽推送
     */
    private void registerPush() {
        // Moves to in-progress so that onResume, which only starts registration at state 1, does
        // not start a second thread.
        pushRegisterState = 2;
        // The handler is created on the thread calling registerPush, which is onResume's main
        // thread, so the log messages it handles run there.
        pushHandlerMessage = (new TPushHandler(this)).obtainMessage();
        new Thread(new Runnable() {
            public void run() {
                // Up to 20 attempts: the first runs at once and each later one waits 10 seconds,
                // so the loop gives up about 190 seconds after starting unless a success sets the
                // state to 0 first.
                for (int i = 0; i < 20; i++) {
                    if (i > 0) {
                        try {
                            Thread.sleep(10000);
                        } catch (Throwable ignored) {
                        }
                    }
                    if (pushRegisterState == 0) {
                        break;
                    }
                    XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
                        @Override
                        public void onSuccess(Object data, int flag) {
                            try {
                                Log.w("TPush", "+++ . token:" + data);
                                pushHandlerMessage.obj = "+++ register push sucess. token:" + data;
                                // Tokens longer than 60 characters are logged above but not
                                // printed to stderr.
                                if (data.toString().length() <= 60) {
                                    System.err.println("###############register push sucess. token: " + data);
                                }
                                // Sends a copy so the template stays free for the next callback.
                                Message.obtain(pushHandlerMessage).sendToTarget();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                pushToken = (String) data;
                                // The token goes to the server only when it is non-empty, the user
                                // still has a login token and no earlier success has finished; a
                                // non-empty token is saved locally even without a login.
                                if (!TextUtils.isEmpty(pushToken) && pushRegisterState != 0
                                        && !TextUtils.isEmpty(UserPrefs.getToken(MainActivity.this))) {
                                    loginWithPushToken(pushToken);
                                }
                                if (!TextUtils.isEmpty(pushToken)) {
                                    UserPrefs.saveXgToken(MainActivity.this, pushToken);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // State 0 ends the retry loop at its next check and stops later
                            // onResume calls from registering again; being static, it also holds
                            // for other instances of this activity.
                            pushRegisterState = 0;
                        }

                        @Override
                        public void onFail(Object data, int errCode, String msg) {
                            // A failure only logs; the state stays 2, so the loop tries again
                            // after its next 10-second wait.
                            try {
                                Log.w("TPush", "+++ register push fail. token:" + data
                                        + ", errCode:" + errCode + ",msg:"
                                        + msg);

                                pushHandlerMessage.obj = "+++ register push fail. token:" + data
                                        + ", errCode:" + errCode + ",msg:"
                                        + msg;
                                Message.obtain(pushHandlerMessage).sendToTarget();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                // Given up after the last try: a later resume may register again.
                if (pushRegisterState == 2) pushRegisterState = 1;
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (NetworkUtil.isConnected(this)) hideNoNet();

        // Registration starts only for a logged-in user and only from state 1; states 2 and 0 skip
        // it, so repeated resumes never start a second thread while one is still registering.
        if (!TextUtils.isEmpty(UserPrefs.getToken(this)) && pushRegisterState == 1) {
            registerPush();
        }

        // The check repeats on every resume until handleMessage records a success in
        // versionChecked; the version sent is the installed version name without its suffix.
        if (presenter != null && versionChecked == 0) {
            String version = VersionUtil.getVersionNameWithoutSuffix(this);
            ((MainPresenter) presenter).checkVersion(me.jessyan.art.mvp.Message.obtain(this), version);
        }
    }

    /**
     * 把信鸽 token 提交到服务器
     */
    private void loginWithPushToken(String token) {
        // Rechecks the login token and the presenter at send time; if either is missing the token
        // is not sent, though the caller still saves it locally.
        if (!TextUtils.isEmpty(UserPrefs.getToken(this)) && presenter != null) {
            ((MainPresenter) presenter).loginWithXgToken(me.jessyan.art.mvp.Message.obtain(this), token);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The lists are filled only when null, so a repeated initData on the same instance does
        // not append duplicate tabs.
        if (tabTitles == null) {
            tabTitles = new ArrayList<>();

            tabTitles.add(getString(R.string.title_home));
            tabTitles.add(getString(R.string.pay_back));
            tabTitles.add(getString(R.string.loan_supermarket));
            tabTitles.add(getString(R.string.title_dashboard));
        }

        if (tabIds == null) {
            tabIds = new ArrayList<>();
            tabIds.add(R.id.tab_home);
            tabIds.add(R.id.tab_pay_back);
            tabIds.add(R.id.tab_loan_supermarket);
            tabIds.add(R.id.tab_dashboard);
        }


        //先检查是否 有 fragment 正在显示, 避免旋转屏幕后, 错开之前, 重新创建
        if (savedInstanceState == null) {
            homeFragment = HomeFragment.newInstance();
            foundFragment = FoundFragment.newInstance();
            cartFragment = CartFragment.newInstance();
            myFragment = MyFragment.newInstance();
        } else {
            // After recreation the fragment manager may already hold the old fragments, so each is
            // looked up by class and reused, and only missing ones are created; currentTab comes
            // back from the key written in onSaveInstanceState.
            currentTab = savedInstanceState.getInt("activity_fragment_replace");
            FragmentManager fm = getSupportFragmentManager();

            if (FragmentUtils.findFragment(fm, HomeFragment.class) == null) {
                homeFragment = HomeFragment.newInstance();
            } else {
                homeFragment = (HomeFragment) FragmentUtils.findFragment(fm, HomeFragment.class);
            }

            if (FragmentUtils.findFragment(fm, FoundFragment.class) == null) {
                foundFragment = FoundFragment.newInstance();
            } else {
                foundFragment = (FoundFragment) FragmentUtils.findFragment(fm, FoundFragment.class);
            }

            if (FragmentUtils.findFragment(fm, CartFragment.class) == null) {
                cartFragment = CartFragment.newInstance();
            } else {
                cartFragment = (CartFragment) FragmentUtils.findFragment(fm, CartFragment.class);
            }

            if (FragmentUtils.findFragment(fm, MyFragment.class) == null) {
                myFragment = MyFragment.newInstance();
            } else {
                myFragment = (MyFragment) FragmentUtils.findFragment(fm, MyFragment.class);
            }
        }

        if (mFragments == null) {
            mFragments = new ArrayList<>();
            mFragments.add(homeFragment);
            mFragments.add(foundFragment);
            mFragments.add(cartFragment);
            mFragments.add(myFragment);
        }

        // Adds the four fragments into main_frame in list order, so list position matches the tab
        // index.
        FragmentUtils.addFragments(getSupportFragmentManager(), mFragments, R.id.main_frame, 0);

        if (mBottomBar != null) {
            // Tab clicks reach onTabSelected through tabSelectListener.
            mBottomBar.setOnTabSelectListener(tabSelectListener);
        }
    }

    /**
     * activity 回收时保存状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the visible tab index so that initData can restore currentTab after recreation.
        outState.putInt("activity_fragment_replace", currentTab);
    }

    public MainPresenter newMainPresenter() {
        // Uses the application context, so the presenter does not hold the activity itself.
        return new MainPresenter(getApplicationContext(),
                ArtUtils.obtainAppComponentFromContext(this), mRxPermissions);
    }

    @Override
    public void handleMessage(me.jessyan.art.mvp.Message message) {
        // The keys are the exact strings MainPresenter sets on message.str.
        switch (message.str) {
            case "home_check_version_success":

                // Set before the comparison, so even a server version that is not newer stops
                // further checks.
                versionChecked = 1;
                UpdateModel updateModel = (UpdateModel) message.obj;

                // Only a positive result from comparing the server version with the installed
                // version name opens the update dialog.
                if (VersionUtil.compareVersions(updateModel.getVersion(),
                        VersionUtil.getVersionNameWithoutSuffix(this)) > 0) {
                    showUpdateDialog(updateModel);
                }
                break;
            // A failure leaves versionChecked at 0, so the next onResume repeats the check; the
            // login results need no action here.
            case "home_check_version_failed":
                break;
            case "xinge_login_sucess":
                break;
            case "xinge_login_failed":
                break;
            default:
                break;
        }
    }

    private OnTabSelectListener tabSelectListener =
            tabId -> {
                onTabSelected(tabId);
                //选中事件处理
            };

    private void onTabSelected(int tabId) {
        // Each branch sets currentTab to the tab's index and colours only that tab active.
        switch (tabId) {
            case R.id.tab_home:
                currentTab = 0;
                mBottomBar.getTabAt(0).applyColor("activeColor");
                mBottomBar.getTabAt(1).applyColor("inActiveColor");
                mBottomBar.getTabAt(2).applyColor("inActiveColor");
                mBottomBar.getTabAt(3).applyColor("inActiveColor");
                break;
            case R.id.tab_pay_back:
                currentTab = 1;
                mBottomBar.getTabAt(0).applyColor("inActiveColor");
                mBottomBar.getTabAt(1).applyColor("activeColor");
                mBottomBar.getTabAt(2).applyColor("inActiveColor");
                mBottomBar.getTabAt(3).applyColor("inActiveColor");
                break;
            case R.id.tab_loan_supermarket:
                // Without a login token the loan tab opens LoginActivity with request code 291 and
                // returns early, leaving currentTab and the shown fragment unchanged;
                // onActivityResult finishes the switch.
                if (TextUtils.isEmpty(UserPrefs.getToken(this))) {
                    //未登录
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("flag", "replace");
                    startActivityForResult(intent, 291);
                    return;
                }
                currentTab = 2;
                mBottomBar.getTabAt(0).applyColor("inActiveColor");
                mBottomBar.getTabAt(1).applyColor("inActiveColor");
                mBottomBar.getTabAt(2).applyColor("activeColor");
                mBottomBar.getTabAt(3).applyColor("inActiveColor");
                break;
            case R.id.tab_dashboard:
                currentTab = 3;
                mBottomBar.getTabAt(0).applyColor("inActiveColor");
                mBottomBar.getTabAt(1).applyColor("inActiveColor");
                mBottomBar.getTabAt(2).applyColor("inActiveColor");
                mBottomBar.getTabAt(3).applyColor("activeColor");
                break;
            default:
                break;
        }

        // An unknown tab id falls through to here and shows the current fragment again.
        FragmentUtils.showFragment(mFragments.get(currentTab));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 291 is the request code sent from the loan tab. On success tab 2 is shown, and in either
        // case the bar is moved to currentTab, so after a cancelled login it returns to the tab
        // still on show.
        if (requestCode == 291) {
            if (resultCode == Activity.RESULT_OK) {
                currentTab = 2;
                FragmentUtils.showFragment(mFragments.get(currentTab));
            }
            mBottomBar.selectTabAt(currentTab);

        }
    }

    @Override
    protected void onDestroy() {
        // 反射调用 InputMethodManager.windowDismissed
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        try {
            // windowDismissed is not public, so it is looked up and called by reflection with the
            // decor view's window token; if it is missing or fails, the exception is printed and
            // destruction goes on.
            Method dismissMethod = InputMethodManager.class.getDeclaredMethod("windowDismissed", IBinder.class);
            dismissMethod.invoke(imm, getWindow().getDecorView().getWindowToken());
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
        this.mRxPermissions = null;
        this.tabTitles = null;
        this.mFragments = null;
        this.tabIds = null;
        this.mErrorHandler = null;
        // Unregisters the receiver registered in initMessageReceiver.
        if (messageReceiver != null) {
            unregisterReceiver(messageReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and never reaches the default handling that would finish the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void handleBackPress() {
        // Exit needs two presses within 2000 ms. A press at 10000 ms toasts and records the time;
        // one at 11500 ms (1500 ms later) exits, while one at 12500 ms (2500 ms later) toasts
        // again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.showToast(getApplicationContext(), "再按一次返回键退出该程序");
        } else {
            ArtUtils.exitApp();
        }

    }


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }


    /**
     * Starts this screen from another activity, with no extras.
     */
    public static void start(Activity context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * Logs push registration results on the thread it was created on; the activity is held only
     * weakly, so pending messages do not keep it alive.
     */
    private static class TPushHandler extends android.os.Handler {
        WeakReference<MainActivity> activityRef;

        TPushHandler(MainActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainActivity activity = this.activityRef.get();
            if (activity == null) {
                activity = new MainActivity();
            }
            if (msg != null) {
                // Only msg.obj, the text set in the register callbacks, is used, and it is logged
                // under the TPush tag.
                Log.w("TPush", msg.obj.toString());
            }
        }
    }

    Dialog updateDialog;

    /**
     * 显示版本更新提示框
     */
    private void showUpdateDialog(final UpdateModel updateModel) {
        final boolean is_force_upgrade = updateModel.is_force_upgrade();
        try {
            // A dialog already showing is dismissed before a new one replaces it, so repeated
            // version results leave just one dialog open.
            if (updateDialog != null && updateDialog.isShowing()) {
                updateDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateDialog = new Dialog(this, R.style.Dialog);
        updateDialog.setCanceledOnTouchOutside(false);
        // Neither back nor an outside touch closes the dialog; only its buttons do.
        updateDialog.setCancelable(false);
        updateDialog.setContentView(R.layout.dialog_app_update);
        TextView dialog_tv_verionnum = updateDialog.findViewById(R.id.dialog_tv_verionnum);
        TextView dialog_tv_content = updateDialog.findViewById(R.id.dialog_tv_content);

        LinearLayout rl_negativeButton = updateDialog.findViewById(R.id.rl_negativeButton);
        Button bt_force_update = updateDialog.findViewById(R.id.bt_force_update);//强制升级

        TextView dialog_tv_prompt = updateDialog.findViewById(R.id.dialog_tv_prompt);
        final Button positiveButton = updateDialog.findViewById(R.id.positiveButton);//暂不升级
        final Button negativeButton = updateDialog.findViewById(R.id.negativeButton);//立即升级
        positiveButton.setText("暂不升级");
        negativeButton.setText("立即升级");
        dialog_tv_verionnum.setText(updateModel.getName() + "");

        String description = updateModel.getDescription();
        // Lines split on CRLF are each followed by two CRLFs, and the final cut removes one pair.
        // So the text a, CRLF, b becomes a, two CRLFs, b, two CRLFs, and ends as a, two CRLFs, b,
        // one CRLF.
        String[] split = description.split("\r\n");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < split.length; i++) {
            builder.append(split[i]);
            builder.append("\r\n");
            builder.append("\r\n");
        }
        dialog_tv_content.setText(builder.toString().substring(0, builder.length() - 2));//去掉末尾多余的一个换行
        // A forced upgrade shows the prompt and the lone force-update button and hides the
        // two-button row, so the user cannot postpone it.
        if(is_force_upgrade){
            dialog_tv_prompt.setVisibility(View.VISIBLE);
            rl_negativeButton.setVisibility(View.GONE);
            bt_force_update.setVisibility(View.VISIBLE);
        }else {
            dialog_tv_prompt.setVisibility(View.GONE);
            rl_negativeButton.setVisibility(View.VISIBLE);
            bt_force_update.setVisibility(View.GONE);
        }
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The file name carries the current time in milliseconds, so each download gets a
                // distinct name.
                ApkDownloader.downloadApk(MainActivity.this,
                        updateModel.getDownload_url(), "yanxuan" + System.currentTimeMillis() + ".apk");
                updateDialog.dismiss();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the upgrade is not forced this only closes the dialog; when it is forced it
                // exits the app.
                if (!is_force_upgrade) {
                    updateDialog.cancel();
                }else {
                    ArtUtils.exitApp();
                }
            }
        });
        bt_force_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same download as the upgrade-now button, reached from the forced layout.
                ApkDownloader
                        .downloadApk(MainActivity.this, updateModel.getDownload_url(),
                                "yanxuan" + System.currentTimeMillis() + ".apk");
                updateDialog.dismiss();
            }
        });
        updateDialog.show();
    }
}
