/*
 * Splash screen that asks for the default permissions, stores the IMEI, and then forwards to
 * StartActivity on a first launch or to MainActivity otherwise. onCreate first drops a duplicate
 * launcher start. requestPermissionsAndInit then issues the request and arms a 10-second fallback
 * timer in its finally block. Every permission outcome plays a 500 ms alpha animation whose end
 * calls jumpToNext, the timer calls it too, and the navigated flag lets only the first caller
 * navigate.
 */
package cn.alvirex.yanxuan.mvp.index.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.base.BaseActivity;
import cn.alvirex.yanxuan.app.util.PermissionUtil;
import cn.alvirex.yanxuan.app.util.UserPrefs;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.utils.PermissionUtil.RequestPermission;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 闪屏界面
 */
public class WelcomeActivity extends BaseActivity {
    private RxPermissions mRxPermissions;
    private RxErrorHandler mErrorHandler;

    /**
     * 0 until jumpToNext first runs, then 1; shared by the animation end and the timer.
     */
    private int navigated;
    /**
     * The inflated root layout, kept so fadeOutSplash can animate the whole screen.
     */
    private View view;

    /**
     * Runs the fallback timer; its callback is removed when the splash is destroyed.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        view = View.inflate(this, R.layout.activity_welcome, null);
        setContentView(view);
        super.onCreate(savedInstanceState);
        
        // A launcher MAIN intent reaching an activity that is not its task's root means the app's
        // task already exists, so finishing here returns the user to it instead of stacking a
        // second splash; the timer is then never armed.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        navigated = 0;
        requestPermissionsAndInit();
    }

    /**
     * Fallback in case the permission request never reports back: after 10,000 ms jumpToNext runs
     * whatever the dialog's state.
     */
    private void scheduleJump() {
         handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                jumpToNext();
            }
        }, 10000L);//延迟10秒后自动跳转
    }

    private void requestPermissionsAndInit() {
        try {
            mRxPermissions = new RxPermissions(WelcomeActivity.this);
            // An exception while building the permission helper or fetching the error handler is
            // only printed; the finally block still saves the IMEI and arms the timer, so the
            // splash still moves on within 10 seconds.
            mErrorHandler = ArtUtils.obtainAppComponentFromContext(WelcomeActivity.this).rxErrorHandler();

            // Granted, denied and denied-with-never-ask all take the same path, so the app moves
            // on whatever the user chooses.
            PermissionUtil.requestDefaultPermissions(new RequestPermission() {
                @Override
                public void onRequestPermissionSuccess() {
                    UserPrefs.saveImei(WelcomeActivity.this);
                    fadeOutSplash();
                }

                @Override
                public void onRequestPermissionFailure(List<String> permissions) {
                    UserPrefs.saveImei(WelcomeActivity.this);
                    fadeOutSplash();
                }

                @Override
                public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                    UserPrefs.saveImei(WelcomeActivity.this);
                    fadeOutSplash();
                }
            }, mRxPermissions, mErrorHandler);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            UserPrefs.saveImei(this);
            scheduleJump();
        }
    }

    private void jumpToNext() {
        if (navigated != 0) {
            return;
        }
        navigated = 1;
        // StartActivity clears the first-launch flag in its own onCreate, so later launches take
        // the MainActivity branch.
        if (UserPrefs.isFirstLaunch(WelcomeActivity.this)) {
            startActivity(new Intent(getApplicationContext(),
                    cn.alvirex.yanxuan.mvp.index.ui.activity.StartActivity.class));
            finish();
        } else {
            startActivity(new Intent(getApplicationContext(),
                    cn.alvirex.yanxuan.mvp.index.ui.activity.MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        this.mRxPermissions = null;
        this.mErrorHandler = null;
    }

    @Nullable
    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return 0;
    }

    private void fadeOutSplash() {
        // Alpha goes from 0 (transparent) to 1 (opaque) over 500 ms, and navigation waits for the
        // end of the animation, so it comes about half a second after the permission result.
        AlphaAnimation anim = new AlphaAnimation(0f, 1.0f);
        anim.setDuration(500);
        view.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                jumpToNext();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
