package cn.alvirex.yanxuan.mvp.product.ui.adapter;

import android.app.Activity;

import cn.alvirex.yanxuan.mvp.common.model.entity.boder;
import cn.alvirex.yanxuan.mvp.common.widget.refresh.adpter.BaseQuickAdapter;
import cn.alvirex.yanxuan.mvp.common.widget.refresh.adpter.BaseViewHolder;

/**
 * Rows of the review list; the row layout carries its own text, so nothing is bound per item.
 */
public class AllCommentAdapter extends BaseQuickAdapter<boder, BaseViewHolder> {

    public AllCommentAdapter(Activity activity, int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, boder item, int position) {
    }
}
