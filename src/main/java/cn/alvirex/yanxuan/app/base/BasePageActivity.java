/*
 * Page activity that adds a toolbar to BaseActivity. It binds the title, the right-hand action
 * area and its text with ButterKnife, and offers setters for them. It can also hide the soft
 * keyboard. Its empty initData means subclasses need not supply one.
 */
package cn.alvirex.yanxuan.app.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvirex.yanxuan.R;

import me.jessyan.art.mvp.IPresenter;

public abstract class BasePageActivity<P extends IPresenter> extends BaseActivity<P> {
    @BindView(R.id.toolbar_title)
    public TextView mTitle;
    @BindView(R.id.toolbar_right)
    RelativeLayout mToolbarRight;
    @BindView(R.id.tv_toolbar_right)
    TextView mToolbarRightText;

    /**
     * 设置title
     * @param title
     */
    public void setTitle(String title){
        if (mTitle!=null){
            // Appending an empty string turns a null title into the text "null" instead of passing
            // null.
            mTitle.setText(title+"");
        }

    }

    private View.OnClickListener rightClickListener;
    /**
     * The click wrapper reads the stored listener at click time, so a later call replaces the
     * action; a null listener makes clicks do nothing.
     */
    public void setToolbarRight(String text, View.OnClickListener clickListener){
        this.rightClickListener = clickListener;
        if (mToolbarRight!=null){
            mToolbarRight.setVisibility(View.VISIBLE);
           setToolbarRightText(text);
        }
        mToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rightClickListener!=null){
                    rightClickListener.onClick(view);
                }
            }
        });

    }

    public void setToolbarRightText(String text){
        if (mToolbarRightText!=null){
            mToolbarRightText.setText(text+"");
        }
    }


    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyboard(View view) {
        // A null view has no window token to close the keyboard for, so the method just returns.
        if (view == null) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                0);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }
}
