/*
 * Binds refund records to rows and adds one trailing footer row that shows either a loading
 * spinner or a retry prompt. A row whose tid is empty counts as the footer (view type 1,
 * item_loading_footer), and every other row is a refund row (type 0, item_refund). The footer's
 * text and spinner come from the adapter-wide loadingText and retryMode; addLoadingItem resets
 * them, and showRetryFooter switches them before redrawing. Refund rows format the price, status
 * and refund total, and their detail link records the row position before it opens
 * RefundDetailActivity.
 */
package cn.alvirex.yanxuan.mvp.order.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.mvp.common.model.entity.RefundModel;
import cn.alvirex.yanxuan.mvp.common.model.entity.SKUList;
import cn.alvirex.yanxuan.mvp.order.ui.activity.RefundDetailActivity;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.List;

import me.jessyan.art.base.BaseHolder;
import me.jessyan.art.base.DefaultAdapter;

public class RefundAdapter extends DefaultAdapter<RefundModel> {

    /**
     * This is the same list object handed to the superclass; getItemCount and getItemViewType read
     * it, and addLoadingItem appends to it directly.
     */
    private List<RefundModel> mList;
    private Activity mActivity;
    /**
     * Footer state shared by every LoadingHolder. It is read at bind time, so a change only shows
     * once the footer row is bound again.
     */
    protected String loadingText = "加载中...";
    protected boolean retryMode = false;

    // Placeholder item without a tid, shown as the loading footer
    private RefundModel loadingItem = new RefundModel();
    /**
     * Position of the last refund row whose detail link was tapped, or -1 before any tap; the
     * click listener sets it, and the getter and setter expose it.
     */
    private int clickedPosition = -1;

    /**
     * Appends the single shared footer item, which has no tid and so binds as a LoadingHolder. It
     * shows loading again, even after a retry footer. Calling this twice puts the same object in
     * two rows.
     */
    public void addLoadingItem() {
        loadingText = "加载中...";
        retryMode = false;
        mList.add(loadingItem);
        notifyItemInserted(mList.size() - 1);
    }

    public int getClickedPosition() {
        return clickedPosition;
    }

    public void setClickedPosition(int pos) {
        clickedPosition = pos;
    }


    /**
     * Only the last row is redrawn, so the footer added by addLoadingItem must still be at the end
     * of mList for the retry text to appear.
     */
    public void showRetryFooter() {
        loadingText = "点击重试";
        retryMode = true;
        notifyItemChanged(mList.size() - 1);
    }

    public RefundAdapter(Activity activity, List<RefundModel> list) {
        super(list);
        mList = list;
        mActivity = activity;
    }

