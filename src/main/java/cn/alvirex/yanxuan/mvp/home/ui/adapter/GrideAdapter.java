/*
 * RecyclerView adapter for a grid of at most ten shortcut cells, each showing a circular image and
 * a title taken from an item's ConfigModBean. setItems swaps the list and redraws; with no list
 * set, ten placeholder cells are shown. Clicks on a cell go to the listener registered through
 * setOnItemClickListener, together with that cell's bean, which may be null.
 */
package cn.alvirex.yanxuan.mvp.home.ui.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.widght.image.CircleImageView;
import cn.alvirex.yanxuan.mvp.common.model.entity.HomeInfoEntity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class GrideAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, so later changes to the caller's list show up only after another
     * notifyDataSetChanged.
     */
    private ArrayList<HomeInfoEntity.TransformersAreaBean> items;

    private OnItemClickListener itemClickListener;

    private Activity activity;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((GrideViewHolder) holder,  position);
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public GrideAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItems(ArrayList<HomeInfoEntity.TransformersAreaBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    public GrideViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root layout params from the XML are not applied
        // to the cell.
        View itemView = View.inflate(activity, R.layout.home_item_grilde, null);
        return new GrideViewHolder(itemView);
    }

    public void bindItemViewHolder(@NonNull GrideViewHolder holder, int position) {

        // Any missing step yields a null bean, so the cell falls back to drawableId and an empty
        // title. For example, a null list with count 10 binds ten null beans.
        holder.bind(items!=null&&items.size()!=0&&items.size()>position&&items.get(position).getConfig_mod()!=null?items.get(position).getConfig_mod():null, activity,"",R.drawable.icon_defaultimg);

    }

    @Override
    public int getItemCount() {

        if (items != null) {
            // Caps the grid at ten cells: 14 items show 10, and 3 items show 3.
            return items.size()>10?10:items.size();
        } else {
            // A null list still produces ten cells, which bind as placeholders.
            return 10;
        }

    }


    class GrideViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView image;

        private TextView title;

        private LinearLayout container;


        public GrideViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.home_item_gride_img);
            title = itemView.findViewById(R.id.home_item_gride_text);
            container = itemView.findViewById(R.id.ll_gride_item);

        }

        /**
         * 绑定数据
         */
        public void bind(final HomeInfoEntity.ConfigModBean bean, Activity activity, String sourcepage, int drawableId) {
            String imageurl="";
            // Each link is checked, so a partial bean gives an empty path instead of a
            // NullPointerException. Glide then shows the drawableId placeholder or error image.
            if(bean!=null&&bean.getNav_image()!=null&&bean.getNav_image().getOrig_file()!=null){
                imageurl=""+bean.getNav_image().getOrig_file();
            }

            Glide.with(activity)
                    .load(imageurl)//设置图片路径
                    .placeholder(drawableId)//设置占位图
                    .error(drawableId)//设置错误图片
                    .into(image);

            // The title is reset to empty rather than skipped, so a reused cell never keeps an
            // older title.
            if(bean!=null&&bean.getMain_title()!=null){
                title.setText(""+bean.getMain_title());
            }else {
                title.setText("");
            }
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding still receives
                    // clicks.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v,bean);
                    }
                }
            });
        }

    }

    // 设置回调监听
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, HomeInfoEntity.ConfigModBean bean);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a holder is never reused for a different
        // position.
        return position;
    }
}
