/*
 * Reads the goods id, article id and row position from the intent, and asks ProductPresenter for
 * the article. A successful reply is shown in a list through RecommondAdapter. On failure the
 * message text decides between a network error page and a not-found page. onRetryClick serves both
 * the first load and the retry, so each success counts a view and sets the result again. The
 * toolbar's right button opens the goods.
 */
package cn.alvirex.yanxuan.mvp.product.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.base.BasePageActivity;
import cn.alvirex.yanxuan.app.widght.ToastUtils;
import cn.alvirex.yanxuan.mvp.common.model.entity.PicTextDetailEntity;
import cn.alvirex.yanxuan.mvp.product.presenter.ProductPresenter;
import cn.alvirex.yanxuan.mvp.product.ui.adapter.RecommondAdapter;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 推荐理由: the article of a goods item (title, view count, content page) with a link to the goods.
 * Each opening counts one view; callers that asked for a result get back their row's position
 * and the new view count.
 */
public class RecommendReasonActivity extends BasePageActivity<ProductPresenter> implements IView {
    private RecyclerView mRecyclerView;
    private int mGoodsId;
    private int mArticleId;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_recommend_reason;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Missing extras default to 0, and 0 is what the presenter then receives.
        mGoodsId = getIntent().getIntExtra("goods_id", 0);
        mArticleId = getIntent().getIntExtra("article_id", 0);
        setTitle("推荐理由");
        // The lambda reads mGoodsId when clicked, after initData has set it.
        setToolbarRight("查看商品", v -> ProductDetailActivity.start(this, mGoodsId));
        mRecyclerView = findViewById(R.id.recommend_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The first load takes the same path as the retry button.
        onRetryClick();
    }

    @Override
    public ProductPresenter obtainPresenter() {
        return new ProductPresenter(getApplicationContext(), ArtUtils.obtainAppComponentFromContext(this), null);
    }

    @Override
    protected void onRetryClick() {
        // The loading layout stays until a reply; success hides it through hideErrorLayout.
        showLoadingLayout();
        presenter.fetchTextDetail(Message.obtain(this), mArticleId);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        switch (msg.str) {
            case "home_fragment_text_detail":
                hideErrorLayout();
                // The view is counted once the article has shown; the count shown and returned
                // includes it.
                PicTextDetailEntity detail = (PicTextDetailEntity) msg.obj;
                presenter.countArticleView(Message.obtain(this), mArticleId);
                // No reply to the counting request is handled here, so the local increment stands.
                // A server count of 41 is shown and returned as 42.
                detail.getArticle().setView_count(detail.getArticle().getView_count() + 1);
                mRecyclerView.setAdapter(new RecommondAdapter(this, detail));
                Intent data = new Intent();
                // The position is echoed back from the intent so the caller can update the right
                // row; start() passes 0.
                data.putExtra("position", getIntent().getIntExtra("position", 0));
                data.putExtra("view_count", detail.getArticle().getView_count());
                // A retry that succeeds counts another view and replaces this result.
                setResult(Activity.RESULT_OK, data);
                break;
            case "home_fragment_text_detail_failed":
                // Any failure text containing "网络" picks the network page; everything else,
                // including a null object turned into "null", picks not-found.
                if ((msg.obj + "").contains("网络")) {
                    showNetworkError();
                } else {
                    showPageNotFound();
                }
                ToastUtils.showToast(this, msg.obj + "");
                break;
        }
    }

    private static Intent intent(Activity activity, int goodsId, int articleId, int position) {
        return new Intent(activity, RecommendReasonActivity.class).putExtra("goods_id", goodsId)
                .putExtra("article_id", articleId).putExtra("position", position);
    }

    public static void start(Activity activity, int goodsId, int articleId) {
        // A plain start passes position 0 and no caller reads a result.
        activity.startActivity(intent(activity, goodsId, articleId, 0));
    }

    public static void startForResult(Activity activity, int goodsId, int articleId, int requestCode, int position) {
        activity.startActivityForResult(intent(activity, goodsId, articleId, position), requestCode);
    }

    public static void startForResultFromFragment(Activity activity, Fragment fragment, int goodsId, int articleId, int requestCode, int position) {
        // Started through the fragment, so the fragment's onActivityResult gets the row position
        // and count.
        fragment.startActivityForResult(intent(activity, goodsId, articleId, position), requestCode);
    }
}