    /**
     * Type 1 gets the footer holder; type 0 and any unknown type get a refund holder. Keep in step
     * with getLayoutId().
     */
    @Override
    public BaseHolder<RefundModel> getHolder(View v, int viewType) {
        switch (viewType) {
            case 0:
                return new RefundItemHolder(v);
            case 1:
                return new LoadingHolder(v);
        }
        return new RefundItemHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // TextUtils.isEmpty is true for both null and "", so any model without a tid renders as
        // the footer, not only loadingItem.
        if (TextUtils.isEmpty(mList.get(position).getTid())) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than throwing.
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    /**
     * Layout per view type, matching the holder choice in getHolder().
     */
    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case 0:
                return R.layout.item_refund;
            case 1:
                return R.layout.item_loading_footer;
        }
        return R.layout.item_refund;
    }

    private class RefundItemHolder extends BaseHolder {

        TextView noText;
        RoundedImageView itemImage;
        TextView contentText;
        TextView priceText;
        TextView specificationsText;
        TextView numberText;
        TextView mNoteText;
        TextView totalText;
        TextView detailText;

        public RefundItemHolder(View itemView) {
            super(itemView);
            noText = itemView.findViewById(R.id.refund_item_no);
            itemImage = itemView.findViewById(R.id.refund_item_image);
            contentText = itemView.findViewById(R.id.refund_item_content_text);
            priceText = itemView.findViewById(R.id.refund_item_price_text);
            numberText = itemView.findViewById(R.id.refund_item_number_text);
            specificationsText = itemView.findViewById(R.id.refund_item_specifications_text);
            mNoteText = itemView.findViewById(R.id.refund_item_note_text);
            totalText = itemView.findViewById(R.id.refund_item_total_text);
            detailText = itemView.findViewById(R.id.refund_item_detail_text);
        }

        public void bindData(final RefundModel refund, final int position) {
            noText.setText(refund.getTid());
            contentText.setText(refund.getGoodsbase().getTitle());
            // getPrice() is scaled by 0.01 and printed with two decimals, e.g. 1999 becomes
            // "19.99".
            String price = String.format("%1.2f", refund.getGoodsbase().getPrice() * 0.01f);
            priceText.setText(price);
            String skuName = SKUList.skuName(refund.getSku());
            specificationsText.setText(skuName);
            numberText.setText("x" + refund.getNum());
            // The note text is the refund kind followed by the status label, e.g. a return with
            // status SUCCESS gives "退货退款 退款成功".
            String note = refund.isReturn_goods() ? "退货退款 " : "仅退款 ";
            note += getStatusText(refund.getStatus());
            mNoteText.setText(note);
            // The fee goes through Float.valueOf and two-decimal formatting, e.g. a fee of 12.5
            // shows as 12.50.
            String total = "退款金额：¥" + String.format("%1.2f", Float.valueOf(refund.getFee()));
            // Postage is appended only when the string is non-empty and not exactly "0.00", e.g.
            // "6.00" adds （包含运费¥6.00）. A value such as "0" is still appended.
            if (!TextUtils.isEmpty(refund.getGoodsbase().getPost_fee()) &&
                    !refund.getGoodsbase().getPost_fee().equals("0.00")) {
                total += ("（包含运费¥" + refund.getGoodsbase().getPost_fee() + "）");
            }
            totalText.setText(total);
            detailText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener captures the position passed to this bind.
                    clickedPosition = position;
                    RefundDetailActivity.startRefundDetail(mActivity, refund.getRefund_id());
                }
            });

            // With no picture URL, no Glide request is made for this row.
            if (!TextUtils.isEmpty(refund.getGoodsbase().getPic_url())) {
                Glide.with(mActivity)
                        .load(refund.getGoodsbase().getPic_url())
                        .placeholder(R.drawable.default_pic)
                        .error(R.drawable.default_pic)
                        .into(itemImage);
            }
        }

        /**
         * Maps a status code to its label. Any code not listed gives an empty string, and a null
         * status throws NullPointerException from the string switch.
         */
        public String getStatusText(String status) {
            String text = "";
            switch (status) {
                case "WAIT_SELLER_AGREE":
                    text = "等待商家处理";
                    break;
                case "WAIT_BUYER_RETURN_GOODS":
                    text = "待买家退货";
                    break;
                case "WAIT_SELLER_CONFIRM_GOODS":
                    text = "待卖家确认收货";
                    break;
                case "SELLER_REFUSE_BUYER":
                    text = "卖家拒绝退款";
                    break;
                case "SELLER_REFUSE_BUYER_RETURN_GOODS":
                    text = "卖家未收到货,拒绝退款";
                    break;
                case "CLOSED":
                    text = "退款关闭";
                    break;
                case "SUCCESS":
                    text = "退款成功";
                    break;
            }
            return text;
        }

        @Override
        public void setData(Object data, int position) {
            bindData((RefundModel)data,position);
        }
    }

    class LoadingHolder extends BaseHolder {

        @BindView(R.id.tv)
        TextView mLoadTextView;
        @BindView(R.id.loading)
        ProgressBar bar;

        public LoadingHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(itemView);
        }


        /**
         * Ignores entity and position. The footer's look comes only from loadingText and
         * retryMode, and the spinner is hidden in retry mode.
         */
        public void bindData(RefundModel entity, int position) {

            mLoadTextView.setText(loadingText);
            if (retryMode) {
                bar.setVisibility(View.GONE);
            } else {
                bar.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void setData(Object data, int position) {
            bindData((RefundModel)data,position);
        }
    }
}
