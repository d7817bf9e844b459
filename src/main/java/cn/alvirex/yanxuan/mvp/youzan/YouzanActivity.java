/*
 * Hosts a full-screen YouzanFragment for a page URL and a token read from a Bundle nested in the
 * launching intent under YouzanWebviewActivity_url_bundle. launch builds such an intent. onCreate
 * copies both values into static fields, then creates the fragment with them and puts it into
 * R.id.placeholder. initData hides the bound toolbar, and back presses go to the fragment's web
 * history first.
 */
package cn.alvirex.yanxuan.mvp.youzan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.base.BaseActivity;
import cn.alvirex.yanxuan.mvp.product.presenter.ProductPresenter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import me.jessyan.art.mvp.IPresenter;

public class YouzanActivity extends BaseActivity {

    private String defaultTitle = "";
    /**
     * Static, so every instance shares it, and each onCreate overwrites it.
     */
    private static String token = "";
    private static String pageUrl = "";
    private RxPermissions mRxPermissions;
    private YouzanFragment webFragment;

    @BindView(R.id.ymj_title)
    Toolbar mToolbar;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_webview_youzan;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (mToolbar != null) {
            mToolbar.setVisibility(View.GONE);
        }
    }

    @Nullable
    public ProductPresenter createPresenter() {
        return new ProductPresenter(getApplicationContext(), me.jessyan.art.utils.ArtUtils.obtainAppComponentFromContext(this), mRxPermissions);
    }

    @Override
    @Nullable
    public IPresenter obtainPresenter() {
        return createPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The intent must carry the nested bundle, which launch provides; the next line reads from
        // it directly.
        Bundle extras = getIntent().getBundleExtra("YouzanWebviewActivity_url_bundle");
        pageUrl = extras.getString("YouzanWebviewActivity_url");
        // launch puts no token key, so for activities started through launch this getString yields
        // null.
        token = extras.getString("YouzanWebviewActivity_token");
        super.onCreate(savedInstanceState);
        webFragment = YouzanFragment.newInstance(pageUrl, token);
        // This replaces the arguments set by newInstance, but the fragment reads its URL from the
        // static field newInstance set.
        webFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.placeholder, webFragment).commitAllowingStateLoss();
    }

    /**
     * Wraps url in a nested Bundle under the keys onCreate reads. No token is added, and the
     * caller's activity starts the screen.
     */
    public static void launch(Activity activity, String url) {
        Intent intent = new Intent(activity, YouzanActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("YouzanWebviewActivity_url", url);
        intent.putExtra("YouzanWebviewActivity_url_bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Closes the activity when the fragment is absent or has no earlier page to return to.
        if (webFragment == null || !webFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
