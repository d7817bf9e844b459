// Placeholder for the screen in src/main/java of the same name, which YouzanFragment names but which does not
// compile yet; delete this file when that one joins the build.
package cn.alvirex.yanxuan.mvp.login.ui.activity;

import android.os.Bundle;

import cn.alvirex.yanxuan.app.base.BaseActivity;

import me.jessyan.art.mvp.IPresenter;

public class LoginActivity extends BaseActivity {
    @Override
    public int initView(Bundle savedInstanceState) {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }
}
