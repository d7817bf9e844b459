/*
 * Binds each city of the address picker to a row with its label and an initial-letter header that
 * is hidden when the previous city starts with the same letter. The row's isStatus() flag picks
 * the highlight color for label and header alike, and the logic matches AreaAdapter's.
 */
package cn.alvirex.yanxuan.mvp.adress.widget;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.mvp.adress.model.AddressBean;
import cn.alvirex.yanxuan.mvp.common.util.PinyinUtil;
import cn.alvirex.yanxuan.mvp.common.widget.refresh.adpter.BaseQuickAdapter;
import cn.alvirex.yanxuan.mvp.common.widget.refresh.adpter.BaseViewHolder;

import java.util.List;

public class CityAdapter extends BaseQuickAdapter<AddressBean.CityBean, BaseViewHolder> {

    public CityAdapter(int layoutResId, @Nullable List<AddressBean.CityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean.CityBean item, int position) {

        helper.setText(R.id.textview, item.getLabel());
        helper.setTextColor(R.id.textview, Color.parseColor(item.isStatus() ? "#fff05a2f" : "#ff414141"));

        String pinyin = PinyinUtil.toPinyin(item.getLabel()).substring(0, 1).toUpperCase();

        if (position > 0) {
            // The previous item's stored pinyin is compared with the current letter computed from
            // the label, so both must give the same first letter; with cities ordered by pinyin,
            // only the first city of each letter shows a header.
            String prepinyin = getData().get(position - 1).getPinyin().substring(0, 1).toUpperCase();
            if (pinyin.equals(prepinyin)) {
                //同一字母
                helper.getView(R.id.tv_pinyin).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_pinyin).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_pinyin, pinyin);
                helper.setTextColor(R.id.tv_pinyin, Color.parseColor(item.isStatus() ? "#fff05a2f" : "#ff414141"));
            }
        } else {
            helper.getView(R.id.tv_pinyin).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_pinyin, pinyin);
            helper.setTextColor(R.id.tv_pinyin, Color.parseColor(item.isStatus() ? "#fff05a2f" : "#ff414141"));

        }
    }
}
