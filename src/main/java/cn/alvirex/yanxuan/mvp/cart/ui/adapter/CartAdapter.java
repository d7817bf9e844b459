/*
 * Renders a shopping cart list in which every row, whether goods or section marker, is a CartGoods
 * whose own view type selects both its layout and its holder. Goods rows bind the check state,
 * quantity, price, image and SKU text. They write quantity edits and check toggles back into the
 * same list objects before telling the registered listeners. Bulk methods select all valid goods
 * or delete checked or invalid goods, then refresh the whole list and drop the invalid-section
 * header once nothing invalid remains. Listeners and edit mode are read at bind time, so they
 * should be set before rows bind or be followed by a refresh.
 */
package cn.alvirex.yanxuan.mvp.cart.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.mvp.common.model.entity.CartGoods;
import cn.alvirex.yanxuan.mvp.common.model.entity.SKUList;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseHolder;
import me.jessyan.art.base.DefaultAdapter;

public class CartAdapter extends DefaultAdapter<CartGoods> {
    /**
     * This is the same list instance handed to the superclass, so edits through mList change what
     * the adapter shows. Every bulk method mutates it in place and then calls
     * notifyDataSetChanged.
     */
    private List<CartGoods> mList = new ArrayList<>();
    private Context context;
    /**
     * When true, invalid goods are drawn like valid ones with a visible check box, so they can be
     * checked and then removed by removeChecked.
     */
    private boolean editMode = false;

    private CartActionListener cartListener;
    /**
     * Read only when a clean header row binds, so a listener set later reaches existing rows only
     * after they rebind.
     */
    private View.OnClickListener cleanClickListener;
    private SelectionListener selectionListener;

    /**
     * showMessage carries a limit or stock refusal from the add button. onNumChanged fires after
     * the new quantity has already been written into the CartGoods.
     */
    public interface CartActionListener {
        void showMessage(String message);

        void onNumChanged(CartGoods goods);
    }

    /**
     * Called after a single check box toggles. The argument is that box's new state, not a value
     * computed over the whole list.
     */
    public interface SelectionListener {
        void onChange(boolean allChecked);
    }

    public CartAdapter(Context context, List<CartGoods> list) {
        super(list);
        this.mList = list;
        this.context = context;
    }

    /**
     * A full refresh is needed because bind reads editMode to decide check box visibility and text
     * colors for invalid goods.
     */
    public void setEditMode(boolean edit) {
        editMode = edit;
        notifyDataSetChanged();
    }

