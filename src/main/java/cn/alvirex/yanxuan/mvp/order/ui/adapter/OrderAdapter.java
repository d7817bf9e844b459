/*
 * Shows a paged list of orders, each row with its first item's details and with action buttons
 * chosen by the order status, plus one loading footer at the end. The footer is a shared blank
 * Trade that addFooter and removeFooter add to and remove from the data list, and getItemViewType
 * treats any entry with an empty tid as that footer. showRetry switches the footer to retry text
 * and hides its progress bar through the loadFailed flag, which is read at bind time. Clicks on
 * row buttons go to six separate listeners, each given the row position.
 */
package cn.alvirex.yanxuan.mvp.order.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.mvp.common.model.entity.Trade;
import cn.alvirex.yanxuan.mvp.common.model.entity.SKUList;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.List;

import me.jessyan.art.base.BaseHolder;
import me.jessyan.art.base.DefaultAdapter;

/**
 * 全部
 */

public class OrderAdapter extends DefaultAdapter<Trade> {

    /**
     * Used only to start Glide image loads for the row thumbnails.
     */
    private Context context;

    /**
     * Same list given to the superclass; the footer methods add and remove the footer entry in it
     * directly.
     */
    private List<Trade> mList;

    /**
     * One blank Trade stands for the footer; contains and remove locate it through Trade's equals,
     * so addFooter adds it at most once.
     */
    private Trade footerTrade;

    /**
     * When true, the footer hides its progress bar; showRetry sets it and addFooter resets it.
     */
    private boolean loadFailed = false;

    /**
     * The text the footer shows, switched between the load text and the retry text.
     */
    protected String footerText = "加载更多";

    public OrderAdapter(Context context, List<Trade> infos) {
        super(infos);
        this.mList = infos;
        this.context = context;
        footerTrade = new Trade();
    }

    public void addFooter() {
        // A new load shows progress again, even after a retry. The guard keeps at most one footer
        // in the list.
        footerText = "加载更多";
        loadFailed = false;
        if (!mList.contains(footerTrade)) {
            mList.add(footerTrade);
        }
        notifyDataSetChanged();
    }

    /**
     * If the footer is not in the list, the list stays unchanged but is still redrawn.
     */
    public void removeFooter() {
        mList.remove(footerTrade);
        notifyDataSetChanged();
    }

    /**
     * Only changes what an existing footer shows and does not add one, so call it while the footer
     * is in the list.
     */
    public void showRetry() {
        footerText = "点击重试";
        loadFailed = true;
        notifyDataSetChanged();
    }

    /**
     * Each callback receives just the row position, an index into the same list this adapter
     * draws.
     */
    public interface OrderPayListener {
        void onPay(int position);
    }

    public interface OrderCancelListener {
        void onCancel(int position);
    }

    public interface OrderConfirmListener {
        void onConfirm(int position);
    }

    public interface OrderLogisticsListener {
        void onLogistics(int position);
    }

    public interface OrderReorderListener {
        void onReorder(int position);
    }

    public interface OrderDelayListener {
        void onDelay(int position);
    }

    /**
     * Each is called from a row button's click handler without a null check, so it must be set
     * before that button can be clicked.
     */
    private OrderPayListener payListener;
    private OrderCancelListener cancelListener;
    private OrderConfirmListener confirmListener;
    private OrderLogisticsListener logisticsListener;
    private OrderReorderListener reorderListener;
    private OrderDelayListener delayListener;

    public void setPayListener(OrderPayListener payListener) {
        this.payListener = payListener;
    }

