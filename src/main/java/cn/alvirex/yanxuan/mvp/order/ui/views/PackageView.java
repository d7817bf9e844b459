/*
 * Builds one package block of an order screen: a logistics row, one ProductView per order item,
 * and a subtotal line. bindOrderProducts must run before showLogisticsStatus or showLatestExpress,
 * because it is the only caller of init(), which looks up the child views those methods write to.
 * The cancel and express listeners must be set before bindOrderProducts, since it hands them to
 * the rows and the logistics row at bind time. The order status decides whether rows get a cancel
 * action and whether that action reads as after-sale.
 */
package cn.alvirex.yanxuan.mvp.order.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.mvp.common.model.entity.ExpressDetail;
import cn.alvirex.yanxuan.mvp.common.model.entity.ExpressInfo;
import cn.alvirex.yanxuan.mvp.common.model.entity.Order;
import cn.alvirex.yanxuan.mvp.common.model.entity.OrderDetail;

import java.util.List;

public class PackageView extends LinearLayout {

    private LinearLayout mLogLayout;
    private TextView titleText, logisticsContentText, mLogTimeText, totalText;
    private LinearLayout productLayout;
    private Context context;
    private ProductView.ProductCancelListener productCancelListener;
    private View.OnClickListener expressListener;

    public void setOnProductCancelClickListener(ProductView.ProductCancelListener listener){
        this.productCancelListener = listener;
    }

    public void setOnExpressListener(View.OnClickListener listener){
        this.expressListener = listener;
    }

    public PackageView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_package, this, true);
    }

    /**
     * Resolves child views from the inflated layout; the show... methods rely on it having run
     * through bindOrderProducts.
     */
    private void init(){
        mLogLayout = (LinearLayout)findViewById(R.id.order_package_log_layout);
        titleText = (TextView) findViewById(R.id.order_package_title);
        logisticsContentText = (TextView)findViewById(R.id.order_package_logistics_content);
        mLogTimeText = (TextView)findViewById(R.id.order_package_logistics_time);
        totalText = (TextView)findViewById(R.id.order_detail_total_text);
        productLayout = (LinearLayout)findViewById(R.id.product_layout);
    }



    public void bindOrderProducts(List<Order> productList, boolean showLogistics, boolean showCancel, OrderDetail orderDetail){
        init();
        // Clears rows from an earlier bind so rebinding does not stack duplicate products.
        productLayout.removeAllViews();
        if (showLogistics) mLogLayout.setVisibility(VISIBLE); else mLogLayout.setVisibility(GONE);
        String orderStatus = orderDetail.getStatus();
        // Unpaid or closed orders never get the cancel action, whatever the caller passed.
        if (orderStatus.equals("WAIT_BUYER_PAY") || orderStatus.equals("TRADE_CLOSED")) showCancel=false;
        float totalPrice = 0;
        if (productList != null){
            int size = productList.size();
            for (int i = 0; i < size; i++) {
                ProductView productView = new ProductView(context);
                // Without the listener, a row's action tap does nothing, because ProductView
                // checks for null.
                if (showCancel) productView.setOnProductCancelClickListener(productCancelListener);
                // After-sale wording applies only to TRADE_SUCCESS orders.
                boolean aftermarket = orderStatus.equals("TRADE_SUCCESS");
                productView.bindOrder(productList.get(i), orderDetail.getRefundStatusByOid(productList.get(i).getOid()),showCancel, aftermarket);
                productLayout.addView(productView);
                // The subtotal is unit price times quantity summed over rows; price "12.50" with
                // num 2 adds 25.0. Each price string must parse as a float.
                totalPrice += Float.parseFloat(productList.get(i).getPrice())*productList.get(i).getNum();
            }
        }

        // Two decimals, so 25.0 is shown as "25.00".
        String realyPrice = "" + String.format("%1.2f", totalPrice);
        totalText.setText("商品小计：" + "¥" + realyPrice);
        // Set on every bind; a null listener leaves the row without a click handler.
        mLogLayout.setOnClickListener(expressListener);
    }

    /**
     * Status mode shows plain text in the highlight colour with no timestamp.
     */
    public void showLogisticsStatus(String title, String statusText){
        titleText.setText(title);
        logisticsContentText.setText(statusText);
        logisticsContentText.setTextColor(getResources().getColor(R.color.gray_text_f94));
        mLogTimeText.setVisibility(GONE);
    }

    public void showLatestExpress(String title, ExpressInfo expressInfo){
        titleText.setText(title);
        if (expressInfo != null) {
            List<ExpressDetail> detailList = expressInfo.getInfoList();
            int size = detailList.size();
            // With an empty record list, the previous content and time texts stay as they were.
            if (size > 0) {
                // the last entry is the most recent express record
                logisticsContentText.setText(detailList.get(size - 1).getContext());
                mLogTimeText.setText(detailList.get(size - 1).getTime());
            }
        }
    }

}
