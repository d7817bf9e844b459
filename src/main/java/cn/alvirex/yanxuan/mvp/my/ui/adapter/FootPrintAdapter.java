/*
 * Feeds a footprint list into a list adapter and picks each row's layout and holder from the
 * model's type: 0 is a time header, 1 to 4 are product rows, and 5 is the loading footer. The
 * adapter keeps the same list it hands to DefaultAdapter and changes it in place when the footer
 * is shown or hidden, so the caller's list and the rows stay in step. The shared editMode flag
 * decides at bind time whether check boxes appear. setEditMode clears every check and rebinds all
 * rows. Product rows write each toggle back into their model and report it through the optional
 * OnItemCheckListener.
 */
package cn.alvirex.yanxuan.mvp.my.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.mvp.common.model.entity.FootPrintModel;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.List;

import me.jessyan.art.base.BaseHolder;
import me.jessyan.art.base.DefaultAdapter;

/**
 * ================================================
 * 足迹适配器
 * ================================================
 */
public class FootPrintAdapter extends DefaultAdapter<FootPrintModel> {
    /**
     * Used only to start Glide image loads in the product rows.
     */
    private Context context;
    /**
     * Same list object as the one passed to the superclass, so edits made here change the caller's
     * list and what the adapter shows.
     */
    private List<FootPrintModel> list;
    /**
     * Text that the loading footer row displays.
     */
    protected String loadMoreText = "加载更多";
    /**
     * Every holder reads this when it binds, so a change shows only after the rows are rebound.
     */
    private boolean editMode = false;
    /**
     * Single footer entry, set to type 5 in the constructor. showLoadMore and hideLoadMore find it
     * with contains and indexOf, which rely on the model's equals.
     */
    private FootPrintModel loadMoreModel = new FootPrintModel();
    /**
     * May stay null; each check box toggle tests for null before calling it.
     */
    private OnItemCheckListener checkListener;

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.checkListener = listener;
    }

    public FootPrintAdapter(Context context, List<FootPrintModel> list) {
        super(list);
        this.context = context;
        this.list = list;

        // Type 5 makes getItemViewType send this entry to the item_footer layout and
        // LoadingHolder.
        loadMoreModel.setType(5);
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Clears the check flag on every list entry, footer included, then rebinds all rows so each
     * holder shows or hides its check box for the new mode. Switching modes in either direction
     * therefore starts with nothing selected.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheck(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the footer at most once. With 10 items, the footer goes in at index 10 and position
     * 10 is notified as inserted.
     */
    public void showLoadMore() {
        if (!list.contains(loadMoreModel)) {
            list.add(loadMoreModel);
            notifyItemInserted(list.size() - 1);
        }
    }

    /**
     * Does nothing if the footer is absent. Otherwise the footer's position is notified as removed:
     * 11 rows become 10, and position 10 is notified.
     */
    public void hideLoadMore() {
        int index = list.indexOf(loadMoreModel);
        if (index >= 0) {
            list.remove(index);
            notifyItemRemoved(index);
        }
    }

    @Override
    public BaseHolder<FootPrintModel> getHolder(View view, int viewType) {
        // Each of view types 0 to 5 gets its own holder, and any other type yields null. These
        // cases must stay in line with the ones in getLayoutId.
        switch (viewType) {
            case 0:
                return new TimeHeaderHolder(view);
            case 1:
                return new FootPrintHolder(view);
            case 2:
                return new HeadHolder(view);
            case 3:
                return new FootHolder(view);
            case 4:
                return new BlockHolder(view);
            case 5:
                return new LoadingHolder(view);
        }
        return null;

    }

    @Override
    public int getItemViewType(int position) {
        // The row type is the model's own type value. For example, a model with type 1 at position
        // 2 is inflated from item_foot_print and bound by a FootPrintHolder.
        return list.get(position).getType();
    }

    @Override
    public int getLayoutId(int viewType) {
        // Stays 0 for a type outside 0 to 5.
        int layoutId = 0;
        switch (viewType) {
            case 0:
                layoutId = R.layout.item_time_header;
                break;
            case 1:
                layoutId = R.layout.item_foot_print;
                break;
            case 2:
                layoutId = R.layout.item_foot_print_head;
                break;
            case 3:
                layoutId = R.layout.item_foot_print_foot;
                break;
            case 4:
                layoutId = R.layout.item_foot_print_block;
                break;
            case 5:
                layoutId = R.layout.item_footer;
                break;
            default:
                break;
        }
        return layoutId;
    }

    /**
     * Header row that shows a title and, in edit mode only, a selected or unselected icon chosen
     * from the model's check flag. It sets no listener, so tapping it does not change the flag
     * here.
     */
    class TimeHeaderHolder extends BaseHolder<FootPrintModel> {
        ImageView checkIcon;
        TextView textView;

        public TimeHeaderHolder(View itemView) {
            super(itemView);
            checkIcon = itemView.findViewById(R.id.check_box);
            textView = itemView.findViewById(R.id.company_tip);
        }

        @Override
        public void setData(FootPrintModel data, int position) {
            textView.setText(data.getTitle());
            if (editMode) {
                checkIcon.setVisibility(View.VISIBLE);
                if (data.isCheck()) {
                    checkIcon.setBackgroundResource(R.drawable.icon_selected);
                } else {
                    checkIcon.setBackgroundResource(R.drawable.icon_unselected);
                }
            } else {
                checkIcon.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Product row for type 1. HeadHolder, FootHolder and BlockHolder bind types 2 to 4 the same
     * way from their own layouts.
     */
    private class FootPrintHolder extends BaseHolder<FootPrintModel> {
        CheckBox checkBox;
        RoundedImageView roundImage;
        TextView contentText, priceText;
        View view;

        public FootPrintHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.check_box);
            roundImage = itemView.findViewById(R.id.image);
            contentText = itemView.findViewById(R.id.content_text);
            priceText = itemView.findViewById(R.id.price_text);
            view = itemView.findViewById(R.id.temp_view);
        }

        @Override
        public void setData(FootPrintModel data, int position) {
            bindData(data, position);
        }

        public void bindData(final FootPrintModel model, final int position) {
            // The old listener is removed first because this view may be recycled from another
            // row. Without this, setChecked below would fire the previous row's listener, writing
            // the check into that row's model and reporting its position.
            checkBox.setOnCheckedChangeListener(null);
            contentText.setText(model.getTitle());
            priceText.setText(model.getSpanPrice());
            // Glide shows default_pic while the image loads and again if the load fails.
            Glide.with(context).load(model.getPic_url())
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic)
                    .into(roundImage);
            // In edit mode the check box takes the place of temp_view. Outside edit mode the box
            // is hidden and temp_view is shown.
            if (editMode) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(model.isCheck());
                view.setVisibility(View.GONE);
            } else {
                checkBox.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
            }
            // The listener captures this bind's model and position. A toggle updates the model
            // first and then notifies the listener, if one is set.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    model.setCheck(isChecked);
                    if (checkListener != null) {
                        checkListener.onItemCheck(position, isChecked);
                    }
                }
            });
        }
    }

    /**
     * Type 2 row, with the same binding and check handling as FootPrintHolder.
     */
    private class HeadHolder extends BaseHolder<FootPrintModel> {
        CheckBox checkBox;
        RoundedImageView roundImage;
        TextView contentText, priceText;
        View view;

        public HeadHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.check_box);
            roundImage = itemView.findViewById(R.id.image);
            contentText = itemView.findViewById(R.id.content_text);
            priceText = itemView.findViewById(R.id.price_text);
            view = itemView.findViewById(R.id.temp_view);
        }

        @Override
        public void setData(FootPrintModel data, int position) {
            bindData(data, position);
        }

        public void bindData(final FootPrintModel model, final int position) {
            // Cleared before setChecked for the same recycling reason as in FootPrintHolder.
            checkBox.setOnCheckedChangeListener(null);
            contentText.setText(model.getTitle());
            priceText.setText(model.getSpanPrice());
            Glide.with(context).load(model.getPic_url())
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic)
                    .into(roundImage);
            if (editMode) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(model.isCheck());
                view.setVisibility(View.GONE);
            } else {
                checkBox.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
            }
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    model.setCheck(isChecked);
                    if (checkListener != null) {
                        checkListener.onItemCheck(position, isChecked);
                    }
                }
            });

        }
    }

    /**
     * Type 3 row, with the same binding and check handling as FootPrintHolder.
     */
    private class FootHolder extends BaseHolder<FootPrintModel> {
        CheckBox checkBox;
        RoundedImageView roundImage;
        TextView contentText, priceText;
        View view;

        public FootHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.check_box);
            roundImage = itemView.findViewById(R.id.image);
            contentText = itemView.findViewById(R.id.content_text);
            priceText = itemView.findViewById(R.id.price_text);
            view = itemView.findViewById(R.id.temp_view);
        }

        @Override
        public void setData(FootPrintModel data, int position) {
            bindData(data, position);
        }

        public void bindData(final FootPrintModel model, final int position) {
            // Cleared before setChecked so a recycled view cannot fire the previous row's
            // listener.
            checkBox.setOnCheckedChangeListener(null);
            contentText.setText(model.getTitle());
            priceText.setText(model.getSpanPrice());
            Glide.with(context).load(model.getPic_url())
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic)
                    .into(roundImage);
            if (editMode) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(model.isCheck());
                view.setVisibility(View.GONE);
            } else {
                checkBox.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
            }
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    model.setCheck(isChecked);
                    if (checkListener != null) {
                        checkListener.onItemCheck(position, isChecked);
                    }
                }
            });

        }
    }

    /**
     * Type 4 row, with the same binding and check handling as FootPrintHolder.
     */
    private class BlockHolder extends BaseHolder<FootPrintModel> {
        CheckBox checkBox;
        RoundedImageView roundImage;
        TextView contentText, priceText;
        View view;

        public BlockHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.check_box);
            roundImage = itemView.findViewById(R.id.image);
            contentText = itemView.findViewById(R.id.content_text);
            priceText = itemView.findViewById(R.id.price_text);
            view = itemView.findViewById(R.id.temp_view);
        }

        @Override
        public void setData(FootPrintModel data, int position) {
            bindData(data, position);

        }

        public void bindData(final FootPrintModel model, final int position) {
            // Cleared before setChecked so a recycled view cannot fire the previous row's
            // listener.
            checkBox.setOnCheckedChangeListener(null);
            contentText.setText(model.getTitle());
            priceText.setText(model.getSpanPrice());
            Glide.with(context).load(model.getPic_url())
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic)
                    .into(roundImage);
            if (editMode) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(model.isCheck());
                view.setVisibility(View.GONE);
            } else {
                checkBox.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
            }
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    model.setCheck(isChecked);
                    if (checkListener != null) {
                        checkListener.onItemCheck(position, isChecked);
                    }
                }
            });
        }
    }

    /**
     * Footer row for type 5. It shows loadMoreText and ignores the model and the position.
     */
    class LoadingHolder extends BaseHolder<FootPrintModel> {
        @BindView(R.id.tv)
        TextView mLoadTextView;

        public LoadingHolder(View itemView) {
            super(itemView);
            //使用 ButterKnife
            ButterKnife.bind(itemView);
        }

        @Override
        public void setData(FootPrintModel data, int position) {
            bindData(data, position);
        }

        public void bindData(FootPrintModel model, int position) {
            mLoadTextView.setText(loadMoreText);
        }

    }

    /**
     * Receives the position a product row had when it was last bound, along with the new check
     * state, each time that row's check box changes.
     */
    public interface OnItemCheckListener {
        void onItemCheck(int position, boolean isCheck);
    }
}