    public void setCancelListener(OrderCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(OrderConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setLogisticsListener(OrderLogisticsListener logisticsListener) {
        this.logisticsListener = logisticsListener;
    }

    public void setReorderListener(OrderReorderListener reorderListener) {
        this.reorderListener = reorderListener;
    }

    public void setDelayListener(OrderDelayListener delayListener) {
        this.delayListener = delayListener;
    }

    @Override
    public BaseHolder<Trade> getHolder(View view, int viewType) {
        // Type 1 is the footer and type 0 an order row. This must agree with getItemViewType and
        // getLayoutId().
        if (viewType == 1)
            return new FooterHolder(view);

        return new OrderTradeHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer entry is recognised by an empty tid, so any real order with an empty or null
        // tid would also be drawn as the footer, and the blank footer Trade must have no tid.
        if (TextUtils.isEmpty(mList.get(position).getTid()))
            return 1;
        else
            return 0;
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        if (mList != null) {
            return mList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        // Any type other than 0 gets the footer layout.
        if (viewType == 0)
            return R.layout.item_order_all;
        return R.layout.item_loading_footer;
    }

    class FooterHolder extends BaseHolder<Trade> {

        @BindView(R.id.tv)
        TextView mLoadTextView;
        @BindView(R.id.loading)
        ProgressBar bar;

        public FooterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(itemView);
        }

        @Override
        public void setData(Trade data, int position) {
            // Example: after showRetry the footer reads 点击重试 with no spinner; after addFooter it
            // reads 加载更多 with the spinner showing.
            mLoadTextView.setText(footerText);
            if (loadFailed)
                bar.setVisibility(View.GONE);
            else
                bar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Raw BaseHolder, so setData() receives Object and must cast it to Trade.
     */
    private class OrderTradeHolder extends BaseHolder {
        TextView orderNoText;
        RoundedImageView imageView;
        TextView mStatusText, numberText;
        TextView contentText, priceText, specText, mNoteText, totalText;
        TextView reorderText, confirmText, payText, cancelText, delayText, logisticsText;
        //重新下单、确认收货、去支付、取消订单、延长收货、查看物流
        TextView totalNumberText;
        LinearLayout totalLayout;

        /**
         * Views are found once per holder here and reused on every bind.
         */
        public OrderTradeHolder(View itemView) {
            super(itemView);
            orderNoText = (TextView) itemView.findViewById(R.id.order_item_no);
            imageView = (RoundedImageView) itemView.findViewById(R.id.order_item_image);
            mStatusText = (TextView) itemView.findViewById(R.id.order_item_status);
            contentText = (TextView) itemView.findViewById(R.id.order_item_content_text);
            priceText = (TextView) itemView.findViewById(R.id.order_item_price_text);
            numberText = (TextView) itemView.findViewById(R.id.order_item_number_text);
            specText = (TextView) itemView.findViewById(R.id.order_item_specifications_text);
            mNoteText = (TextView) itemView.findViewById(R.id.order_item_note_text);
            totalText = (TextView) itemView.findViewById(R.id.order_item_total_text);
            reorderText = (TextView) itemView.findViewById(R.id.order_item_reorder_text);
            confirmText = (TextView) itemView.findViewById(R.id.order_item_confirm_text);
            payText = (TextView) itemView.findViewById(R.id.order_item_pay_text);
            cancelText = (TextView) itemView.findViewById(R.id.order_item_cancel_text);
            delayText = (TextView) itemView.findViewById(R.id.order_item_delay_text);
            logisticsText = (TextView) itemView.findViewById(R.id.order_item_logistics_text);
            totalNumberText = (TextView) itemView.findViewById(R.id.order_item_total_number_text);
            totalLayout = (LinearLayout) itemView.findViewById(R.id.order_item_total_layout);
        }

        @Override
        public void setData(Object data, int position) {
            // Items are Trades because the adapter holds a List<Trade>; the raw holder type is why
            // the cast is needed.
            bindTrade((Trade) data, position);
        }

        public void bindTrade(Trade trade, final int position) {
            // Price, spec and count all come from the first entry of getOrders(), so each order
            // must have at least one line item.
            orderNoText.setText(trade.getTid());
            mStatusText.setText(trade.getStatusText());
            contentText.setText(trade.getTitle());
            priceText.setText("¥" + trade.getOrders().get(0).getPrice());
            specText.setText(SKUList.skuName(trade.getOrders().get(0).getSku_properties_name()));
            numberText.setText("x" + trade.getOrders().get(0).getNum());
            // Note text takes priority over the refund text; with neither, the note view is hidden
            // so that a recycled row does not keep an earlier order's note.
            if (!TextUtils.isEmpty(trade.getNoteText())) {
                mNoteText.setVisibility(View.VISIBLE);
                mNoteText.setText(trade.getNoteText());
            } else if (trade.hasRefund()) {
                mNoteText.setVisibility(View.VISIBLE);
                mNoteText.setText(trade.refundStr());
            } else {
                mNoteText.setVisibility(View.GONE);
            }
            totalText.setText(trade.getTradeDes());

            // The default picture shows while loading and also when the load fails.
            Glide.with(context)
                    .load(trade.getPic_thumb_path())
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic)
                    .into(imageView);

            //根据订单的状态隐藏或显示提交按钮
            hideActions();
            // hideActions runs first so a recycled row starts with no buttons, and a status not
            // listed here leaves all of them hidden; the status must be non-null, since a switch
            // on a null String throws.
            switch (trade.getStatus()) {
                case "WAIT_BUYER_PAY":
                case "WAIT_PAY_RETURN":
                    cancelText.setVisibility(View.VISIBLE);
                    payText.setVisibility(View.VISIBLE);
                    break;
                case "WAIT_SELLER_SEND_GOODS":
                    reorderText.setVisibility(View.VISIBLE);
                    confirmText.setVisibility(View.GONE);
                    break;
                case "WAIT_BUYER_CONFIRM_GOODS":
                    logisticsText.setVisibility(View.VISIBLE);
                    confirmText.setVisibility(View.VISIBLE);
                    // Delay appears only for orders awaiting buyer confirmation, and then only
                    // when the trade allows it.
                    if (trade.showDelayBtn())
                        delayText.setVisibility(View.VISIBLE);
                    else
                        delayText.setVisibility(View.GONE);
                    break;
                case "TRADE_BUYER_SIGNED":
                    logisticsText.setVisibility(View.VISIBLE);
                    reorderText.setVisibility(View.VISIBLE);
                    break;
                case "TRADE_CLOSED":
                case "TRADE_CLOSED_BY_USER":
                    reorderText.setVisibility(View.VISIBLE);
                    break;
            }
            // Handlers are replaced on every bind, so each one carries the position of the order
            // currently shown in this row.
            payText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    payListener.onPay(position);
                }
            });
            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelListener.onCancel(position);
                }
            });
            confirmText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmListener.onConfirm(position);
                }
            });
            delayText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    delayListener.onDelay(position);
                }
            });
            logisticsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    logisticsListener.onLogistics(position);
                }
            });
            reorderText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reorderListener.onReorder(position);
                }
            });
            // Example: getNum() of 3 shows 查看全部3件商品, while 1 or less hides the summary line.
            if (trade.getNum() > 1) {
                totalNumberText.setText("查看全部" + trade.getNum() + "件商品");
                totalLayout.setVisibility(View.VISIBLE);
            } else {
                totalLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Resets all six buttons to gone; bindTrade then shows only those that the status needs.
         */
        private void hideActions() {
            reorderText.setVisibility(View.GONE);
            confirmText.setVisibility(View.GONE);
            payText.setVisibility(View.GONE);
            cancelText.setVisibility(View.GONE);
            delayText.setVisibility(View.GONE);
            logisticsText.setVisibility(View.GONE);
        }
    }
}
