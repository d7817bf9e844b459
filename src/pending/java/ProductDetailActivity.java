// Placeholder for the screen in src/main/java of the same name, which BaseActivity names but which does not
// compile yet; delete this file when that one joins the build.
package cn.alvirex.yanxuan.mvp.product.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.alvirex.yanxuan.app.base.BaseActivity;

import me.jessyan.art.mvp.IPresenter;

public class ProductDetailActivity extends BaseActivity {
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

    // as the real screen's start, which the lists that open a product call
    public static void start(Activity context, int mItemId) {
        Bundle mIdBundle = new Bundle();
        mIdBundle.putInt("ProductDetailActivity_item_id", mItemId);
        context.startActivity(new Intent(context, ProductDetailActivity.class).putExtra("ProductDetailActivity_item_id_bundle", mIdBundle));
    }
}
