/*
 * Shows one product row: an image loaded through Glide with the default picture as placeholder and
 * on error, plus title, specification, quantity, price and an action text. bindProduct fills the
 * row from plain values and hides the action. bindOrder fills it from an Order, then sets the
 * action's visibility and label from the after-sale flag and refund status, and sends taps to
 * ProductCancelListener with that order. One of the bind calls must come first, because both run
 * init() to look up the views.
 */
package cn.alvirex.yanxuan.mvp.order.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.mvp.common.model.entity.Order;
import cn.alvirex.yanxuan.mvp.common.model.entity.RefundOrder;
import cn.alvirex.yanxuan.mvp.common.model.entity.SKUList;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.RoundedImageView;

public class ProductView extends LinearLayout {

    private TextView contentText, priceText, specificationsText, numberText, mCancelText;
    private Context context;
    private RoundedImageView productImage;
    private ProductCancelListener cancelListener;

    public void setOnProductCancelClickListener(ProductCancelListener listener) {
        this.cancelListener = listener;
    }

    public ProductView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_product, this, true);
    }

    private void init() {
        productImage = (RoundedImageView) findViewById(R.id.product_image);
        contentText = (TextView) findViewById(R.id.product_content_text);
        priceText = (TextView) findViewById(R.id.product_price_text);
        numberText = (TextView) findViewById(R.id.product_number_text);
        specificationsText = (TextView) findViewById(R.id.product_specifications_text);
        mCancelText = (TextView) findViewById(R.id.product_cancel_text);
    }

    /**
     * Money is shown exactly as passed, and num 3 is shown as "x3".
     */
    public void bindProduct(String pic_path, String title, String money, String specifications, int num) {
        init();
        mCancelText.setVisibility(GONE);
        Glide.with(context).load(pic_path)
                .placeholder(R.drawable.default_pic)
                .error(R.drawable.default_pic)
                .into(productImage);

        contentText.setText(title);
        numberText.setText("x" + num);
        specificationsText.setText(specifications);
        priceText.setText(money);
    }

    public void bindOrder(Order order, int refundStatus, boolean showBtn, boolean showAfterSale) {
        init();
        mCancelText.setVisibility(VISIBLE);
        Glide.with(context).load(order.getPic_path())
                .placeholder(R.drawable.default_pic)
                .error(R.drawable.default_pic)
                .into(productImage);

        // The specification text is derived from the order's SKU property string.
        String specifications = SKUList.skuName(order.getSku_properties_name());
        contentText.setText(order.getTitle());
        numberText.setText("x"+order.getNum());
        specificationsText.setText(specifications);
        priceText.setText(order.getPrice());

        // Overrides the VISIBLE set above, so showBtn alone decides whether the action appears.
        if (showBtn) mCancelText.setVisibility(VISIBLE); else mCancelText.setVisibility(GONE);

        // The listener is read at tap time, so one set after binding still applies; with none set,
        // taps are ignored.
        mCancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancelClick(order);
                }
            }
        });

        // The after-sale label is set first, and a matching refund status below overrides it. For
        // example, showAfterSale true with STATUS_SELLER_SUCCESS ends on the refund-success label.
        // A status of -1 or any unlisted value keeps the current label.
        if (showAfterSale) mCancelText.setText("申请售后");
        switch (refundStatus) {
            case -1:
                break;
            case RefundOrder.STATUS_REFUND_REFUSE:
                mCancelText.setText("退款关闭");
                break;
            // Seller-side refusal and seller close share the refund-closed label used for a
            // refused refund.
            case RefundOrder.STATUS_SELLER_NOT_RECEIVE_REFUSE:
            case RefundOrder.STATUS_SELLER_CLOSE:
                mCancelText.setText("退款关闭");
                break;
            case RefundOrder.STATUS_WAIT_BUYER_SEND:
            case RefundOrder.STATUS_WAIT_SELLER_RECEIVE:
            case RefundOrder.STATUS_REFUND_APPLYED:
                mCancelText.setText("退款中");
                break;
            case RefundOrder.STATUS_SELLER_SUCCESS:
                mCancelText.setText("退款成功");
                break;
            default:
                break;
        }
    }

    /**
     * Receives the Order whose action text was tapped.
     */
    public interface ProductCancelListener {
        void onCancelClick(Order order);
    }

}
