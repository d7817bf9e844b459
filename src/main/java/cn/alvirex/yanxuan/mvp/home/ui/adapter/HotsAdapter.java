/*
 * Binds a goods item into a grid cell. The price is shown in red, split into large whole yuan and
 * small decimals. The title is set, and a square image is sized to half the screen width. When
 * source is "product_article_group_products", a recommend-reason link is shown that opens
 * RecommendReasonActivity. Tapping the cell opens ProductDetailActivity for the item.
 */
package cn.alvirex.yanxuan.mvp.home.ui.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.util.ScreenUtil;
import cn.alvirex.yanxuan.mvp.common.model.entity.goodsListEntity;
import cn.alvirex.yanxuan.mvp.common.util.PriceFormatter;
import cn.alvirex.yanxuan.mvp.common.util.TextSpanUtil;
import cn.alvirex.yanxuan.mvp.common.widget.refresh.adpter.BaseQuickAdapter;
import cn.alvirex.yanxuan.mvp.common.widget.refresh.adpter.BaseViewHolder;
import cn.alvirex.yanxuan.mvp.product.ui.activity.ProductDetailActivity;
import cn.alvirex.yanxuan.mvp.product.ui.activity.RecommendReasonActivity;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.RoundedImageView;

public class HotsAdapter extends BaseQuickAdapter<goodsListEntity.goodsResultsBean,BaseViewHolder> {
    private Activity activity;
    private String source;
    public HotsAdapter( int layoutResId,Activity activity,String source) {
        super(layoutResId);
        this.activity=activity;
        this.source=source;
    }

    @Override
    protected void convert(BaseViewHolder helper, final goodsListEntity.goodsResultsBean item,int position ) {
        TextView textView=helper.getView(R.id.tv_money_unit);
        // The price is prefixed with "" so that PriceFormatter always gets a String. The whole
        // part is drawn at 16sp and the decimal part at 8sp, in the same red.
        TextSpanUtil.newSpanBuilder()
                .appendSpan(PriceFormatter.toYuanInteger(""+item.getPrice()), ScreenUtil.spToPx(activity,16.0F), ContextCompat.getColor(activity, R.color.red_text_f05a2f))
                .appendSpan(PriceFormatter.toYuanDecimal(""+item.getPrice()), ScreenUtil.spToPx(activity,8.0F), ContextCompat.getColor(activity, R.color.red_text_f05a2f))
                .applyTo(textView);
        helper.setText(R.id.tv_content_hots_goods,""+item.getTitle());

        RoundedImageView roundedImageView=helper.getView(R.id.iv_pic_hots_goods);
        int screenWidth= me.jessyan.art.utils.ArtUtils.getScreenWidth(activity);    // 获取屏幕宽度
        // 设置控件大小
        // 2.1 得到容器布局的布局参数
        ViewGroup.LayoutParams layoutParams = roundedImageView.getLayoutParams();
        try {
            if (activity !=null){
                // Two columns share the screen less the m30 gap. For example, a 1080 px screen
                // with a 40 px gap gives (1080-40)/2+1 = 521 px.
                layoutParams.width = (screenWidth-activity.getResources().getDimensionPixelSize(R.dimen.m30))/2+1;// 设置控件的宽
            }else {
                // Without an activity, a fixed 30 pixels stands in for the gap.
                layoutParams.width = (screenWidth-30)/2;// 设置控件的宽
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            // If the dimension resource is missing, the same fixed 30-pixel gap is used.
            layoutParams.width = (screenWidth-30)/2;// 设置控件的宽
        }
        // Height copies width, so the image is always square.
        layoutParams.height = layoutParams.width;
        roundedImageView.setLayoutParams(layoutParams);
        Glide.with(activity)
                .load(""+item.getImage())//设置图片路径
                .placeholder(R.drawable.default_pic)//设置占位图
                .error(R.drawable.default_pic)//设置错误图片
                .into(roundedImageView);
        // The null check comes first, so a null source simply hides the link.
        if(source!=null&&source.equals("product_article_group_products")){
           helper.getView(R.id.tv_recommend_reason).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.tv_recommend_reason).setVisibility(View.GONE);
        }

        // The listener is attached even when the link is GONE, but a hidden view receives no taps.
        helper.getView(R.id.tv_recommend_reason).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendReasonActivity.start(activity, item.getItem_id(), item.getArticle_id());
            }
        });
        helper.getView(R.id.hot_item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the product needs only the item id, while the reason screen also takes
                // the article id.
                ProductDetailActivity.start(activity, item.getItem_id());

            }
        });
    }
}
