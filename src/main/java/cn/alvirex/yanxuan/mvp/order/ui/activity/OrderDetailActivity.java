/*
 * Loads one order by its tid through OrderPresenter and renders it. Each presenter reply arrives
 * in handleMessage keyed by a string and closes the loading dialog. A reply then renders the
 * order, shows a toast, or, after a successful cancel, confirm or delay, reloads the whole detail
 * so every section follows the new status. showDetail derives the progress stage from the status
 * string, and showPackages splits the goods into shipped packages and the rest. Every view field
 * must be set before initData runs, because it writes to them directly.
 */
package cn.alvirex.yanxuan.mvp.order.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.base.BaseActivity;
import cn.alvirex.yanxuan.app.common.url.AppDefaults;
import cn.alvirex.yanxuan.app.widght.ToastUtils;
import cn.alvirex.yanxuan.app.widght.dialog.CustomDialog;
import cn.alvirex.yanxuan.app.widght.dialog.LoadingDialog;
import cn.alvirex.yanxuan.mvp.common.model.entity.AddressInfo;
import cn.alvirex.yanxuan.mvp.common.model.entity.CartCreateBill;
import cn.alvirex.yanxuan.mvp.common.model.entity.CartGoods;
import cn.alvirex.yanxuan.mvp.common.model.entity.DeliveryOrder;
import cn.alvirex.yanxuan.mvp.common.model.entity.ExpressDetail;
import cn.alvirex.yanxuan.mvp.common.model.entity.ExpressInfo;
import cn.alvirex.yanxuan.mvp.common.model.entity.ExpressShortInfo;
import cn.alvirex.yanxuan.mvp.common.model.entity.FullOrder;
import cn.alvirex.yanxuan.mvp.common.model.entity.OID;
import cn.alvirex.yanxuan.mvp.common.model.entity.Order;
import cn.alvirex.yanxuan.mvp.common.model.entity.OrderDetail;
import cn.alvirex.yanxuan.mvp.common.model.entity.OrderInfo;
import cn.alvirex.yanxuan.mvp.order.presenter.OrderPresenter;
import cn.alvirex.yanxuan.mvp.order.ui.views.PackageView;
import cn.alvirex.yanxuan.mvp.order.ui.views.ProductView;
import cn.alvirex.yanxuan.mvp.youzan.YouzanActivity;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 订单详情: status and its countdown, progress dots, latest tracking, address, the goods by package,
 * prices and times, and the actions the status allows. Each loaded status goes back to the list that
 * opened it as result 2 {order_tid, order_status}.
 */
public class OrderDetailActivity extends BaseActivity<OrderPresenter> implements IView {

    TextView mToolbarTitle;
    ImageView mStatusImage;
    TextView mStatusText, mStatusTimeText, mLogisticsText, mLogisticsTimeText, mUserInfoText, mAddressText;
    TextView mSendMethodText, mBuyerNoteText, mTotalPriceText, mFreightPriceText, mPayTypeText, mRealPayText;
    TextView mServiceCallText, mOrderIdText, mCreateTimeText, mPayTimeText;
    LinearLayout mPackageLayout, mLogisticsLayout;
    ImageView mArrowImage;
    RelativeLayout mLineLayout, mStatusTextLayout;
    View mLeftLine, mRightLine, mLeftGrayDot, mLeftOrangeDot, mMidGrayDot, mMidOrangeDot, mRightGrayDot, mRightOrangeDot;
    TextView mCancelText, mDelayText, mConfirmText, mPayText, mAgainText;

    /**
     * Read once from the intent and used by every presenter call and by the pay URL; null if the
     * extra is absent.
     */
    private String tid;
    /**
     * Latest loaded detail, null until the first success; the reorder button and the refund
     * listener read it.
     */
    private OrderDetail orderDetail;

    public static void start(Activity activity, String tid) {
        activity.startActivity(intent(activity, tid));
    }

    /** The fragment gets the result in its own onActivityResult. */
    public static void startForResult(Activity activity, Fragment fragment, String tid, int requestCode) {
        // The fragment starts the activity, so the result goes to the fragment; the activity only
        // builds the intent.
        fragment.startActivityForResult(intent(activity, tid), requestCode);
    }

