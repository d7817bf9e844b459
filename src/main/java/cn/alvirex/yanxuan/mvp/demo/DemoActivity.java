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

import me.jessyan.art.b.a_2;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.mvp.b_2;
import me.jessyan.art.mvp.d;

public class DemoActivity extends BaseActivity implements d {

    private RxPermissions mRxPermissions;

    @Nullable
    @Override
    public b_2 bQ() {
        // Each call builds a new HomePresenter instead of returning a kept instance.
        return createPresenter();
    }

    @Nullable
    public HomePresenter createPresenter() {
        HomePresenter homePresenter = new HomePresenter(a_2.aM(this), getApplicationContext(), mRxPermissions);
        return homePresenter;
    }


    @Override
    public int e(@Nullable Bundle savedInstanceState) {
        return R.layout.layout_base_activity;
    }

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @Override
    public void b(@Nullable Bundle savedInstanceState) {
        // The field is set by the generated binding and cleared on unbind, so it is checked before
        // use.
        if(null != mToolbarTitle){
            mToolbarTitle.setText("demo");
        }

    }

    @Override
    public void a(@NonNull Message message) {
        // Only a default branch exists, so every incoming message is ignored here.
        switch (message.aAE) {
            default:
                break;
        }
    }


}
