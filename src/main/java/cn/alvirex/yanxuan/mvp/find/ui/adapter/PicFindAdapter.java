/*
 * Adapter for the nested image grid of one find item. It inflates one holder per picture, sizes
 * each image as a square that shares the screen width with its siblings, and loads it with Glide.
 * A tap on any picture opens the recommend-reason screen for the owning item.
 */
package cn.alvirex.yanxuan.mvp.find.ui.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.util.ScreenUtil;
import cn.alvirex.yanxuan.mvp.common.model.entity.FoundEntity;
import cn.alvirex.yanxuan.mvp.product.ui.activity.RecommendReasonActivity;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.ArrayList;

import me.jessyan.art.utils.ArtUtils;

public class PicFindAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private ArrayList<String> pictures ;
    private FoundEntity.ResultsBean findItem;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever makes PicViewHolder instances.
        bindPicViewHolder((PicViewHolder) viewHolder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createPicViewHolder(viewGroup,viewType);
    }

    public PicFindAdapter(Activity activity, ArrayList<String> pictures,FoundEntity.ResultsBean findItem) {
        this.activity = activity;
        this.pictures = pictures;
        this.findItem = findItem;
    }

    @NonNull
    public PicViewHolder createPicViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the grid's layout manager supplies the row's layout params.
        View root = View.inflate(activity, R.layout.find_recycle_pic,null);
        return new PicViewHolder(root);
    }


    public void bindPicViewHolder(@NonNull final PicViewHolder holder, int position) {
        holder.bind(activity,pictures.get(position),pictures,findItem);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid shows nothing instead of failing.
        if (pictures != null) {
            return pictures.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Holders are pooled by view type, so giving each position its own type means a holder is
        // only reused at the same position.
        return position;
    }

    static class PicViewHolder extends RecyclerView.ViewHolder {


        private RoundedImageView picImage;
        private FrameLayout      picContainer;

        public PicViewHolder(View itemView) {
            super(itemView);
            picImage = itemView.findViewById(R.id.iv_pic_find);
            picContainer = itemView.findViewById(R.id.fl_find_pic);
        }

        public void bind(final Activity activity, String url, ArrayList<String> pictures, final FoundEntity.ResultsBean findItem) {
            final int screenWidth = ArtUtils.getScreenWidth(activity);
            ViewGroup.LayoutParams lp = picImage.getLayoutParams();
            // Subtracts 2dp per picture plus 46dp from the screen width and divides the rest
            // evenly. For example, with a 1080px screen and 3 pictures, if dpToPx(52) gives 156
            // then each width is (1080-156)/3 = 308.
            lp.width = (screenWidth-ScreenUtil.dpToPx(activity,pictures.size()*2+46))/pictures.size();

            // Equal height makes every picture square.
            lp.height = lp.width;
            picImage.setLayoutParams(lp);
            // The default picture shows while loading and again if the load fails.
            Glide.with(activity).load(""+url).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(picImage);
            picContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Every picture in the grid opens the same screen, chosen by the item's goods
                    // id and item id rather than by which picture was tapped.
                    RecommendReasonActivity.start(activity,Integer.parseInt(findItem.getGoods_id()),findItem.getId());
                }
            });
        }

    }
}
