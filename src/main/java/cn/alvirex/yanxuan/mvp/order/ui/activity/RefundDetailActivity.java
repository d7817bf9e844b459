/*
 * Shows a single refund request and offers the actions its current status allows. The refund id
 * comes from a deep-link query parameter or an intent extra. The presenter is asked for the refund
 * detail, and every reply comes back through handleMessage, keyed by string. A successful refund
 * reply fills the text fields and stores the waybill fields. It then asks for the parent order,
 * which is used for the product row, and for the latest logistics trace. The click handlers for
 * cancel, modify and customer-service are installed per status in updateStatus. They reuse the
 * stored refundDetail and order, so they can only act after those replies have arrived.
 */
package cn.alvirex.yanxuan.mvp.order.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.base.BaseActivity;
import cn.alvirex.yanxuan.app.common.url.AppDefaults;
import cn.alvirex.yanxuan.app.widght.ToastUtils;
import cn.alvirex.yanxuan.app.widght.dialog.LoadingDialog;
import cn.alvirex.yanxuan.mvp.common.model.entity.Order;
import cn.alvirex.yanxuan.mvp.common.model.entity.OrderDetail;
import cn.alvirex.yanxuan.mvp.common.model.entity.RefundDetail;
import cn.alvirex.yanxuan.mvp.common.model.entity.SKUList;
import cn.alvirex.yanxuan.mvp.common.model.entity.Trace;
import cn.alvirex.yanxuan.mvp.common.model.entity.Traces;
import cn.alvirex.yanxuan.mvp.order.presenter.OrderPresenter;
import cn.alvirex.yanxuan.mvp.order.ui.views.ProductView;
import cn.alvirex.yanxuan.mvp.youzan.YouzanActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;

/**
 * Implements IView so the presenter can post its results back as Message objects. Views are bound
 * by ButterKnife, so they are usable from initData onward but not in field initialisers.
 */
public class RefundDetailActivity extends BaseActivity implements IView {

