/*
 * Lets the user edit their nickname. The field is prefilled from UserPrefs, and the toolbar button
 * validates the trimmed text and sends it through UserPresenter. The reply arrives in
 * handleMessage: only a success stores the name in UserPrefs and closes the screen, while a
 * failure just toasts and leaves the text for another try. mInputName carries the submitted name
 * from the click to the reply.
 */
package cn.alvirex.yanxuan.mvp.my.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.base.BaseActivity;
import cn.alvirex.yanxuan.app.util.UserPrefs;
import cn.alvirex.yanxuan.mvp.my.presenter.UserPresenter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;

public class ModifyNameActivity extends BaseActivity implements IView {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_right)
    RelativeLayout mRightLayout;
    @BindView(R.id.tv_toolbar_right)
    TextView mSaveText;
    @BindView(R.id.edit_text)
    EditText mEdit;
    private RxPermissions mRxPermissions;
    /**
     * Set only after validation passes, right before the request, and read by handleMessage on
     * success so the same text is saved.
     */
    private String mInputName = "";

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_modify_name;
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ModifyNameActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mToolbarTitle.setText(R.string.edit_name);
        if (!TextUtils.isEmpty(UserPrefs.getNickName(this)))
            mEdit.setText(UserPrefs.getNickName(this));
        mRightLayout.setVisibility(View.VISIBLE);
        mSaveText.setText("完成");
        // Puts the caret at the end of any prefilled name.
        mEdit.setSelection(mEdit.getText().toString().length());
        mSaveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = mEdit.getText().toString().trim();
                // Illegal characters are checked before length, so a name that fails both shows
                // only the character error. An empty trimmed name passes both checks and is sent.
                if (containsIllegalChars(name)) {
                    Toast.makeText(ModifyNameActivity.this, R.string.nick_name_contains_error, Toast.LENGTH_SHORT).show();
                    return;
                } else if (getByteLength(name) > 16) {
                    Toast.makeText(ModifyNameActivity.this, R.string.nick_name_length_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                mInputName = name;
                ((UserPresenter) presenter).updateNickName(Message.obtain(ModifyNameActivity.this), mInputName);
            }
        });
    }

    @Override
    @Nullable
    public IPresenter obtainPresenter() {
        return createPresenter();
    }

    @Nullable
    public UserPresenter createPresenter() {
        mRxPermissions = new RxPermissions(this);
        return new UserPresenter(ArtUtils.obtainAppComponentFromContext(this), this, mRxPermissions);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.str) {
            case "my_activity_update_nick_name_success":
                Toast.makeText(this, R.string.modify_success, Toast.LENGTH_SHORT).show();
                // Saved locally only after the success reply, so a failed update leaves the stored
                // nickname unchanged.
                UserPrefs.saveNickName(this, mInputName);
                finish();
                break;
            case "my_activity_update_nick_name_failed":
                Toast.makeText(this, R.string.modify_fail, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * 检测输入内容中是否包含非法字符。
     */
    private boolean containsIllegalChars(String stringContent) {
        // The pattern is a single bracketed character class, so find returns true as soon as any
        // one character of the input belongs to it.
        String regEx = "[`~!@#$%^&()+=|{}:;\\\\\\[\\].<>/?~！@#￥%……&（）——+|{}【】‘；：”“’。，、？']";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(stringContent);
        return matcher.find();
    }

    /**
     * 获取字符串的长度  对双字符(包括汉字)按两个计算
     */
    public int getByteLength(String value) {
        // Example: "ab" followed by one Chinese character gives 1 + 1 + 2 = 4, so the limit of 16
        // allows 8 Chinese characters. The loop steps by char, so a character outside the Basic
        // Multilingual Plane is counted at both of its halves, 4 in total.
        int valueLength = 0;
        for (int i = 0; i < value.length(); i++) {
            int codePoint = Character.codePointAt(value, i);
            if (codePoint >= 0 && codePoint <= 255) {
                valueLength += 1;
            } else {
                valueLength += 2;
            }
        }
        return valueLength;
    }
}
