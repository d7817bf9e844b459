/*
 * Shows a product list styled by a home-page config module. start passes the config object as a
 * serializable extra along with the tag id and product type. onCreate takes the page title and
 * background colour from the config, then adds a ProductListFragment in mode form with the same
 * config. Without a config, setTitle is not called and the default colour is kept. initData is
 * empty, so all setup runs in onCreate after super.onCreate.
 */
package cn.alvirex.yanxuan.mvp.product.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.base.BasePageActivity;
import cn.alvirex.yanxuan.mvp.common.model.entity.HomeInfoEntity;
import cn.alvirex.yanxuan.mvp.product.presenter.ProductPresenter;
import cn.alvirex.yanxuan.mvp.product.ui.fragment.ProductListFragment;

import com.tbruyelle.rxpermissions2.RxPermissions;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

public class ProductNewsActivity extends BasePageActivity implements IView {
    @BindView(R.id.ll_root_view)
    LinearLayout mRootView;
    @Nullable
    @Override
    public IPresenter obtainPresenter() {
        return createPresenter();
    }

    private String mTagId;
    private String mProductType;
    private RxPermissions mRxPermissions;
    /**
     * Background colour as a #RRGGBB string; this default is kept unless a config supplies
     * main_color.
     */
    private String mBackgroundColor = "#F7F7F9";
    private String mAccentColor = "#F05A2F";
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_product_news_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The config travels under the key named for the title; a missing extra gives null, which
        // skips the title and colour steps.
        HomeInfoEntity.ConfigModBean configMod = (HomeInfoEntity.ConfigModBean) getIntent().getSerializableExtra("ProductNewsActivity_title");//列表标题
        mTagId = getIntent().getStringExtra("ProductNewsActivity_tag_id");
        // Reads the product type under the list activity's key, which matches the key that start
        // writes.
        mProductType = getIntent().getStringExtra("ProductListActivity_product_type");//获得商品分类控件的类型判断
        if (configMod != null) {
            // A null main_title uses the default title; any other value is shown as its string
            // form.
            if (configMod.getMain_title() != null)
                setTitle("" + configMod.getMain_title());
            else setTitle("甄选商品列表");
            try {
                // A null main_color becomes the text "null", which Color.parseColor then rejects
                // below.
                mBackgroundColor = "" + configMod.getMain_color();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // parseColor throws IllegalArgumentException on text it cannot read, and the catch
            // leaves the layout's own background in place.
            mRootView.setBackgroundColor(Color.parseColor(mBackgroundColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
        addListFragment(configMod);
    }

    private void addListFragment(HomeInfoEntity.ConfigModBean configMod) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The config, possibly null, is handed to the fragment, and replace keeps a single list in
        // the container.
        ProductListFragment fragment = ProductListFragment.newInstanceWithMode(
                "hotproductfragment_product_news",
                null,
                mTagId,
                mProductType,
                configMod);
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
     * @param configMod       启动时带过来的标题
     * @param tagId       tagId
     * @param productType 商品列表的子分类
     * */
    public static void start(Activity activity, HomeInfoEntity.ConfigModBean configMod, String tagId, String productType) {
        Intent intent = new Intent(activity, ProductNewsActivity.class);
        intent.putExtra("ProductNewsActivity_title", configMod);
        intent.putExtra("ProductNewsActivity_tag_id", tagId);
        intent.putExtra("ProductListActivity_product_type", productType);
        activity.startActivity(intent);
    }
}
