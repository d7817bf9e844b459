// Placeholder for the screen in src/main/java of the same name, which BaseActivity names but which does not
// compile yet; delete this file when that one joins the build.
package cn.alvirex.yanxuan.mvp.index.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.alvirex.yanxuan.app.base.BaseActivity;

import me.jessyan.art.mvp.IPresenter;

public class MainActivity extends BaseActivity {
    public static void start2(Activity context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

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