    @BindView(R.id.refund_detail_status_image)
    ImageView mStatusImage;
    @BindView(R.id.refund_detail_business_status_text)
    TextView mBusinessStatusText;
    @BindView(R.id.refund_detail_time_text)
    TextView mRefundTimeText;
    @BindView(R.id.refund_detail_note_text)
    TextView mNoteText;
    @BindView(R.id.refund_detail_note_layout)
    LinearLayout mNoteLayout;
    @BindView(R.id.refund_detail_logistics_layout)
    LinearLayout mLogLayout;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.refund_detail_product_layout)
    LinearLayout mProductLayout;
    @BindView(R.id.refund_detail_method)
    TextView mRefundMethodText;
    @BindView(R.id.refund_detail_reason)
    TextView mRefundReasonText;
    @BindView(R.id.refund_detail_amount)
    TextView mRefundAmountText;
    @BindView(R.id.refund_detail_no)
    TextView mRefundNoText;
    @BindView(R.id.refund_detail_apply_time)
    TextView mApplyTimeText;
    @BindView(R.id.refund_detail_number)
    TextView mRefundNumberText;
    @BindView(R.id.refund_detail_explain)
    TextView mExplainText;
    @BindView(R.id.refund_detail_user_info)
    TextView mUserInfoText;
    @BindView(R.id.refund_detail_operate_text)
    TextView mOperateText;
    @BindView(R.id.refund_detail_modify_text)
    TextView mModifyText;
    @BindView(R.id.refund_detail_logistics)
    TextView mLogTitleText;
    @BindView(R.id.refund_detail_logistics_time)
    TextView mLogTimeText;
    @BindView(R.id.refund_detail_address_layout)
    RelativeLayout mAddressLayout;
    @BindView(R.id.refund_detail_address)
    TextView mAddressText;
    @BindView(R.id.refund_detail_service_call)
    TextView mServiceCallText;
    @BindView(R.id.refund_detail_see_log)
    LinearLayout mSeeLogLayout;
    @BindView(R.id.refund_detail_cancel_text)
    TextView mCancelText;
    @BindView(R.id.refund_detail_bottom)
    LinearLayout mBtmLayout;
    /**
     * Added to mProductLayout once in initData and filled later by showOrderInfo; stays null if no
     * refund id was found.
     */
    private ProductView productView;
    private String refund_id;
    /**
     * Set by the refund-detail success reply; every action method dereferences it, which is why
     * they are only wired up from updateStatus after it is set.
     */
    private RefundDetail refundDetail;
    private OrderDetail orderDetail;
    /**
     * Resolved in showOrderInfo from orderDetail; may still be null when a click handler runs if
     * the order reply has not arrived or failed, and is passed on as is to the next screen.
     */
    private Order order;

    private RxPermissions mRxPermissions;

    /**
     * The extra key matches the query-parameter name read in initData, so both launch paths
     * deliver the id under the same key.
     */
    public static void startRefundDetail(Activity activity, String refund_id) {
        Intent intent = new Intent(activity, RefundDetailActivity.class);
        intent.putExtra("intent_key_refund_id", refund_id);
        activity.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mToolbarTitle.setText(R.string.refund_detail_title);
        // Deep-link data takes priority; the extra is only consulted when the URI is absent or has
        // no such parameter, so an intent carrying both uses the URI value.
        Uri uri = getIntent().getData();
        if (uri != null) {
            refund_id = uri.getQueryParameter("intent_key_refund_id");
        }

        if (TextUtils.isEmpty(refund_id)) {
            refund_id = getIntent().getStringExtra("intent_key_refund_id");
        }


        // With no id nothing is requested and the loading dialog is never shown, so the screen
        // stays with its empty layout and only a toast is displayed.
        if (!TextUtils.isEmpty(refund_id)) {
            productView = new ProductView(RefundDetailActivity.this);
            mProductLayout.addView(productView);
            ((OrderPresenter) presenter).refund_detail(Message.obtain(this), refund_id);
            // The dialog opened here is closed only by a failure reply or later by the
            // order-detail reply, so it stays up across the refund and order requests.
            showLoading();
        } else {
            ToastUtils.showToast(this, "数据加载错误，请退出重试");
        }
    }

    /**
     * Sends the refund's version along with the id; the version is turned into a string by
     * concatenating with an empty string, so a numeric version 3 is sent as "3".
     */
    private void cancelRefund() {
        ((OrderPresenter) presenter).cancel_refund(Message.obtain(this), refund_id, refundDetail.getVersion() + "");
        showLoading();
    }

    /**
     * Opens the apply screen in modify mode, passing the current refund and order so the form can
     * be prefilled; order may be null here.
     */
    private void openModifyRefund() {
        ApplyRefundActivity.startForModify(this, refundDetail.getTid(), order, refundDetail, true);
    }

    /**
     * Reuses the refund's own description as the text of the customer-service request, together
     * with the same version string as cancelRefund.
     */
    private void requestCustomerService() {
        ((OrderPresenter) presenter).requestCustomerService(Message.obtain(this), refund_id, refundDetail.getDesc(), refundDetail.getVersion() + "");
        showLoading();
    }

    /**
     * Waybill company code, number and carrier name, taken from the refund's logistics block in
     * showRefundInfo or from the result of the logistics-entry screen.
     */
    private String expressId;
    private String express_no;
    private String shipperName;

    /**
     * Both identifiers must be non-empty; otherwise no request is made and the logistics row keeps
     * its layout text. The two string keys passed along are the ones handleMessage switches on for
     * the reply.
     */
    private void loadExpressDetail() {
        if (TextUtils.isEmpty(expressId) || TextUtils.isEmpty(express_no)) {
            return;
        }
        ((OrderPresenter) presenter).refund_expresses_detail(Message.obtain(this), expressId, express_no, "express_refund_detail_success", "express_refund_detail_failed");
    }

    /**
     * Builds the RxPermissions helper bound to this activity and hands it, with the app component,
     * to a new OrderPresenter; mRxPermissions is assigned as a side effect.
     */
    @Nullable
    public OrderPresenter createPresenter() {
        mRxPermissions = new RxPermissions(this);
        return new OrderPresenter(ArtUtils.obtainAppComponentFromContext(this), this, mRxPermissions);
    }

    @Nullable
    @Override
    public IPresenter obtainPresenter() {
        // Delegates to createPresenter, so each call yields a fresh presenter and permissions
        // helper.
        return createPresenter();
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Replies are dispatched on the message's str key. Keys that are not listed are ignored.
        switch (message.str) {
            // Order matters: showRefundInfo must run before loadExpressDetail because it copies
            // the waybill fields from the refund, and the order request needs the refund's tid.
            case "refund_detail_activity_success":
                refundDetail = (RefundDetail) message.obj;
                showRefundInfo();
                ((OrderPresenter) presenter).orderDetail(Message.obtain(RefundDetailActivity.this), refundDetail.getTid());
                loadExpressDetail();
                break;
            // Only this failure closes the dialog in the refund path; on success it stays open
            // until the order reply.
            case "refund_detail_activity_failed":
                hideLoading();
                ToastUtils.showToast(this, "请求失败，请退出重试");
                break;
            // After a successful cancel the detail is fetched again so updateStatus redraws for
            // the new status. The dialog is hidden first, so this reload shows no spinner. The
            // reload repeats the order and logistics requests.
            case "refund_cancel_activity_success":
                hideLoading();
                ToastUtils.showToast(this, "撤销退款成功");
                ((OrderPresenter) presenter).refund_detail(Message.obtain(RefundDetailActivity.this), refund_id);
                break;
            case "refund_cancel_activity_failed":
                hideLoading();
                ToastUtils.showToast(this, "撤销退款失败，请重试");
                break;
            case "refund_apply_activity_failed":
                hideLoading();
                ToastUtils.showToast(this, "请求失败，请退出重试");
                break;
            // Closes the dialog left open since initData or the refund reply.
            case "order_activity_detail_success":
                hideLoading();
                orderDetail = (OrderDetail) message.obj;
                showOrderInfo();
                break;
            case "order_activity_detail_failed":
                hideLoading();
                ToastUtils.showToast(this, "商品信息获取失败");
                break;
            case "refund_request_service_activity_success":
                hideLoading();
                ToastUtils.showToast(this, "申请成功，请保持联系方式畅通，以便工作人员联系您");
                break;
            case "refund_request_service_activity_failed":
                hideLoading();
                ToastUtils.showToast(this, "请求失败，请重试");
                break;
            // Guards against a missing body, a null list or an empty list; in any of those cases
            // the logistics texts are left unchanged.
            case "express_refund_detail_success":
                hideLoading();
                Traces traces = (Traces) message.obj;
                if (traces != null && traces.getTraces() != null && traces.getTraces().size() > 0) {
                    // Takes the final element of the trace list; with three traces it reads index
                    // 2.
                    Trace lastTrace = traces.getTraces().get(traces.getTraces().size() - 1);
                    mLogTitleText.setText(lastTrace.getAcceptStation());
                    mLogTimeText.setText(lastTrace.getAcceptTime());
                }
                break;
            case "express_refund_detail_failed":
                hideLoading();
                ToastUtils.showToast(this, "物流信息获取失败");
                break;
            default:
                break;
        }
    }

    /**
     * Fills the static refund fields and stores the waybill identifiers before loadExpressDetail
     * reads them. Without a logistics block the previous values are kept, which may be ones set by
     * onActivityResult.
     */
    private void showRefundInfo() {
        if (refundDetail != null) {
            updateStatus();
            mRefundMethodText.setText(refundDetail.getRefundMethod());
            mRefundReasonText.setText(refundDetail.getReasonText());
            // The fee is prefixed with the yuan sign as is, with no formatting, so a fee of 12.5
            // is shown as ¥12.5.
            mRefundAmountText.setText("¥" + refundDetail.getRefund_fee());
            mRefundNoText.setText(refundDetail.getTid());
            mApplyTimeText.setText(refundDetail.getCreated());
            // Provisional quantity from the refund; showOrderInfo overwrites it with the order
            // line's count once the order arrives.
            mRefundNumberText.setText("x" + refundDetail.getItem_num());
            mExplainText.setText(refundDetail.getDesc());
            if (refundDetail.getLogistics() != null) {
                expressId = refundDetail.getLogistics().getLogistics_company_code();
                express_no = refundDetail.getLogistics().getLogistics_waybill_no();
                shipperName = refundDetail.getLogistics().getShipperName();
            }

            // The service link is set whatever the status, unlike the other actions, which are
            // installed per status.
            mServiceCallText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    YouzanActivity.launch(RefundDetailActivity.this, AppDefaults.getServiceUrl());
                }
            });
        }
    }

    /**
     * Two-step lookup: first the order line linked to this refund id in the order detail, then the
     * line matching the refund's own oid. If both miss, the product row and quantity stay
     * unfilled. The method expects getFull_order_info to be non-null, because it calls into it
     * without a check.
     */
    private void showOrderInfo() {
        if (orderDetail != null) {
            order = orderDetail.getFull_order_info().getOrderByOid(orderDetail.getOidByRefundId(refund_id));
            if (order == null) {
                order = orderDetail.getFull_order_info().getOrderByOid(refundDetail.getOid());
            }

            if (order != null) {
                // The raw SKU property string is converted to a display name before binding; the
                // count shown is the order's num.
                String sku = SKUList.skuName(order.getSku_properties_name());
                productView.bindProduct(order.getPic_path(), order.getTitle(), order.getPrice(), sku, order.getNum());
                mRefundNumberText.setText("x" + order.getNum());

            }
        }
    }

    /**
     * Each recognised status sets the icon, status text, highlighted message, panel visibility and
     * click handlers. An unrecognised status changes nothing. No branch sets mBtmLayout or
     * mCancelText back to visible, so once a status hides them they stay hidden for the activity's
     * lifetime, including after a reload. One span instance is shared, and at most one branch uses
     * it per call.
     */
    private void updateStatus() {
        if (refundDetail != null) {
            // highlights the time or amount embedded in the status messages
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F05A2F"));
            SpannableString spannableString;
            switch (refundDetail.getStatus()) {
                case "WAIT_SELLER_AGREE":
                    mStatusImage.setImageResource(R.drawable.icon_wait);
                    mBusinessStatusText.setText(refundDetail.getStatusText());
                    String waitAgreeText = "您已成功发起退款申请,商家将在" + refundDetail.getSurplusText() + "内处理";
                    spannableString = new SpannableString(waitAgreeText);
                    // The span starts right after the 15-character fixed prefix and ends before
                    // the 3-character suffix, so it covers exactly the surplus text. For a surplus
                    // of "2天" the string has 20 characters and the span runs from 15 to 17.
                    // Editing either fixed part means recomputing both offsets.
                    spannableString.setSpan(colorSpan, 15, spannableString.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    mRefundTimeText.setText(spannableString);
                    mNoteLayout.setVisibility(View.VISIBLE);
                    mLogLayout.setVisibility(View.GONE);
                    mAddressLayout.setVisibility(View.GONE);
                    mOperateText.setVisibility(View.GONE);
                    mModifyText.setVisibility(View.GONE);
                    // In this status the cancel button cancels the refund request.
                    mCancelText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cancelRefund();
                        }
                    });
                    break;
                case "WAIT_BUYER_RETURN_GOODS":
                    mStatusImage.setImageResource(R.drawable.icon_wait);
                    mBusinessStatusText.setText(refundDetail.getStatusText());
                    String returnGoodsText = "请在" + refundDetail.getSurplusText() + "内退货,否则将自动关闭该退货流程";
                    spannableString = new SpannableString(returnGoodsText);
                    // The prefix has 2 characters and the suffix has 16, so the span covers just
                    // the surplus text. With "3天" the string has 20 characters and the span runs
                    // from 2 to 4.
                    spannableString.setSpan(colorSpan, 2, spannableString.length() - 16, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    mRefundTimeText.setText(spannableString);
                    mNoteLayout.setVisibility(View.GONE);
                    mLogLayout.setVisibility(View.GONE);
                    mAddressLayout.setVisibility(View.VISIBLE);
                    mModifyText.setVisibility(View.GONE);
                    // The logistics-entry button only appears when the refund involves returning
                    // goods, but its text and listener are set either way.
                    if (refundDetail.isReturn_goods()) {
                        mOperateText.setVisibility(View.VISIBLE);
                    } else {
                        mOperateText.setVisibility(View.GONE);
                    }
                    mOperateText.setText("填写物流");
                    mOperateText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Request code 1 is the code onActivityResult checks to pick up the
                            // entered waybill.
                            RefundLogisticsActivity.start(RefundDetailActivity.this, order, refund_id, refundDetail.getVersion() + "", 1);
                        }
                    });
                    mCancelText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cancelRefund();
                        }
                    });
                    break;
                case "WAIT_SELLER_CONFIRM_GOODS":
                    mStatusImage.setImageResource(R.drawable.icon_wait);
                    mBusinessStatusText.setText(refundDetail.getStatusText());
                    String confirmGoodsText = "在" + refundDetail.getSurplusText() + "后将自动确认收货";
                    spannableString = new SpannableString(confirmGoodsText);
                    // The prefix has 1 character and the suffix has 8, so only the surplus text is
                    // coloured; with "5天" the string has 11 characters and the span runs from 1 to
                    // 3.
                    spannableString.setSpan(colorSpan, 1, spannableString.length() - 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    mRefundTimeText.setText(spannableString);
                    mNoteLayout.setVisibility(View.GONE);
                    mOperateText.setVisibility(View.GONE);
                    if (refundDetail.isReturn_goods()) {
                        mLogLayout.setVisibility(View.VISIBLE);
                    } else {
                        mLogLayout.setVisibility(View.GONE);
                    }
                    mAddressLayout.setVisibility(View.VISIBLE);
                    mBtmLayout.setVisibility(View.GONE);

                    // Opens the trace screen with the carrier name. The order picture is passed as
                    // null if the order reply has not yet set order.
                    mSeeLogLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ExpressDetailActivity.startRefundDetail(RefundDetailActivity.this, order == null ? null : order.getPic_path(), expressId, express_no, shipperName);
                        }
                    });
                    break;
                case "SUCCESS":
                    mStatusImage.setImageResource(R.drawable.icon_suc);
                    mBusinessStatusText.setText(refundDetail.getStatusText());
                    String successText = "退款金额¥" + refundDetail.getRefund_fee() + "，退款将在卖家同意之后的3个工作日内到账";
                    spannableString = new SpannableString(successText);
                    // The span starts at index 4 so the yuan sign is coloured along with the fee,
                    // and it stops before the 20-character tail. For a fee of 10 the string has 27
                    // characters and the span runs from 4 to 7.
                    spannableString.setSpan(colorSpan, 4, spannableString.length() - 20, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    mNoteText.setText(spannableString);
                    mNoteText.setVisibility(View.VISIBLE);
                    mNoteLayout.setVisibility(View.GONE);
                    mLogLayout.setVisibility(View.GONE);
                    mAddressLayout.setVisibility(View.GONE);
                    mOperateText.setVisibility(View.GONE);
                    mBtmLayout.setVisibility(View.GONE);
                    mRefundTimeText.setVisibility(View.GONE);
                    break;
                case "SELLER_REFUSE_BUYER":
                    mStatusImage.setImageResource(R.drawable.icon_defeat);
                    mBusinessStatusText.setText(refundDetail.getStatusText());
                    // The time field shows the refund's modification time instead of a countdown.
                    mRefundTimeText.setText(refundDetail.getModified());
                    // The refusal reason is written to mNoteText while mNoteLayout is hidden.
                    // Whether it appears on screen depends on the layout nesting of the two views.
                    mNoteText.setText(refundDetail.getRefuse_reason());
                    mNoteText.setVisibility(View.VISIBLE);
                    mNoteLayout.setVisibility(View.GONE);
                    mLogLayout.setVisibility(View.GONE);
                    mAddressLayout.setVisibility(View.GONE);
                    mCancelText.setVisibility(View.GONE);
                    // Both follow-ups stay available after a refusal: modify the request or
                    // escalate to customer service.
                    mOperateText.setText("修改申请");
                    mOperateText.setVisibility(View.VISIBLE);
                    mOperateText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openModifyRefund();
                        }
                    });
                    mModifyText.setText("申请客服介入");
                    mModifyText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestCustomerService();
                        }
                    });
                    break;
                case "SELLER_REFUSE_BUYER_RETURN_GOODS":
                    mStatusImage.setImageResource(R.drawable.icon_defeat);
                    mBusinessStatusText.setText(refundDetail.getStatusText());
                    mRefundTimeText.setText(refundDetail.getModified());
                    mNoteLayout.setVisibility(View.GONE);
                    mOperateText.setVisibility(View.GONE);
                    mLogLayout.setVisibility(View.VISIBLE);
                    mAddressLayout.setVisibility(View.VISIBLE);
                    mCancelText.setVisibility(View.GONE);
                    mModifyText.setText("申请客服介入");
                    mModifyText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestCustomerService();
                        }
                    });
                    mOperateText.setText("修改申请");
                    mOperateText.setVisibility(View.VISIBLE);
                    mOperateText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openModifyRefund();
                        }
                    });
                    mSeeLogLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlike the confirm-goods branch, this uses startDetail and passes no
                            // carrier name.
                            ExpressDetailActivity.startDetail(RefundDetailActivity.this, order == null ? null : order.getPic_path(), expressId, express_no);
                        }
                    });
                    break;
                case "CLOSED":
                    mStatusImage.setImageResource(R.drawable.icon_defeat);
                    mBusinessStatusText.setText(refundDetail.getStatusText());
                    mRefundTimeText.setText(refundDetail.getModified());
                    mNoteText.setText("如果需要，您可以再次申请退款");
                    mNoteText.setVisibility(View.VISIBLE);
                    mNoteLayout.setVisibility(View.GONE);
                    mLogLayout.setVisibility(View.GONE);
                    mAddressLayout.setVisibility(View.GONE);
                    mCancelText.setVisibility(View.GONE);
                    mModifyText.setVisibility(View.GONE);
                    mOperateText.setText("再次申请");
                    mOperateText.setVisibility(View.VISIBLE);
                    mOperateText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Starts a fresh application for the same trade and closes this
                            // screen, so returning does not show the closed refund.
                            ApplyRefundActivity.start(RefundDetailActivity.this, refundDetail.getTid(), order);
                            finish();
                        }
                    });
                    break;
                default:
                    break;
            }

        }
    }

    public void showLoading() {
        // Uses the shared LoadingDialog instance, so showing it twice still leaves one dialog;
        // hideLoading dismisses it regardless of who opened it.
        LoadingDialog.getInstance().showLoading(this, getString(R.string.loading));
    }

    public void hideLoading() {
        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Returns the layout id; binding and initData follow from the base class.
        return R.layout.activity_refund_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 together with request code 1 means the logistics screen returned a
        // waybill. The new identifiers replace the stored ones and the trace is fetched at once.
        // The carrier name is not updated.
        if (resultCode == 2) {
            // waybill entered in RefundLogisticsActivity
            if (requestCode == 1) {
                expressId = data.getStringExtra("express_id");
                express_no = data.getStringExtra("express_no");
                loadExpressDetail();
            }
        }
    }

}
