/*
 * Connects LoginActivity to its layout: the constructor looks up each view by id, stores it in the
 * activity's fields and routes clicks on five views to LoginActivity.onClick. unbind reverses this
 * by nulling the fields and removing the listeners, and it may run only once per binding.
 */
package cn.alvirex.yanxuan.mvp.login.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.widght.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;


    /**
     * Kept so unbind can remove the click listeners; the two agreement views have no activity
     * field and exist only in these references.
     */
    private View viewLogin;
    private View viewTimeBtn;

    private View viewNoCode;

    private View viewAgreementService;
    private View viewAgreementYinsi;
    /**
     * Each findRequired call throws IllegalStateException, naming its description string, if the
     * id is missing or the view has the wrong type, so the layout must contain every id used here.
     */
    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'mPhone'", ClearEditText.class);
        target.mPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'mPwd'", ClearEditText.class);

        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        viewLogin = Utils.findRequiredView(source, R.id.btn_login, "field 'mLogin' and method 'onClick'");
        target.mLogin = Utils.castView(viewLogin, R.id.btn_login, "field 'mLogin'", Button.class);

        // ButterKnife's debouncing listener drops clicks that arrive before its posted re-enable
        // runs, on top of the isFastClick check inside onClick.
        viewLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        target.mSlLogin = Utils.findRequiredViewAsType(source, R.id.sl_login, "field 'mSlLogin'", ScrollView.class);
        viewTimeBtn = Utils.findRequiredView(source, R.id.register_code_time_btn, "field 'mTimeBtn' and method 'onClick'");
        target.mTimeBtn = Utils.castView(viewTimeBtn, R.id.register_code_time_btn, "field 'mTimeBtn'", TextView.class);

        viewTimeBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        viewNoCode = Utils.findRequiredView(source, R.id.tv_no_code, "field 'mtvNoCode' and method 'onClick'");
        target.mtvNoCode = Utils.castView(viewNoCode, R.id.tv_no_code, "field 'mtvNoCode'", TextView.class);

        viewNoCode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        target.mllContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mllContent'", LinearLayout.class);

        // A click target only; the description names just the method because no field is set.
        viewAgreementService = Utils.findRequiredView(source, R.id.login_agreement_service, "method 'onClick'");

        viewAgreementService.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });

        viewAgreementYinsi = Utils.findRequiredView(source, R.id.login_agreement_yinsi, "method 'onClick'");

        viewAgreementYinsi.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second call throws, since the first call already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, the null checks on mTimeBtn and mtvNoCode in LoginActivity's countdown see
        // cleared fields.
        target.mPhone = null;
        target.mPwd = null;
        target.mToolbarTitle = null;
        target.mLogin = null;
        target.mSlLogin = null;
        target.mTimeBtn = null;
        target.mtvNoCode = null;
        target.mllContent = null;

        // Removing the listeners stops a late click from calling onClick on an unbound activity.
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewTimeBtn.setOnClickListener(null);
        viewTimeBtn = null;
        viewNoCode.setOnClickListener(null);
        viewNoCode = null;

        viewAgreementService.setOnClickListener(null);
        viewAgreementService = null;

        viewAgreementYinsi.setOnClickListener(null);
        viewAgreementYinsi = null;
    }
}
