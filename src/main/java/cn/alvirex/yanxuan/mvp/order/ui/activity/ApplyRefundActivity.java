/*
 * Lets the user file a new refund for one order line or edit an existing one. initData reads the
 * transaction id, order, modify flag and refund detail from the Intent, shows the product, and
 * asks the presenter for the refund condition. That reply sets the amount limit and the allowed
 * methods, then requests the reason list, whose reply fills the reason map and, when editing,
 * pre-fills the form. Presenter results arrive as keyed Messages in handleMessage. The user picks
 * a method and a reason in a bottom dialog, and submitRefund checks these choices before sending
 * either a new application or a modification.
 */
package cn.alvirex.yanxuan.mvp.order.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.base.BaseActivity;
import cn.alvirex.yanxuan.app.util.UserPrefs;
import cn.alvirex.yanxuan.app.widght.ToastUtils;
import cn.alvirex.yanxuan.app.widght.dialog.LoadingDialog;
import cn.alvirex.yanxuan.mvp.common.model.entity.Order;
import cn.alvirex.yanxuan.mvp.common.model.entity.RefundCondition;
import cn.alvirex.yanxuan.mvp.common.model.entity.RefundDetail;
import cn.alvirex.yanxuan.mvp.common.model.entity.RefundOptions;
import cn.alvirex.yanxuan.mvp.common.model.entity.RefundReason;
import cn.alvirex.yanxuan.mvp.common.model.entity.RefundSuccess;
import cn.alvirex.yanxuan.mvp.common.model.entity.SKUList;
import cn.alvirex.yanxuan.mvp.order.presenter.OrderPresenter;
import cn.alvirex.yanxuan.mvp.order.ui.adapter.OptionsAdapter;
import cn.alvirex.yanxuan.mvp.order.ui.views.ProductView;

import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;

public class ApplyRefundActivity extends BaseActivity implements IView {

