/*
 * List adapter for found-article entries. It loads the first image into a rounded view and shows
 * the title, creation time and a view count. Counts above 10000 are shown in units of ten
 * thousand, marked "w". Clicks on the cell are forwarded to the adapter's item click listener with
 * the bound position.
 */
package cn.alvirex.yanxuan.mvp.home.ui.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.mvp.common.model.entity.FoundEntity;
import cn.alvirex.yanxuan.mvp.common.widget.refresh.adpter.BaseQuickAdapter;
import cn.alvirex.yanxuan.mvp.common.widget.refresh.adpter.BaseViewHolder;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.text.DecimalFormat;
import java.util.List;

public class ItemAdapter extends BaseQuickAdapter<FoundEntity.ResultsBean, BaseViewHolder> {
    private Activity activity;

    public ItemAdapter(Activity activity, int layoutResId) {
        super(layoutResId);
        this.activity = activity;
    }

    public ItemAdapter(Activity activity, int layoutResId, List<FoundEntity.ResultsBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, FoundEntity.ResultsBean item, int position) {
        Glide.with(activity)
                .load("" + item.getFirst_image())//设置图片路径
                .placeholder(R.drawable.default_pic)//设置占位图
                .error(R.drawable.default_pic)//设置错误图片
                .into((RoundedImageView) helper.getView(R.id.home_commond_riv));
                // The white background is set only when a title exists. Cells without a title keep
                // whatever background the view already has.
                if (item.getArticle_title()!=null){
                    helper.getView(R.id.home_commond_content).setBackgroundColor(ContextCompat.getColor(activity, R.color.colorWhite));
                }

        // Null title and time become empty strings instead of the text "null".
        helper.setText(R.id.home_commond_content, item.getArticle_title()==null?"":""+item.getArticle_title());
        helper.setText(R.id.home_commond_time, item.getCreated_at()==null?"":""+item.getCreated_at());
        try {
            // Exactly 10000 is not above the threshold and prints as "10000 浏览". For example,
            // 12345 becomes 1.2345 and formats with ".00" as "1.23w 浏览".
            if(item.getView_count()>10000){
                float num = item.getView_count();
                float wan = num / 10000;
                DecimalFormat dataFormat = new DecimalFormat( ".00");
                helper.setText(R.id.home_commond_count, dataFormat.format(wan) + "w 浏览");
            }else {
                // Negative counts show nothing. Zero and small counts print as is, for example "42
                // 浏览".
                helper.setText(R.id.home_commond_count, item.getView_count()<0?"":(item.getView_count() + " 浏览"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If formatting throws, the label falls back to "0 浏览".
            helper.setText(R.id.home_commond_count,  "0 浏览");
        }

        //监听事件
        helper.getView(R.id.home_commond).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is looked up at click time. The position passed is the one captured
                // when this cell was bound.
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClick(ItemAdapter.this, view, position);
                }

            }
        });

    }
}
