/*
 * Shows a screen built from the title bar layout, sets its title to "demo", and ignores every
 * message sent to it. Its presenter is a HomePresenter made from the app component, the
 * application context and the permissions field.
 */
package cn.alvirex.yanxuan.mvp.demo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.base.BaseActivity;
import cn.alvirex.yanxuan.mvp.home.presenter.HomePresenter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;

public class DemoActivity extends BaseActivity implements IView {

    private RxPermissions mRxPermissions;

    @Nullable
    @Override
    public IPresenter obtainPresenter() {
        return createPresenter();
    }

    @Nullable
    public HomePresenter createPresenter() {
        return new HomePresenter(ArtUtils.obtainAppComponentFromContext(this), getApplicationContext(), mRxPermissions);
    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // The returned id is the layout for this screen; the title TextView bound below comes from
        // it.
        return R.layout.page_title_bar;
    }

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if(null != mToolbarTitle){
            mToolbarTitle.setText("demo");
        }

    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Only a default branch exists, so every message key falls through with no effect.
        switch (message.str) {
            default:
                break;
        }
    }


}
