/*
 * Shows a product list for a tag and product type: start puts the title, tag id and type into the
 * intent, and onCreate reads them, sets the page title and swaps a ProductListFragment into the
 * container. initData is empty, so all setup happens in onCreate after super.onCreate. The
 * presenter comes from createPresenter with the app component.
 */
package cn.alvirex.yanxuan.mvp.product.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.base.BasePageActivity;
import cn.alvirex.yanxuan.mvp.product.presenter.ProductPresenter;
import cn.alvirex.yanxuan.mvp.product.ui.fragment.ProductListFragment;

import com.tbruyelle.rxpermissions2.RxPermissions;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

public class ProductListActivity extends BasePageActivity implements IView {
    private String mTagId;
    private String mProductType;
    private RxPermissions mRxPermissions;

    @Override
    @Nullable
    public IPresenter obtainPresenter() {
        return createPresenter();
    }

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
        String title = getIntent().getStringExtra("ProductListActivity_title");
        mTagId = getIntent().getStringExtra("ProductListActivity_tag_id");
        mProductType = getIntent().getStringExtra("ProductListActivity_product_type");//获得商品分类控件的类型判断
        // A null title and the literal text "null" both fall back to the default list title.
        if (title != null && !title.equals("null")) {
            setTitle(title);
        } else {
            setTitle("商品列表");
        }
        showListFragment();
    }

    private void showListFragment() {
        // replace drops any fragment already in the container, so repeated calls leave one list;
        // commitAllowingStateLoss lets the commit go through even after state has been saved, but
        // then the change is not part of the saved state.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        ProductListFragment fragment = ProductListFragment.newInstance(
                "hotproductfragment_product_list",
                null,
                mTagId,
                mProductType);
        transaction.replace(R.id.product_list_container, fragment);
        transaction.commitAllowingStateLoss();
    }

    @Nullable
    public ProductPresenter createPresenter() {
        return new ProductPresenter(getApplicationContext(), ArtUtils.obtainAppComponentFromContext(this), mRxPermissions);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
    }

    /**
     * @param activity     启动类
     * @param title       启动时带过来的标题
     * @param tagId       tagId
     * @param productType 商品列表的子分类
     * @description 启动类
     **/
    public static void start(Activity activity, String title, String tagId, String productType) {
        // Extras are stored under the same three keys that onCreate reads, and any of them may be
        // null.
        Intent intent = new Intent(activity, ProductListActivity.class);
        intent.putExtra("ProductListActivity_title", title);
        intent.putExtra("ProductListActivity_tag_id", tagId);
        intent.putExtra("ProductListActivity_product_type", productType);
        activity.startActivity(intent);
    }
}
