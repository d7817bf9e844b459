/*
 * Binds each find item to a row: title, goods title, a formatted view count, its images and its
 * source image. Rows with several images show them in a nested grid driven by PicFindAdapter. A
 * single image goes to one image view. Tapping the goods block or the whole row parses the goods
 * id, then opens product detail or the recommend-reason screen. A goods id that will not parse
 * shows a toast instead.
 */
package cn.alvirex.yanxuan.mvp.find.ui.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.widght.ToastUtils;
import cn.alvirex.yanxuan.mvp.common.model.entity.FoundEntity;
import cn.alvirex.yanxuan.mvp.common.widget.refresh.adpter.BaseQuickAdapter;
import cn.alvirex.yanxuan.mvp.common.widget.refresh.adpter.BaseViewHolder;
import cn.alvirex.yanxuan.mvp.product.ui.activity.ProductDetailActivity;
import cn.alvirex.yanxuan.mvp.product.ui.activity.RecommendReasonActivity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FindsAdapter extends BaseQuickAdapter<FoundEntity.ResultsBean, BaseViewHolder> {

    private Activity activity;
    private Fragment fragment;

    public FindsAdapter(Activity activity, Fragment fragment, int layoutResId) {
        super(layoutResId);

        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, final FoundEntity.ResultsBean item, final int position) {
        // Only the first row shows the top section; every other row hides it, so reused rows must
        // reset it.
        if (position==0){
            helper.getView(R.id.find_one_top).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.find_one_top).setVisibility(View.GONE);
        }
        helper.setText(R.id.title_text, "" + item.getArticle_title());
        helper.setText(R.id.from_text, "" + item.getGoods_title());
        try {
            // Counts over 10000 are shown in units of ten thousand with two decimals. For example,
            // 25300 gives 2.53 and shows "2.53w 浏览". Exactly 10000 takes the else branch and shows
            // "10000 浏览".
            if (item.getView_count()>10000){
                float textPageView = item.getView_count()/10000f;
                DecimalFormat df = new DecimalFormat(".00");//格式化小数，不足的补0
                helper.setText(R.id.page_view_count,df.format(textPageView)+"w"+" 浏览");
            }else {
                helper.setText(R.id.page_view_count,item.getView_count()+" 浏览");
            }
        } catch (Exception e) {
            e.printStackTrace();
            helper.setText(R.id.page_view_count,"0 浏览");
        }
        SimpleDraweeView ivOnePic  = helper.getView(R.id.iv_one_pic);
        RecyclerView recyclerView = helper.getView(R.id.rcy_gride_pic);
        // With two or more images the grid gets one column per image, so all images sit in a
        // single row. Three images give a three-column grid. A new adapter and layout manager are
        // made on every bind.
        if (item.getArticle_imgs().size()>1){

            ivOnePic.setVisibility(View.GONE);
            //先隐藏...
            recyclerView.setVisibility(View.VISIBLE);
            //初始化 recyclerView 的相关初始化
            PicFindAdapter picFindAdapter = new PicFindAdapter(activity, (ArrayList<String>) item.getArticle_imgs(),item);
            recyclerView.setLayoutManager(new GridLayoutManager(activity,item.getArticle_imgs().size()));
            recyclerView.setAdapter(picFindAdapter);
        }else {
            // One image shows in the single image view; none hides it. The grid is hidden.
            recyclerView.setVisibility(View.GONE);
            ivOnePic.setVisibility(item.getArticle_imgs().isEmpty() ? View.GONE : View.VISIBLE);
            if (!item.getArticle_imgs().isEmpty()) ivOnePic.setImageURI(""+item.getArticle_imgs().get(0));
        }
        ((SimpleDraweeView)helper.getView(R.id.iv_from_find)).setImageURI(""+item.getFirst_image());
        // Tapping the goods block opens the product detail page for the parsed goods id.
        helper.getView(R.id.ll_goods_find).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int goodsId;
                try {
                    goodsId = Integer.parseInt(item.getGoods_id());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(activity,"获取商品id错误");
                    return;
                }
                ProductDetailActivity.start(activity,goodsId);
            }
        });
        (helper.getView(R.id.find_item_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with the goods block, an id that does not parse shows a toast instead of
                // crashing.
                int goodsId;
                try {
                    goodsId = Integer.parseInt(item.getGoods_id());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(activity,"获取商品id错误");
                    return;
                }
                 // Opens the recommend-reason screen through the fragment. It passes the goods id,
                 // the item id, 10234 and the row position captured at bind time.
                 RecommendReasonActivity.startForResultFromFragment(activity,fragment
                         , goodsId,item.getId(),10234,position);
            }
        });
    }
}
