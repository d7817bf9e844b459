/*
 * Screen that hides its toolbar and shows CartFragment inside the product_list_container view of
 * the shared product-list layout. It does no cart work of its own: its presenter is a
 * ProductPresenter and the messages addressed to it are ignored.
 */
package cn.alvirex.yanxuan.mvp.cart.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.base.BaseActivity;
import cn.alvirex.yanxuan.mvp.cart.ui.fragment.CartFragment;
import cn.alvirex.yanxuan.mvp.product.presenter.ProductPresenter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;

public class CartActivity extends BaseActivity implements IView {



    /**
     * The framework asks for the presenter here, and this activity hands it a ProductPresenter
     * rather than a CartPresenter.
     */
    @Nullable
    @Override
    public IPresenter obtainPresenter() {
        return this.createProductPresenter();
    }


    private RxPermissions mRxPermissions;


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_product_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {


    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar is hidden only when the bound field is set, which avoids a
        // NullPointerException.
        if (mTitle != null) {
            mTitle.setVisibility(View.GONE);
        }

        // The fragment is added only after super.onCreate has set up the layout, since the
        // transaction needs product_list_container to exist.
        showCartFragment();
    }

    private void showCartFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replace drops any fragment already in the container, and the "cartactivity" argument is
        // the from-type value that CartFragment receives.
        transaction.replace(R.id.product_list_container, CartFragment.newInstanceWithFromType("cartactivity"));
        // This commit still goes through if the activity state was already saved, at the cost of
        // the transaction possibly not being restored.
        transaction.commitAllowingStateLoss();
    }

    @Nullable
    public ProductPresenter createProductPresenter() {
        // Passes the application context, so the presenter does not hold a reference to this
        // activity.
        return new ProductPresenter(getApplicationContext(), ArtUtils.obtainAppComponentFromContext(this), mRxPermissions);
    }

    @Override
    public void handleMessage(@NonNull Message message) {

    }


    @BindView(R.id.ymj_title)
    Toolbar mTitle;


    /**
     * Opens the screen with a plain explicit intent that carries no extras.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, CartActivity.class);
        context.startActivity(intent);
    }



}