    private static Intent intent(Activity activity, String tid) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("intent_key_order_tid", tid);
        return intent;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_order_detail;
    }

    @Nullable
    @Override
    public OrderPresenter obtainPresenter() {
        return new OrderPresenter(ArtUtils.obtainAppComponentFromContext(this), this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mToolbarTitle.setText("订单详情");
        tid = getIntent().getStringExtra("intent_key_order_tid");
        loadDetail();
    }

    private void loadDetail() {
        // Every reply path in handleMessage dismisses the dialog shown here.
        presenter.orderDetail(Message.obtain(this), tid);
        LoadingDialog.getInstance().showLoading(this, getString(R.string.loading));
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Dismissed for every message, including keys not handled below.
        LoadingDialog.getInstance().dismissLoading();
        switch (message.str) {
            case "order_activity_detail_success":
                orderDetail = (OrderDetail) message.obj;
                showDetail();
                Intent data = new Intent();
                data.putExtra("order_tid", tid);
                // setResult overwrites any earlier result, so after a cancel and reload the caller
                // receives the newest status.
                data.putExtra("order_status", orderDetail.getStatus());
                setResult(2, data);
                break;
            case "order_activity_detail_failed":
                // Concatenating with "" turns a null message object into the text "null" instead
                // of throwing.
                ToastUtils.showToast(this, "" + message.obj);
                break;
            case "order_activity_cancel_success":
                ToastUtils.showToast(this, getString(R.string.order_cancel_ok));
                // Reloads instead of patching local state, so the buttons and progress dots are
                // rebuilt from the server's view of the order.
                loadDetail();
                break;
            case "order_activity_cancel_failed":
                ToastUtils.showToast(this, getString(R.string.order_cancel_fail));
                break;
            case "order_activity_confirm_receive_success":
                ToastUtils.showToast(this, getString(R.string.order_confirm_ok));
                loadDetail();
                break;
            case "order_activity_confirm_receive_failed":
                ToastUtils.showToast(this, getString(R.string.order_confirm_fail));
                break;
            case "order_activity_delay_receive_success":
                ToastUtils.showToast(this, getString(R.string.order_delay_ok));
                loadDetail();
                break;
            case "order_activity_delay_receive_failed":
                ToastUtils.showToast(this, getString(R.string.order_delay_fail));
                break;
            case "order_activity_reorder_success":
                // A successful reorder returns a bill whose URL is opened in the web page.
                YouzanActivity.launch(this, ((CartCreateBill) message.obj).getUrl());
                break;
            case "order_activity_reorder_failed":
                ToastUtils.showToast(this, getString(R.string.order_reorder_error));
                break;
        }
    }

    private void showDetail() {
        FullOrder full = orderDetail.getFull_order_info();
        OrderInfo info = full.getOrder_info();
        String status = info.getStatus();
        mStatusText.setText(info.getStatusText());
        mStatusTimeText.setText(info.getExpiredText());
        // The flags cascade, and each one implies the one before. STATUS_WAIT_SELLER_SEND_GOODS
        // gives paid only, so just the left orange dot and the wait icon show. Any status not
        // named in these checks counts as received.
        boolean closed = OrderDetail.STATUS_TRADE_CLOSED.equals(status);
        boolean paid = !closed && !OrderDetail.STATUS_WAIT_BUYER_PAY.equals(status);
        boolean sent = paid && !OrderDetail.STATUS_WAIT_SELLER_SEND_GOODS.equals(status) && !OrderDetail.STATUS_TRADE_PAID.equals(status);
        boolean received = sent && !OrderDetail.STATUS_WAIT_BUYER_CONFIRM_GOODS.equals(status);
        // Closed shows the defeat icon, received the success icon, and every earlier stage the
        // wait icon.
        mStatusImage.setImageResource(closed ? R.drawable.icon_defeat : received ? R.drawable.icon_suc : R.drawable.icon_wait);
        mLineLayout.setVisibility(closed ? View.GONE : View.VISIBLE);
        mStatusTextLayout.setVisibility(closed ? View.GONE : View.VISIBLE);
        mLeftOrangeDot.setVisibility(paid ? View.VISIBLE : View.GONE);
        mMidOrangeDot.setVisibility(sent ? View.VISIBLE : View.GONE);
        mRightOrangeDot.setVisibility(received ? View.VISIBLE : View.GONE);

        AddressInfo address = full.getAddress_info();
        // Without an address the two texts keep whatever they held before, from the layout or a
        // previous load.
        if (address != null) {
            mUserInfoText.setText(address.getReceiver_name() + "  " + address.getReceiver_tel());
            mAddressText.setText(address.getDelivery_province() + address.getDelivery_city()
                    + address.getDelivery_district() + address.getDelivery_address());
        }
        mSendMethodText.setText(info.getExpress());
        // A missing remark shows as an empty note.
        mBuyerNoteText.setText(full.getRemark_info() == null ? "" : full.getRemark_info().getBuyer_message());
        // Without pay info the three price texts keep their previous content.
        if (full.getPay_info() != null) {
            mTotalPriceText.setText("¥" + full.getPay_info().getTotal_fee());
            mFreightPriceText.setText("¥" + full.getPay_info().getPost_fee());
            mRealPayText.setText("¥" + full.getPay_info().getPayment());
        }
        mPayTypeText.setText(info.getPay_type_str());
        mOrderIdText.setText(info.getTid());
        mCreateTimeText.setText(info.getCreated());
        mPayTimeText.setText(info.getPay_time());

        showPackages(full);

        mCancelText.setVisibility(OrderDetail.STATUS_WAIT_BUYER_PAY.equals(status) ? View.VISIBLE : View.GONE);
        // Pay follows cancel: both show only while the order waits for payment.
        mPayText.setVisibility(mCancelText.getVisibility());
        mConfirmText.setVisibility(OrderDetail.STATUS_WAIT_BUYER_CONFIRM_GOODS.equals(status) ? View.VISIBLE : View.GONE);
        // Delay needs the confirm button to be visible, the order info to allow it, and the order
        // not to be postponed already.
        mDelayText.setVisibility(mConfirmText.getVisibility() == View.VISIBLE && info.showDelayBtn() && !orderDetail.isPostpone()
                ? View.VISIBLE : View.GONE);
        // Reorder is hidden only while waiting for payment or for receipt confirmation; closed and
        // finished orders show it.
        mAgainText.setVisibility(OrderDetail.STATUS_WAIT_BUYER_PAY.equals(status) || OrderDetail.STATUS_WAIT_BUYER_CONFIRM_GOODS.equals(status)
                ? View.GONE : View.VISIBLE);
    }

    /**
     * One PackageView per delivery, with its latest tracking, then one for the goods not shipped
     * yet. The latest tracking of the first package also heads the page.
     */
    private void showPackages(FullOrder full) {
        // Clears old packages and hides the tracking header so a reload does not duplicate them;
        // only the first delivery can show the header again.
        mPackageLayout.removeAllViews();
        mLogisticsLayout.setVisibility(View.GONE);
        // Starts with every order line; each shipped line is removed below, leaving the goods not
        // yet shipped.
        List<Order> rest = new ArrayList<>();
        if (full.getOrders() != null) rest.addAll(full.getOrders());
        List<DeliveryOrder> deliveries = orderDetail.getDelivery_order();
        // With no delivery list the loop is skipped and all goods land in one package without
        // tracking.
        for (int i = 0; deliveries != null && i < deliveries.size(); i++) {
            List<Order> products = new ArrayList<>();
            // One oid can match several order lines, so each match is added.
            for (OID oid : deliveries.get(i).getOids()) products.addAll(orderDetail.getOrder(oid.getOid()));
            // A delivery with no goods still uses up its index. If delivery 0 is empty, the first
            // package shown is labelled 包裹2 and the page header stays hidden.
            if (products.isEmpty()) continue;
            rest.removeAll(products);
            // Tracking and the picture both come from the first product of the package.
            final ExpressShortInfo shortInfo = orderDetail.getExpressShortInfo(products.get(0).getOid());
            final String pic = products.get(0).getPic_path();
            View.OnClickListener track = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without short express info a tap does nothing.
                    if (shortInfo != null) {
                        ExpressDetailActivity.startDetail(OrderDetailActivity.this, pic, shortInfo.getExpress_id(), shortInfo.getExpress_no());
                    }
                }
            };
            ExpressInfo express = null;
            // Express info is matched to deliveries by position; a shorter list leaves the later
            // packages with null tracking.
            if (orderDetail.getExpress_info() != null && i < orderDetail.getExpress_info().size()) {
                express = orderDetail.getExpress_info().get(i).getExpress_detail_model();
                // The info list must be parsed before getInfoList is read below.
                if (express != null) express.parseInfoList();
            }
            PackageView packageView = addPackage(products, true, track);
            packageView.showLatestExpress("包裹" + (i + 1), express);
            if (i == 0 && express != null && !express.getInfoList().isEmpty()) {
                // The last entry of the list is taken as the latest.
                ExpressDetail latest = express.getInfoList().get(express.getInfoList().size() - 1);
                mLogisticsLayout.setVisibility(View.VISIBLE);
                mLogisticsText.setText(latest.getContext());
                mLogisticsTimeText.setText(latest.getTime());
                mLogisticsLayout.setOnClickListener(track);
            }
        }
        // Unshipped goods get a package without tracking and without a click listener.
        if (!rest.isEmpty()) addPackage(rest, false, null);
    }

    /**
     * track may be null, as it is for the unshipped package.
     */
    private PackageView addPackage(List<Order> products, boolean showLogistics, View.OnClickListener track) {
        PackageView packageView = new PackageView(this);
        packageView.setOnExpressListener(track);
        packageView.setOnProductCancelClickListener(new ProductView.ProductCancelListener() {
            @Override
            public void onCancelClick(Order order) {
                // An existing refund opens its detail; otherwise a new refund can be applied for
                // only if the order allows it. The returned id must not be null, since isEmpty is
                // called on it.
                String refundId = orderDetail.getRefundIdbyOid(order.getOid());
                if (!refundId.isEmpty()) {
                    RefundDetailActivity.startRefundDetail(OrderDetailActivity.this, refundId);
                } else if (orderDetail.can_apply_refund()) {
                    ApplyRefundActivity.start(OrderDetailActivity.this, tid, order);
                }
            }
        });
        packageView.bindOrderProducts(products, showLogistics, true, orderDetail);
        mPackageLayout.addView(packageView);
        return packageView;
    }

    /**
     * Ids not listed here are ignored.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_detail_service_call:
                YouzanActivity.launch(this, AppDefaults.getServiceUrl());
                break;
            case R.id.order_detail_pay_text:
                YouzanActivity.launch(this, AppDefaults.getOrderPayUrl(tid));
                break;
            case R.id.order_detail_cancel_text:
                // The numbers are the action codes that showConfirmDialog switches on.
                showConfirmDialog("确定取消", "确定要取消订单吗？", 1);
                break;
            case R.id.order_detail_confirm_text:
                showConfirmDialog("确定收货", "请确认已经收到商品！", 2);
                break;
            case R.id.order_detail_delay_text:
                showConfirmDialog("确认延迟", "延迟收货只能申请一次！", 3);
                break;
            case R.id.order_detail_again_text:
                List<CartGoods> goods = new ArrayList<>();
                // Rebuilds the cart from every order line, whether shipped or not, using item id,
                // quantity and sku id.
                for (Order order : orderDetail.getFull_order_info().getOrders()) {
                    CartGoods item = new CartGoods();
                    item.setGoods_id(order.getItem_id());
                    item.setNum(order.getNum());
                    item.setSku_id(order.getSku_id());
                    goods.add(item);
                }
                presenter.reOrder(Message.obtain(this), goods);
                LoadingDialog.getInstance().showLoading(this, getString(R.string.loading));
                break;
        }
    }

    /** action 1 cancels the order, 2 confirms receipt, 3 postpones it. */
    private void showConfirmDialog(String title, String text, final int action) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(text);
        builder.setPositiveButton(title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any code other than 1 or 2 falls through to delay.
                if (action == 1) presenter.cancelOrder(Message.obtain(OrderDetailActivity.this), tid);
                else if (action == 2) presenter.confirmReceive(Message.obtain(OrderDetailActivity.this), tid);
                else presenter.delayReceive(Message.obtain(OrderDetailActivity.this), tid);
                // The presenter's reply in handleMessage dismisses this dialog.
                LoadingDialog.getInstance().showLoading(OrderDetailActivity.this, getString(R.string.loading));
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