    @BindView(R.id.refund_apply_product_layout)
    FrameLayout mProductLayout;
    @BindView(R.id.refund_apply_amount)
    EditText mApplyAmountText;
    @BindView(R.id.refund_apply_amount_note)
    TextView mRefundAmountNoteText;
    @BindView(R.id.refund_apply_method)
    TextView mApplyMethodText;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.refund_apply_reason)
    TextView mApplyReasonText;
    @BindView(R.id.refund_apply_reason_des)
    EditText mApplyReasonDesEdt;
    @BindView(R.id.refund_apply_commit)
    TextView mCommitText;

    private ProductView productView;

    /**
     * Rebuilt on every showOptionsDialog call; the close button and the selection listener dismiss
     * whichever dialog this field currently holds.
     */
    private Dialog optionsDialog;

    private Order order;
    private String tid;
    /**
     * Shipping part of the refund, sent with a new application. It changes from "0.00" only when
     * the condition's refund fee exceeds payment times quantity.
     */
    private String post_fee = "0.00";
    private boolean modify = false;
    private RefundDetail refundDetail;

    /**
     * Set from the method dialog by list position, or from the refund detail when editing.
     */
    private boolean return_goods = false; //0 仅退款，1 退货退款

    private RefundCondition refundCondition;
    private RefundReason refundReason;

    /**
     * Both flags gate submitRefund. They become true through a dialog selection or through the
     * edit-mode pre-fill after reasons load.
     */
    private boolean methodChosen = false;
    private boolean reasonChosen = false;

    private String reasonCode; //申请原因编码，在退款原因列表 Map 中获取
    /**
     * showOptionsDialog type 1 uses index 0, and type 3 uses index 2.
     */
    private String[] dialogTitles = {"退款方式", "货物状态", "退款原因"};
    private String[] refundMethods = {"仅退款", "退货退款"};
    private RxPermissions mRxPermissions;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_apply_refund;
    }

    @Nullable
    @Override
    public IPresenter obtainPresenter() {
        return createPresenter();
    }

    /**
     * Leaves out the modify flag, so initData reads it as false and the screen files a new refund.
     */
    public static void start(Activity context, String tid, Order order) {
        Intent intent = new Intent(context, ApplyRefundActivity.class);
        intent.putExtra("intent_key_apply_refund_tid", tid);
        intent.putExtra("intent_key_apply_refund_order", order);
        context.startActivity(intent);
    }

    /**
     * The refund detail supplies the refund id, the version, and the values pre-filled once
     * reasons arrive; modify must be true for them to be used.
     */
    public static void startForModify(Activity context, String tid, Order order, RefundDetail refundDetail, boolean modify) {
        Intent intent = new Intent(context, ApplyRefundActivity.class);
        intent.putExtra("intent_key_apply_refund_tid", tid);
        intent.putExtra("intent_key_apply_refund_order", order);
        intent.putExtra("intent_key_apply_refund_modify", modify);
        intent.putExtra("intent_key_apply_refund_refund_detail", refundDetail);
        context.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        mToolbarTitle.setText(R.string.refund_apply);

        // These keys must match the ones written by start and startForModify; a missing detail or
        // flag yields null or false.
        tid = getIntent().getStringExtra("intent_key_apply_refund_tid");
        order = (Order) getIntent().getSerializableExtra("intent_key_apply_refund_order");
        modify = getIntent().getBooleanExtra("intent_key_apply_refund_modify", false);
        refundDetail = (RefundDetail) getIntent().getSerializableExtra("intent_key_apply_refund_refund_detail");

        productView = new ProductView(this);
        mProductLayout.addView(productView);
        // Without an order or a tid only a toast is shown; the condition request below is still
        // sent, with a null oid when the order is missing.
        if (order != null && !TextUtils.isEmpty(tid)) {
            String sku = SKUList.skuName(order.getSku_properties_name());
            productView.bindProduct(order.getPic_path(), order.getTitle(), "¥" + order.getPrice(), sku, order.getNum());
            // Payment is a placeholder until the condition reply overwrites it with the refundable
            // fee.
            mApplyAmountText.setText(order.getPayment());
            mApplyReasonDesEdt.clearFocus();
            mApplyAmountText.clearFocus();
            // Puts the cursor after the pre-filled amount so typing appends to it.
            mApplyAmountText.setSelection(mApplyAmountText.getText().toString().length());
        } else {
            ToastUtils.showToast(ApplyRefundActivity.this, "数据错误，请退出重试");
        }
        mApplyAmountText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without the condition reply there is no limit to check against.
                if (refundCondition == null) return;
                //判断修改金额后新的可退金额是否大于可退金额
                float oldFee = Float.parseFloat(refundCondition.getRefund_fee());
                String newFeeStr = mApplyAmountText.getText().toString();
                // An empty field or a lone decimal point counts as zero, so parseFloat does not
                // throw while the user is mid-entry.
                if (TextUtils.isEmpty(newFeeStr) || ".".equals(newFeeStr)) {
                    newFeeStr = "0.00";
                }
                float newFee = Float.parseFloat(newFeeStr);

                //为了避免比较时出现精度问题，将两数字进行 *100 处理后再比较
                if ((int) (100f * oldFee) - (int) (100f * newFee) < 0) {
                    // Both values are scaled to cents and truncated by the int cast. A limit of
                    // 12.50 gives 1250 and an input of 12.51 gives 1251, so 1250 - 1251 = -1
                    // triggers the toast and the reset. The reset runs this watcher again, but
                    // then the difference is 0, so it stops.
                    ToastUtils.showToast(ApplyRefundActivity.this, "最多可退款" + oldFee);
                    mApplyAmountText.setText(refundCondition.getRefund_fee());
                }
            }
        });
        //提交退款申请
        mCommitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRefund();
            }
        });

        //查询退款条件和可退款金额
        ((OrderPresenter) presenter).refund_condition(Message.obtain(this), tid, order == null ? null : order.getOid());
        // Starts the chain: the condition success branch requests reasons without hiding this
        // dialog, and the reasons reply or any failure hides it.
        showRequestingDialog();
    }

    @Nullable
    public OrderPresenter createPresenter() {
        // Creates the RxPermissions the presenter needs. obtainPresenter returns this result, so
        // the presenter cast in the other methods is this OrderPresenter.
        mRxPermissions = new RxPermissions(this);
        return new OrderPresenter(ArtUtils.obtainAppComponentFromContext(this), this, mRxPermissions);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Message.str names the request and its outcome; unknown keys fall through to default and
        // are ignored.
        switch (message.str) {
            case "refund_apply_activity_success":
                hideRequestingDialog();
                ToastUtils.showToast(this, "退款申请成功");
                RefundSuccess refundSuccess = (RefundSuccess) message.obj;
                // The new refund id comes from the server reply, and finishing removes the form
                // from the back stack.
                RefundDetailActivity.startRefundDetail(this, refundSuccess.getRefund_id());
                finish();
                break;
            case "refund_apply_activity_failed":
                hideRequestingDialog();
                ToastUtils.showToast(this, "请求失败，请重试");
                break;
            case "refund_reason_activity_success":
                //面对不同的情况获取退款原因 apiType 1可仅退款，2可退货退款
                hideRequestingDialog();
                // The reasons reply is untyped, so Gson turns it back into JSON and RefundReason
                // parses that into the code list and the code-to-text map used by the reason
                // dialog.
                String reasonStr = new Gson().toJson(message.obj);
                refundReason = new RefundReason();
                refundReason.parseJson(reasonStr);
                // The edit pre-fill happens here rather than in initData because the saved reason
                // code can only be shown as text once the reason map is loaded.
                if (modify && refundDetail != null) {
                    //修改退款申请，需要设置当前的退款方式及原因
                    return_goods = refundDetail.isReturn_goods();
                    methodChosen = true;
                    reasonChosen = true;

                    if (return_goods) {
                        mApplyMethodText.setText(refundMethods[1]);
                    } else {
                        mApplyMethodText.setText(refundMethods[0]);
                    }
                    //根据原因编码获取原因描述同时更新界面
                    reasonCode = "" + refundDetail.getReason();
                    // reasonCode holds the stored reason as a String so it matches the map's keys,
                    // and submitRefund sends the same code back.
                    String reason = refundReason.getMap().get(reasonCode);
                    mApplyReasonText.setText(reason);

                    mApplyReasonDesEdt.setText(refundDetail.getDesc());

                    // Replaces the condition amount with the previously requested fee. This
                    // setText runs the amount watcher, which resets the value to the limit if it
                    // is higher.
                    mApplyAmountText.setText(refundDetail.getRefund_fee());
                }
                break;
            case "refund_reason_activity_failed":
                hideRequestingDialog();
                ToastUtils.showToast(this, "请求失败，请重试");
                break;
            case "refund_condition_activity_success":
                // Stored first so the amount watcher and buildMethodOptions can use the limit and
                // the return flag.
                refundCondition = (RefundCondition) message.obj;
                if (refundCondition != null) {
                    if (refundCondition.is_full_refund()) {
                        // A full refund locks the field, so the amount set below is what gets
                        // submitted.
                        mApplyAmountText.setEnabled(false);
                    } else {
                        mApplyAmountText.setEnabled(true);
                        //根据是否含运费展示不同的文案
                        String amountNote = "最多可退¥" + refundCondition.getRefund_fee();

                        // The cast applies before the multiplication by quantity. A refund fee of
                        // 25.00, payment of 10.00 and quantity of 2 give 2500 - 1000 * 2 = 500
                        // cents, so post_fee becomes "5.00" and the note adds that shipping
                        // amount.
                        int diff = (int) (100f * Float.parseFloat(refundCondition.getRefund_fee())) - (int) (100f * Float.parseFloat(order.getPayment())) * order.getNum();

                        // A zero or negative difference means no shipping is included, and
                        // post_fee keeps its current value.
                        if (diff > 0) {
                            post_fee = String.format("%1.2f", diff * 0.01);
                            amountNote += ("（含运费¥" + post_fee + "）");
                        }

                        mRefundAmountNoteText.setText(amountNote);
                    }

                    // With refundCondition now set, the watcher compares this value with itself
                    // and finds no excess.
                    mApplyAmountText.setText(refundCondition.getRefund_fee());

                    mApplyAmountText.setSelection(mApplyAmountText.getText().toString().length());

                    // Reasons are requested only after a non-null condition, so the reason list
                    // depends on whether returns are allowed.
                    if (refundCondition.has_retrun_goods()) {
                        ((OrderPresenter) presenter).refund_reasons(Message.obtain(this), 2);
                    } else {
                        ((OrderPresenter) presenter).refund_reasons(Message.obtain(this), 1);
                    }
                }
                break;
            case "refund_condition_activity_failed":
                hideRequestingDialog();
                ToastUtils.showToast(this, "请求失败，请退出重试");
                break;
            case "refund_modify_activity_success":
                hideRequestingDialog();
                ToastUtils.showToast(this, "修改退款成功");
                // The modify reply carries no id, so the refund id comes from the detail passed in
                // by startForModify.
                RefundDetailActivity.startRefundDetail(this, refundDetail.getRefund_id());
                finish();
                break;
            case "refund_modify_activity_failed":
                hideRequestingDialog();
                ToastUtils.showToast(this, "修改退款失败，请重试");
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in the order method, reason, description and stop at the first failure with a
     * toast. The amount is not checked here because the watcher already limits it once the
     * condition has loaded.
     */
    private void submitRefund() {
        if (!methodChosen) {
            ToastUtils.showToast(this, "请选择退款方式");
            return;
        }
        if (!reasonChosen) {
            ToastUtils.showToast(this, "请选择退款理由");
            return;
        }

        String desc = mApplyReasonDesEdt.getText().toString();

        if (TextUtils.isEmpty(desc)) {
            ToastUtils.showToast(this, "退款说明不能为空");
            return;
        }

        // The phone number comes from the saved login preferences and is sent with either request.
        String phone = UserPrefs.getLoginPhone(this);

        String refund_fee = mApplyAmountText.getText().toString();

        // A new application sends the order's oid, the shipping part and the order itself. A
        // modification sends the refund id and version from the detail instead.
        if (!modify) {
            ((OrderPresenter) presenter).apply_refund(Message.obtain(this), order.getOid(), reasonCode, refund_fee, return_goods, desc, phone, "", post_fee, order);
        } else {
            ((OrderPresenter) presenter).modify_refund(Message.obtain(this), refundDetail.getRefund_id(), desc, refund_fee, reasonCode, phone, refundDetail.getVersion(), return_goods);
        }
        showRequestingDialog();
    }

    /**
     * Tapping either the row or its text opens the same dialog: type 1 for the method, type 3 for
     * the reason.
     */
    @OnClick({R.id.refund_apply_method_layout, R.id.refund_apply_method, R.id.refund_apply_reason_layout, R.id.refund_apply_reason})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.refund_apply_method:
            case R.id.refund_apply_method_layout:
                showOptionsDialog(1);
                break;
            case R.id.refund_apply_reason:
            case R.id.refund_apply_reason_layout:
                showOptionsDialog(3);
                break;
            default:
                break;
        }
    }

    public void showRequestingDialog() {
        LoadingDialog.getInstance().showLoading(this, "请求中...");
    }


    public void hideRequestingDialog() {
        LoadingDialog.getInstance().dismissLoading();
    }

    /**
     * Builds a new bottom dialog on each call. Type 1 lists refund methods and type 3 lists the
     * loaded reasons; any other type, or a reason list not yet loaded, leaves no adapter, so
     * nothing is shown.
     */
    private void showOptionsDialog(final int type) {

        optionsDialog = new Dialog(this, R.style.dialog_bottom_full_style);
        optionsDialog.setCanceledOnTouchOutside(true);
        optionsDialog.setCancelable(true);

        Window window = optionsDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_btm_anim_style);

        View view = View.inflate(this, R.layout.dialog_apply_refund, null);
        TextView titleText = (TextView) view.findViewById(R.id.title);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        View close = view.findViewById(R.id.close);

        OptionsAdapter adapter = null;
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionsDialog != null && optionsDialog.isShowing()) {
                    optionsDialog.dismiss();
                }
            }
        });
        if (type == 1) {
            //退款方式
            titleText.setText(dialogTitles[0]);
            List<RefundOptions> data = buildMethodOptions();
            adapter = new OptionsAdapter(data);
            ArtUtils.configRecyclerView(recyclerView, new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
        } else if (type == 3) {
            titleText.setText(dialogTitles[2]);
            if (refundReason != null) {
                List<RefundOptions> data = new ArrayList<>();
                // Options follow the order of the reason code list, with titles looked up in the
                // map. Each pass sets a new adapter over the same growing list, so the adapter
                // left after the loop shows every reason.
                for (int i = 0; i < refundReason.getReasons().size(); i++) {
                    RefundOptions option = new RefundOptions();
                    String title = refundReason.getMap().get(refundReason.getReasons().get(i));
                    option.setTitle(title);
                    option.setValue(refundReason.getReasons().get(i));
                    option.setType(3);
                    data.add(option);
                    adapter = new OptionsAdapter(data);
                    ArtUtils.configRecyclerView(recyclerView, new LinearLayoutManager(this));
                    recyclerView.setAdapter(adapter);
                }
            }
        }

        //退款原因尚未加载或为空时没有可选项
        if (adapter == null) {
            return;
        }

        adapter.setListener(new OptionsAdapter.RefundOptionListener() {
            @Override
            public void onOptionSelected(RefundOptions option, int position) {
                if (type == 1) {
                    methodChosen = true;
                    mApplyMethodText.setText(option.getTitle());
                    // Position 0 is always refund-only because buildMethodOptions adds the return
                    // option second, and only when returns are allowed.
                    if (position == 0) {
                        return_goods = false;
                    } else {
                        return_goods = true;
                    }
                } else if (type == 3) {
                    reasonChosen = true;
                    mApplyReasonText.setText(option.getTitle());
                    // The selected option's value is the reason code that submitRefund later
                    // sends.
                    reasonCode = option.getValue();
                }

                if (null != optionsDialog && optionsDialog.isShowing()) {
                    optionsDialog.dismiss();
                }
            }
        });

        // Content is set after the listeners are attached, then the window is stretched to full
        // width with a height that wraps the list.
        window.setContentView(view);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        optionsDialog.show();
    }

    /**
     * Refund-only is always offered. The return-goods option is added only when a condition reply
     * has arrived and allows returns, so before that reply the list has one entry.
     */
    private List<RefundOptions> buildMethodOptions() {
        List<RefundOptions> data = new ArrayList<>();
        RefundOptions option = new RefundOptions();
        option.setTitle(refundMethods[0]);
        // The selection listener reads the list position, not this value.
        option.setValue("0");
        option.setType(1);
        data.add(option);

        if (refundCondition != null && refundCondition.has_retrun_goods()) {
            RefundOptions returnOption = new RefundOptions();
            returnOption.setTitle(refundMethods[1]);
            returnOption.setValue("1");
            returnOption.setType(1);
            data.add(returnOption);
        }

        return data;
    }
}
