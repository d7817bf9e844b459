/*
 * Runs the phone-number login screen: the user enters a phone number, requests an SMS code, enters
 * the code and logs in. Clicks arrive in onClick, which checks the input and calls the
 * LoginPresenter; the presenter answers through handleMessage, keyed by msg.str. A successful code
 * request starts a 60-second countdown driven by mHandler. A successful login saves the token and
 * Youzan.YouzanData through UserPrefs, sets RESULT_OK with that data and finishes. Two
 * TextWatchers cap the phone at 11 characters and the code at 6, and dim the login button until
 * both fields are long enough.
 */
package cn.alvirex.yanxuan.mvp.login.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.base.BaseActivity;
import cn.alvirex.yanxuan.app.util.MultipartUtil;
import cn.alvirex.yanxuan.app.util.ScreenUtil;
import cn.alvirex.yanxuan.app.util.UserPrefs;
import cn.alvirex.yanxuan.app.widght.ClearEditText;
import cn.alvirex.yanxuan.app.widght.ToastUtils;
import cn.alvirex.yanxuan.app.widght.dialog.LoadingDialog;
import cn.alvirex.yanxuan.mvp.common.model.entity.LoginEntity;
import cn.alvirex.yanxuan.mvp.common.model.entity.Youzan;
import cn.alvirex.yanxuan.mvp.index.ui.activity.MainActivity;
import cn.alvirex.yanxuan.mvp.login.presenter.LoginPresenter;
import cn.alvirex.yanxuan.mvp.webview.PageWebviewActivity;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;

import okhttp3.RequestBody;

/**
 * @desc 类描述：手机号登录界面
 */
public class LoginActivity extends BaseActivity implements IView {
    /**
     * Starts the screen with no extras, so launchFlag and pageFromIntent end up null and
     * finishAfterLogin only finishes.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    @BindView(R.id.et_login_phone)
    ClearEditText mPhone;

    @BindView(R.id.et_login_pwd)
    ClearEditText mPwd;


    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @BindView(R.id.btn_login)
    Button mLogin;
    @BindView(R.id.sl_login)
    ScrollView mSlLogin;

    @BindView(R.id.register_code_time_btn)
    TextView mTimeBtn;
    @BindView(R.id.tv_no_code)
    TextView mtvNoCode;
    @BindView(R.id.ll_content)
    LinearLayout mllContent;

    private String phoneNumber;//输入的手机号

    /**
     * Static, so the 400 ms guard in isFastClick is shared by every instance and by both guarded
     * buttons.
     */
    private static long lastClickTime; //最后点击按钮时间


    private Context mContext;

    // 获取验证码倒计时
    private int time = 60;

    /**
     * The what value of the countdown messages; mHandler ignores any other what.
     */
    private final int defaultCode = 0;

    private String launchFlag;

    /**
     * onCreate overwrites this "" with the "intent_to_page" extra, which is null when the extra is
     * absent.
     */
    private String pageFromIntent = ""; // 来自那个页面

    /**
     * The result that returnYouzanData sets, carrying the youzan bundle.
     */
    private Intent youzanResult;

    /**
     * Countdown loop: each message decrements time, shows the remaining seconds and posts the next
     * message one second later. Starting from 60, the first tick shows 59s and the sixtieth shows
     * 0s. The next tick, about 60 seconds after the first, takes the else branch, re-enables the
     * button and hides the no-code text.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == defaultCode) {
                if (time > 0) {
                    // When mTimeBtn is null no further message is posted, which ends the loop.
                    if (mTimeBtn != null) {
                        mTimeBtn.setEnabled(false);
                        time--;
                        mTimeBtn.setText("重新获取 " + time + "s");
                        mTimeBtn.setTextColor(ContextCompat.getColor(mContext, R.color.red_text_f05a2f));
                        mHandler.sendEmptyMessageDelayed(defaultCode, 1000);
                    }
                } else {
                    resetCountdown();
                    if (mtvNoCode != null) {
                        mtvNoCode.setVisibility(View.GONE);
                    }
                }
            }
        }
    };


    /**
     * Caps the phone field at phoneMaxLength and sets the login button's alpha.
     */
    TextWatcher phoneWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastPhoneText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Only warns; afterTextChanged removes the extra characters.
            if (s.toString().trim().length() > phoneMaxLength) {
                ToastUtils.showToast(getApplicationContext(), "您输入的手机号超过了11位～");
            }

