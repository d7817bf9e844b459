/*
 * Shows a list of image URL strings. Each row's product_list_head_pic view is filled by Glide,
 * bound to the given activity, with the same banner drawable shown while loading and on failure.
 */
package cn.alvirex.yanxuan.mvp.product.ui.fragment;

import android.app.Activity;
import android.widget.ImageView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.mvp.common.widget.refresh.adpter.BaseQuickAdapter;
import cn.alvirex.yanxuan.mvp.common.widget.refresh.adpter.BaseViewHolder;

import com.bumptech.glide.Glide;

import java.util.List;

public class ItemNewsAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    private Activity activity;

    public ItemNewsAdapter(int layoutResId, Activity activity , List<String> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item,int position) {
        // position is unused, so each row's image depends only on its string. Concatenating with
        // "" turns a null item into the text "null" rather than passing null to Glide.
        ImageView headImage = helper.getView(R.id.product_list_head_pic);
        Glide
                .with(activity)
                .load(""+item)
                .placeholder(R.drawable.banner_defaultimg)
                .error(R.drawable.banner_defaultimg)
                .into(headImage);
    }
}
