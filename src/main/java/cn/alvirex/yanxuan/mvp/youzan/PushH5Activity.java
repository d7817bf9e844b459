/*
 * Hosts a full-screen YouzanFragment for a page reached from a push click. onCreate starts from
 * AppDefaults' default URL and replaces it with the push_url query parameter of the intent's data
 * URI when there is one. It then creates the fragment with that URL and the static token and puts
 * it into R.id.placeholder. initData hides the bound toolbar, and back presses go to the
 * fragment's web history first.
 */
package cn.alvirex.yanxuan.mvp.youzan;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.base.BaseActivity;
import cn.alvirex.yanxuan.app.common.url.AppDefaults;
import cn.alvirex.yanxuan.mvp.product.presenter.ProductPresenter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import me.jessyan.art.mvp.IPresenter;

public class PushH5Activity extends BaseActivity{

    private String defaultTitle = "";
    /**
     * Never assigned in this class, so the fragment always receives an empty token from here.
     */
    private static String token = "";
    private static String pushUrl = "";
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
        super.onCreate(savedInstanceState);
        // Reset on every onCreate so a URL left in this static field by an earlier instance is not
        // reused.
        pushUrl = AppDefaults.getDefaultUrl();
        Uri uri = getIntent().getData();
        if (uri != null) {
            // keep the default URL when the link carries no push_url
            String queryUrl = uri.getQueryParameter("push_url");
            if (queryUrl != null) {
                pushUrl = queryUrl;
            }
        }
        webFragment = YouzanFragment.newInstance(pushUrl, token);
        // setArguments replaces the bundle built by newInstance with the intent extras. The
        // fragment loads the URL from the static field that newInstance set, so the page still
        // loads.
        webFragment.setArguments(getIntent().getExtras());
        // commitAllowingStateLoss commits even after the state has been saved, without throwing.
        getSupportFragmentManager().beginTransaction().replace(R.id.placeholder, webFragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Closes the activity normally when the fragment does not exist yet or could not step back
        // in web history.
        if (webFragment == null || !webFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
