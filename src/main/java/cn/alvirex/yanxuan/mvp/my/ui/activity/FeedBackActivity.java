/*
 * Lets the user type feedback of at most 400 characters and send it through the presenter. A
 * TextWatcher keeps a counter of the characters left and trims longer input. The toolbar's
 * right-hand text acts as the submit button, and submitFeedback checks the text again before
 * asking the presenter and opening the loading dialog. handleMessage closes the dialog on either
 * result: on success it hides the keyboard, clears the field and finishes the activity, and on
 * failure it only shows a toast.
 */
package cn.alvirex.yanxuan.mvp.my.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.base.BaseActivity;
import cn.alvirex.yanxuan.app.widght.ToastUtils;
import cn.alvirex.yanxuan.app.widght.dialog.LoadingDialog;
import cn.alvirex.yanxuan.mvp.my.presenter.UserPresenter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;

public class FeedBackActivity extends BaseActivity implements IView {

    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.toolbar_right)
    RelativeLayout mRightLayout;
    @BindView(R.id.tv_toolbar_right)
    TextView mSaveText;
    @BindView(R.id.et_feed_back_text)
    EditText mEtText;
    @BindView(R.id.tv_feed_back_length)
    TextView mTvNum;

    private RxPermissions mRxPermissions;

    @Override
    public IPresenter obtainPresenter() {
        return createUserPresenter();
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FeedBackActivity.class));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitle.setText("意见反馈");
        // Shows the toolbar's right-hand area so its text can serve as the submit button.
        mRightLayout.setVisibility(View.VISIBLE);
        mSaveText.setText("提交");

        mEtText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // TextUtils.isEmpty is true for null or zero length, so any other text, even
                // blanks, goes to the counting branch.
                if (!TextUtils.isEmpty(s)){
                    if (s.length() <= 400 && s.length() > 0){
                        // The subtraction runs before the string concatenation, so 150 typed
                        // characters show "250/400".
                        mTvNum.setText(400 - s.length() + "/400");
                        mTvNum.setTextColor(ContextCompat.getColor(FeedBackActivity.this,R.color.black01));
                    }else {
                        // cut the input back to 400 characters
                        String currentString = s.toString().substring(0,400);
                        // Setting the trimmed text runs this watcher again with exactly 400
                        // characters, which takes the first branch and shows "0/400"; the
                        // selection call moves the cursor to the end. Pasting 450 characters keeps
                        // the first 400.
                        mEtText.setText(currentString);
                        mEtText.setSelection(currentString.length());
                    }
                }else {
                    // Empty input shows the bare count, without the "/400" suffix the other branch
                    // adds.
                    mTvNum.setText("400");
                    mTvNum.setTextColor(ContextCompat.getColor(FeedBackActivity.this,R.color.gray01));
                }
            }
        });

        mSaveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedback(mEtText.getText().toString());
            }
        });
    }

    private void submitFeedback(String currentText){
        // Whitespace-only text is not caught here and is sent as it is.
        if (TextUtils.isEmpty(currentText)){
            ToastUtils.showToast(this,"内容不能为空");
        }else {
            if (currentText.length() > 400) {
                ToastUtils.showToast(this, "内容不能大于400字符");
            } else {
                ((UserPresenter) presenter).feedback(Message.obtain(this), currentText);
                // The dialog stays open until one of the two known message keys arrives.
                showLoading();
            }
        }
    }

    public UserPresenter createUserPresenter() {
        mRxPermissions = new RxPermissions(this);
        return new UserPresenter(ArtUtils.obtainAppComponentFromContext(this), this, mRxPermissions);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Unknown keys are ignored and the loading dialog stays open.
        switch (message.str) {
            case "my_activity_feedback_success":
                hideLoading();
                InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                // Toggles the soft keyboard with HIDE_NOT_ALWAYS to put it away after sending.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                // Uses the application context, which stays valid after finish() below closes this
                // activity.
                ToastUtils.showToast(getApplicationContext(), "反馈成功");
                // Clearing the field also runs the watcher's empty branch, which sets the same
                // "400" count and the gray color.
                mEtText.setText("");
                mTvNum.setText("400");
                finish();
                break;
            case "my_activity_feedback_failed":
                hideLoading();
                ToastUtils.showToast(this,"提交失败");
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
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }

}