            // Full opacity needs a trimmed phone of at least 11 characters and a code of at least
            // 6. The alpha is only a visual hint; onClick checks the lengths again before logging
            // in.
            if (s.toString().trim().length() >= phoneMaxLength && mPwd.getEditableText().toString().length() >= pwdMaxLength) {
                mLogin.setAlpha(1.0f);
            } else {
                mLogin.setAlpha(0.5f);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

            phoneSelectionStart = mPhone.getSelectionStart();
            phoneSelectionEnd = mPhone.getSelectionEnd();
            // Deletes the characters beyond the limit that sit just before the cursor; for
            // example, a recorded length of 13 with the cursor at 13 deletes positions 11 to 13.
            if (lastPhoneText.length() > phoneMaxLength) {
                s.delete(phoneSelectionEnd - (lastPhoneText.length() - phoneMaxLength), phoneSelectionEnd);
            }

        }
    };
    private CharSequence lastPhoneText;
    private int phoneSelectionStart;
    private int phoneSelectionEnd;
    /**
     * onClick also uses this limit and accepts only a trimmed phone of exactly this length.
     */
    private int phoneMaxLength = 11;

    /**
     * Same scheme as phoneWatcher for the SMS code field, with pwdMaxLength as the limit and no
     * warning toast.
     */
    TextWatcher pwdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastPwdText = s;

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (s.toString().trim().length() >= pwdMaxLength && mPhone.getEditableText().toString().length() >= phoneMaxLength) {
                mLogin.setAlpha(1.0f);
            } else {
                mLogin.setAlpha(0.5f);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

            pwdSelectionStart = mPwd.getSelectionStart();
            pwdSelectionEnd = mPwd.getSelectionEnd();
            if (lastPwdText.length() > pwdMaxLength) {
                s.delete(pwdSelectionEnd - (lastPwdText.length() - pwdMaxLength), pwdSelectionEnd);
            }

        }
    };
    private CharSequence lastPwdText;
    private int pwdSelectionStart;
    private int pwdSelectionEnd;
    /**
     * The code length: the watcher trims input to 6, and btn_login rejects a trimmed code shorter
     * than 6.
     */
    private int pwdMaxLength = 6;


    /**
     * Creates a new LoginPresenter on each call; the activity later casts presenter to
     * LoginPresenter.
     */
    @Override
    public IPresenter obtainPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        // Pre-fills the last saved phone and puts the cursor at its end; this read happens before
        // clearLoginInfo runs below.
        if (!TextUtils.isEmpty(UserPrefs.getLoginPhone(this))) {
            mPhone.setText(UserPrefs.getLoginPhone(this));
            mPhone.setSelection(mPhone.getEditableText().toString().length());
        }
        ScreenUtil.disableSpaceInput(mPwd);
        ScreenUtil.disableSpaceInput(mPhone);

        pageFromIntent = getIntent().getStringExtra("intent_to_page");

        // Starts dimmed; the watchers raise it once both fields are long enough.
        mLogin.setAlpha(0.5f);

        // 清除缓存用户数据
        UserPrefs.clearLoginInfo(this);
    }

    public LoginPresenter newPresenter() {
        return new LoginPresenter(getApplicationContext(), me.jessyan.art.utils.ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }


    @Override
    public void initData(Bundle savedInstanceState) {

        Intent intent = getIntent();

        // Only whether launchFlag is empty matters; when it is set, finishAfterLogin sets the
        // result a second time.
        if (intent.hasExtra("flag")) {
            launchFlag = intent.getStringExtra("flag");
        }


        if (mToolbarTitle != null) {
            mToolbarTitle.setText("");
        }

        mPwd.addTextChangedListener(pwdWatcher);
        mPhone.addTextChangedListener(phoneWatcher);
        // Clears the stored token while the login screen is showing.
        UserPrefs.saveToken(this, "");
    }

    /**
     * Bound through LoginActivity_ViewBinding; the send-code and login branches also go through
     * isFastClick.
     */
    @OnClick({R.id.btn_login, R.id.tv_no_code, R.id.register_code_time_btn, R.id.login_agreement_service,R.id.login_agreement_yinsi})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_code_time_btn:
                // The phone must be non-empty and exactly 11 characters after trimming before a
                // code is requested; a failed check shows a toast and sends nothing.
                if (!isFastClick()){
                    String phone = mPhone.getText().toString().trim();
                    if (phone == null || TextUtils.isEmpty(phone)) {
                        ToastUtils.showToast(mContext, "请输入手机号");
                        return;
                    } else if (phone.length() != phoneMaxLength ){
                        ToastUtils.showToast(mContext, "手机号格式错误");
                        return;
                    }

                    requestSmsCode();
                }
                break;

            case R.id.login_agreement_service:// 用户服务协议
                PageWebviewActivity.start(this, "用户服务协议", "https://testshop.example/protocol/yonghufuwuxieyi.html");
                break;
            case R.id.login_agreement_yinsi://用户隐私协议
                PageWebviewActivity.start(this, "用户隐私协议", "https://testshop.example/protocol/yinsizhence.html");
                break;

            // Only checks the phone and shows a toast when it is empty or the wrong length.
            case R.id.tv_no_code:
                String phone = mPhone.getText().toString().trim();
                if (phone == null || TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(getApplicationContext(), "请输入手机号");
                    return;
                } else if (phone.length() != phoneMaxLength) {
                    ToastUtils.showToast(getApplicationContext(), "手机号格式错误");
                    return;
                }
                break;
            case R.id.btn_login:
                // Ignores the click without a message unless the trimmed phone is exactly 11
                // characters and the trimmed code is at least 6.
                if (!isFastClick()) {
                    if (TextUtils.isEmpty(mPhone.getEditableText().toString()) || TextUtils.isEmpty(mPwd.getEditableText().toString())) {
                        return;
                    }

                    if (mPhone.getEditableText().toString().trim().length() != phoneMaxLength) {
                        return;
                    }

                    if (mPwd.getEditableText().toString().trim().length() < pwdMaxLength) {
                        return;
                    }

                    login();

                }

                break;
        }
    }

    // 请求短信验证码
    private void requestSmsCode() {
        // handleMessage dismisses this dialog on both success and failure.
        LoadingDialog.getInstance().showLoading(this, getResources().getString(R.string.loading_quset));
        if (presenter != null) {
            phoneNumber = mPhone.getEditableText().toString().trim();
            ((LoginPresenter) presenter).sendLoginCode(MultipartUtil.toRequestBody(phoneNumber), me.jessyan.art.mvp.Message.obtain(this));
        }
    }


    /**
     * Re-enables the button and resets time to 60, so the next successful code request starts a
     * fresh 60-second count.
     */
    private void resetCountdown() {
        if (mTimeBtn != null) {
            mTimeBtn.setEnabled(true);
            mTimeBtn.setText(getString(R.string.set_phone_code));
        }
        time = 60;
    }


    /**
     * Sends mobile_number and sms_code as multipart parts, and the reply comes back to
     * handleMessage. Without a presenter nothing is sent and no dialog is shown.
     */
    void login() {
        if (presenter != null && mPhone != null) {
            LoadingDialog.getInstance().showLoading(this, getResources().getString(R.string.loading_quset));
            phoneNumber = mPhone.getEditableText().toString().trim();
            Map<String, String> param = new HashMap<>();
            param.put("mobile_number", phoneNumber);
            param.put("sms_code", mPwd.getEditableText().toString().trim());
            Map<String, RequestBody> partMap = MultipartUtil.toRequestBodyMap(param);
            ((LoginPresenter) presenter).login(partMap, me.jessyan.art.mvp.Message.obtain(this));

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown, so no tick is left to repost itself.
        mHandler.removeCallbacksAndMessages(null);

        ToastUtils.cancel();
    }

    /**
     * Any exception thrown while dismissing the dialog is printed and swallowed, so the callers in
     * handleMessage keep going.
     */
    public void dismissLoading() {
        try {
            LoadingDialog.getInstance().dismissLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Presenter callbacks, dispatched on msg.str; keys not listed here are ignored.
     */
    @Override
    public void handleMessage(@NonNull me.jessyan.art.mvp.Message msg) {
        switch (msg.str) {
            case "loginactivity_failed":
                ToastUtils.showToast(getApplicationContext(), msg.obj + "");
                dismissLoading();
                break;
            case "loginactivity_login_sucess": //登录成功
                LoginEntity entity = (LoginEntity) msg.obj;
                Youzan.YouzanData youzanData = entity.getYouzan().getData();
                // 保存有赞数据
                UserPrefs.saveLoginInfo(this, entity.getToken()+"","","",youzanData);

                // 登录成功后，返回youzan数据
                returnYouzanData(youzanData);
                // 上传信鸽token
                if (!TextUtils.isEmpty(UserPrefs.getXgToken(this))) {
                    ((LoginPresenter) presenter).uploadXgToken(me.jessyan.art.mvp.Message.obtain(this), UserPrefs.getXgToken(this));
                }

                // Runs after returnYouzanData, because finishAfterLogin may set the result again
                // with youzanResult.
                onLoginSuccess(entity);

                break;
            case "loginactivity_getcode_sucess": // 获取短信验证码
                dismissLoading();
                ToastUtils.showToast(getApplicationContext(), "短信发送成功");
                // Using what=defaultCode starts the countdown at once; the first tick disables the
                // button.
                mHandler.sendEmptyMessage(defaultCode);
                // "No code?" shows while the countdown runs; its end hides it again.
                mtvNoCode.setVisibility(View.VISIBLE);
                // Clears the code field and moves focus to it, ready for the new code.
                if (mPwd != null) {
                    mPwd.setText("");
                    mPwd.setFocusable(true);
                    mPwd.setFocusableInTouchMode(true);
                    mPwd.requestFocus();
                    mPwd.findFocus();
                }
                break;
        }
    }


    /**
     * Puts the data under "youzan_to_login" in a Bundle, stored as the extra
     * "youzan_to_login_bundle"; a caller reading the result has to unwrap both keys. Sets
     * RESULT_OK and keeps the intent in youzanResult.
     */
    private void returnYouzanData(Youzan.YouzanData youzanData) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("youzan_to_login", youzanData);

        intent.putExtra("youzan_to_login_bundle", bundle);
        youzanResult = intent;
        setResult(RESULT_OK, intent);
    }

    private void onLoginSuccess(LoginEntity entity) {

        finishAfterLogin();
    }


    /**
     * Dismisses the dialog and then always finishes; when pageFromIntent is
     * "page_active_home_activity" it opens MainActivity first.
     */
    private void finishAfterLogin() {

        try {
            LoadingDialog.getInstance().dismissLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(launchFlag)) {
            // Sets the result again with the intent from returnYouzanData, so the youzan bundle is
            // kept when launchFlag is non-empty.
            setResult(RESULT_OK, youzanResult);
        }

        // The isEmpty check also keeps a null pageFromIntent out of the switch, where switching on
        // a null String would throw NullPointerException.
        if (!TextUtils.isEmpty(pageFromIntent)) {
            switch (pageFromIntent) {
                case "page_active_home_activity":
                    MainActivity.start(this);
                    break;

            }
            finish();
        } else {
            finish();
        }

    }

    // 防快速点击
    public static boolean isFastClick() {
        // uptimeMillis counts from boot and is unaffected by wall-clock changes.
        long currentTime = SystemClock.uptimeMillis();
        long sinceLastClick = currentTime - lastClickTime;
        // A click within 400 ms of the last accepted click returns true and leaves lastClickTime
        // unchanged. For example, after a click accepted at 1000, a click at 1300 is rejected and
        // one at 1450 is accepted, 450 ms after 1000.
        if (sinceLastClick < 400) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