    public void setCartListener(CartActionListener cartListener) {
        this.cartListener = cartListener;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Only valid goods change, so invalid goods keep their current check. For example, [valid
     * unchecked, invalid unchecked] with true becomes [checked, unchecked].
     */
    public void selectAll(boolean checked) {
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isValid()) {
                    mList.get(i).setChecked(checked);
                }
            }
            notifyDataSetChanged();
        }
    }


    /**
     * Checked items are collected first and removed in one removeAll, so indices don't shift
     * inside the loop. Edit mode lets invalid goods be checked, so this can empty the invalid
     * section, which is why the header check runs afterwards.
     */
    public void removeChecked() {
        if (mList != null) {
            List<CartGoods> checkedList = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isChecked()) {
                    checkedList.add(mList.get(i));
                }
            }
            mList.removeAll(checkedList);
            notifyDataSetChanged();
            removeInvalidHeaderIfEmpty();
        }
    }

    /**
     * The 1004 header is removed explicitly along with every item whose isValid is false, so the
     * section header goes even if it reports valid. If several 1004 rows exist, only the last one
     * found is removed.
     */
    public void removeInvalid() {
        if (mList != null) {
            List<CartGoods> invalidList = new ArrayList<>();
            CartGoods invalidHead = null;
            for (int i = 0; i < mList.size(); i++) {
                // view type 1004 is the header row of the invalid goods section
                if (mList.get(i).getViewType() == 1004) {
                    invalidHead = mList.get(i);
                }
                if (!mList.get(i).isValid()) {
                    invalidList.add(mList.get(i));
                }
            }
            if (invalidHead != null) {
                mList.remove(invalidHead);
            }
            mList.removeAll(invalidList);
            notifyDataSetChanged();
        }
    }

    /**
     * The header is removed, and the list refreshed, only when no item (header included) reports
     * isValid false. Example: for [head, goods, header] where all three report valid, invalidList
     * stays empty and the header is dropped, leaving [head, goods].
     */
    public void removeInvalidHeaderIfEmpty() {
        if (mList != null) {
            List<CartGoods> invalidList = new ArrayList<>();
            CartGoods invalidHead = null;
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getViewType() == 1004) {
                    invalidHead = mList.get(i);
                }
                if (!mList.get(i).isValid()) {
                    invalidList.add(mList.get(i));
                }
            }
            if (invalidList.size() < 1) {
                if (invalidHead != null) {
                    mList.remove(invalidHead);
                }
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public BaseHolder<CartGoods> getHolder(View v, int viewType) {
        // 1001 head, 1002 goods, 1003 bottom, 1004 invalid goods header
        switch (viewType) {
            case 1001:
                return new CartAdapter.HeadViewHolder(v);
            case 1002:
                return new CartAdapter.GoodsViewHolder(v);
            case 1003:
                return new CartAdapter.BottomViewHolder(v);
            case 1004:
                return new CartAdapter.CleanViewHolder(v);
            // Unknown view types fall back to the head holder, matching the fallback layout in getLayoutId.
            default:
                return new CartAdapter.HeadViewHolder(v);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each row's type comes from its CartGoods, which is why section rows live in the same
        // list as goods.
        if (mList.size() > 0) {
            return mList.get(position).getViewType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case 1001:
                return R.layout.item_cart_head_recyclerview;
            case 1002:
                return R.layout.item_cart_recyclerview;
            case 1003:
                return R.layout.item_cart_bottom_recyclerview;
            case 1004:
                return R.layout.item_cart_invaild_head_recyclerview;
        }
        // Unknown view types use the head layout, matching the head holder chosen in getHolder.
        return R.layout.item_cart_head_recyclerview;
    }

    private class CleanViewHolder extends BaseHolder {

        TextView cleanText;

        @Override
        public void setData(Object data, int position) {
            CartGoods goods = (CartGoods) data;
            bindListeners(goods, position);
        }

        public CleanViewHolder(View itemView) {
            super(itemView);
            cleanText = (TextView) itemView.findViewById(R.id.cart_clean_text);
        }

        /**
         * The row shows no per-item data. Binding only attaches the shared clean listener as it
         * stands at that moment, and a null value leaves the text with no click handler.
         */
        public void bindListeners(final CartGoods goods, final int position) {
            cleanText.setOnClickListener(cleanClickListener);
        }

    }

    private class GoodsViewHolder extends BaseHolder {

        CheckBox mCheckBox;
        TextView validText;
        RoundedImageView image;
        TextView contentText;
        TextView skuText;
        TextView priceText;
        ImageView addButton;
        ImageView lessButton;
        EditText numberEdit;
        LinearLayout invalidLayout;
        RelativeLayout validLayout;

        @Override
        public void setData(Object data, int position) {
            CartGoods goods = (CartGoods) data;
            bind(goods, position);
        }

        public GoodsViewHolder(View itemView) {
            super(itemView);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.cart_item_check_box);
            validText = (TextView) itemView.findViewById(R.id.cart_item_valid_text);
            image = (RoundedImageView) itemView.findViewById(R.id.cart_item_image);
            contentText = (TextView) itemView.findViewById(R.id.cart_item_content_text);
            skuText = (TextView) itemView.findViewById(R.id.cart_sku_text);
            priceText = (TextView) itemView.findViewById(R.id.item_price_text);
            addButton = (ImageView) itemView.findViewById(R.id.item_add_image);
            lessButton = (ImageView) itemView.findViewById(R.id.item_less_image);
            numberEdit = (EditText) itemView.findViewById(R.id.item_number_edt);
            invalidLayout = (LinearLayout) itemView.findViewById(R.id.cart_invalid_layout);
            validLayout = (RelativeLayout) itemView.findViewById(R.id.cart_valid_layout);
        }

        public void bind(final CartGoods goods, final int position) {
            // The listener is detached before restoring the checked state, so that setChecked on a
            // recycled view doesn't fire the listener bound to a previous item.
            mCheckBox.setOnCheckedChangeListener(null);
            contentText.setText(goods.getTitle());
            numberEdit.setText("" + goods.getNum());
            priceText.setText(goods.getSpanPrice());

            if (goods.isChecked()) {
                mCheckBox.setChecked(true);
            } else {
                mCheckBox.setChecked(false);
            }

            // Outside edit mode, invalid goods are grayed and lose their check box, so they can't
            // be selected. In edit mode they look like valid rows and can be checked for deletion.
            if (!goods.isValid() && !editMode) {
                validText.setVisibility(View.VISIBLE);
                mCheckBox.setVisibility(View.GONE);
                contentText.setTextColor(context.getResources().getColor(R.color.gray_text_f94));
                priceText.setTextColor(context.getResources().getColor(R.color.gray_text_f94));
            } else {
                mCheckBox.setVisibility(View.VISIBLE);
                validText.setVisibility(View.GONE);
                contentText.setTextColor(context.getResources().getColor(R.color.black_text_f41));
                priceText.setTextColor(context.getResources().getColor(R.color.red_text_f05a2f));
            }

            Glide.with(context)
                    .load(goods.getAttachment_url())
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.headportrait)
                    .into(image);

            // The minus button is disabled at one or below, which is what keeps clicks from taking
            // the quantity under one. From 2, a click gives 1 and disables the button.
            if (goods.getNum() <= 1) {
                lessButton.setEnabled(false);
                lessButton.setImageResource(R.drawable.icon_less_n);
            } else {
                lessButton.setEnabled(true);
                lessButton.setImageResource(R.drawable.icon_less);
            }

            // An empty SKU or the literal "[]" hides the layout held in invalidLayout. Otherwise
            // SKUList.skuName turns the SKU into the text shown.
            if (TextUtils.isEmpty(goods.getSku()) || goods.getSku().equals("[]")) {
                invalidLayout.setVisibility(View.GONE);
            } else {
                invalidLayout.setVisibility(View.VISIBLE);
                String skuName = SKUList.skuName(goods.getSku());
                skuText.setText(skuName);
            }

            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The limit is checked only for limited goods, and stock is checked after it.
                    // For example, num 3 with limit 3 on a limited item gives 4 > 3 and a message,
                    // leaving the quantity unchanged. Likewise, num 5 with stock 5 is refused
                    // because 6 > 5.
                    int num = goods.getNum() + 1;
                    if (num > goods.getLimit_num() && goods.isLimit()) {
                        cartListener.showMessage("超过购买限制");
                    } else if (num > goods.getStock_num()) {
                        cartListener.showMessage("库存不足");
                    } else {
                        goods.setNum(num);
                        numberEdit.setText("" + num);
                        // Re-enables minus once the count rises above one, mirroring the state
                        // bind sets.
                        if (num > 1) {
                            lessButton.setEnabled(true);
                            lessButton.setImageResource(R.drawable.icon_less);
                        }
                        if (cartListener != null) {
                            cartListener.onNumChanged(goods);
                        }
                    }
                }
            });
            lessButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no lower bound here; it depends on the button being disabled at
                    // one, as set in bind and below.
                    goods.setNum(goods.getNum() - 1);
                    numberEdit.setText("" + goods.getNum());
                    if (goods.getNum() <= 1) {
                        lessButton.setEnabled(false);
                        lessButton.setImageResource(R.drawable.icon_less_n);
                    }
                    if (cartListener != null) {
                        cartListener.onNumChanged(goods);
                    }
                }
            });

            // Attached after setChecked above, so only user toggles reach here. It writes into the
            // list item at the bound position, then reports the new state.
            mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mList.get(position).setChecked(true);
                    } else {
                        mList.get(position).setChecked(false);
                    }
                    if (selectionListener != null) {
                        selectionListener.onChange(isChecked);
                    }
                }
            });
        }
    }

    /**
     * Static footer row. The found view is kept, but nothing is bound.
     */
    private class BottomViewHolder extends BaseHolder {

        View view;

        @Override
        public void setData(Object data, int position) {
            CartGoods goods = (CartGoods) data;
            bind(goods, position);
        }

        public BottomViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.cart_item_bottom_view);
        }

        public void bind(final CartGoods goods, final int position) {
        }
    }

    /**
     * Static head row, also used for any unknown view type.
     */
    private class HeadViewHolder extends BaseHolder {

        View view;

        @Override
        public void setData(Object data, int position) {
            CartGoods goods = (CartGoods) data;
            bind(goods, position);
        }

        public HeadViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.cart_item_head_view);
        }

        public void bind(final CartGoods goods, final int position) {}
    }

    /**
     * Should be called before clean header rows bind, since the holder reads this field only when
     * it binds.
     */
    public void setCleanClickListener(View.OnClickListener cleanClickListener) {
        this.cleanClickListener = cleanClickListener;
    }
}
