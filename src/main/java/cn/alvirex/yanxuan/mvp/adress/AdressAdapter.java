/*
 * Binds each address entity to a list row: it shows name and phone together and the detail text,
 * and makes the row's update view open the edit screen for that address with request code 2211,
 * the code AdressManagerActivity checks before reloading.
 */
package cn.alvirex.yanxuan.mvp.adress;

import android.app.Activity;
import android.view.View;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.mvp.common.model.entity.MyAdressEntity;
import cn.alvirex.yanxuan.mvp.common.widget.refresh.adpter.BaseQuickAdapter;
import cn.alvirex.yanxuan.mvp.common.widget.refresh.adpter.BaseViewHolder;

public class AdressAdapter extends BaseQuickAdapter<MyAdressEntity, BaseViewHolder> {

    private Activity activity;

    public AdressAdapter(Activity activity, int layoutResId) {
        super(layoutResId);
        this.activity=activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyAdressEntity item, int position) {
        // Name and phone share one text view, separated by a single space.
        helper.setText(R.id.tv_adress_usename,item.getUser_name() + " " +item.getTel());
        helper.setText(R.id.tv_adress_detail,""+item.getAddress_detail());
        helper.getView(R.id.tv_adress_update).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // item is final, so each row's listener opens the edit screen with that
                        // row's own entity.
                        EditAdressActivity.startForEdit(activity,2211,item);
                }
            });

        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }
}
