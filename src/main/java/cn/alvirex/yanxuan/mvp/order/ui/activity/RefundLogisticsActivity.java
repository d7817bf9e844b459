/*
 * Shows a screen where the user enters return-shipping details for a refund and submits them.
 * start packs the order, refund id and version into the intent, and initData reads them back and
 * fills a product row. Tapping the courier field opens a picker whose result sets the company
 * code. commit checks the inputs, sends them through the presenter and shows a loading dialog. The
 * reply comes to handleMessage, which either returns the tracking number and courier code with
 * result code 2 or shows an error toast.
 */
package cn.alvirex.yanxuan.mvp.order.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.base.BaseActivity;
import cn.alvirex.yanxuan.app.widght.ToastUtils;
import cn.alvirex.yanxuan.app.widght.dialog.LoadingDialog;
import cn.alvirex.yanxuan.mvp.common.model.entity.Order;
import cn.alvirex.yanxuan.mvp.common.model.entity.SKUList;
import cn.alvirex.yanxuan.mvp.order.presenter.OrderPresenter;
import cn.alvirex.yanxuan.mvp.order.ui.views.ProductView;

import com.tbruyelle.rxpermissions2.RxPermissions;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

public class RefundLogisticsActivity extends BaseActivity<OrderPresenter> implements IView {

  @BindView(R.id.toolbar_title)
  TextView mToolbarTitle;
  @BindView(R.id.refund_log_commit)
  TextView mCommitText;
  @BindView(R.id.refund_log_no)
  EditText mNoEdt;
  @BindView(R.id.refund_log_company)
  TextView mCompanyText;
  @BindView(R.id.refund_log_mobile)
  EditText mMobileEdt;
  @BindView(R.id.refund_log_product_layout)
  LinearLayout mProductLayout;

  /**
   * Holds the courier chosen in the picker. company_code stays null until a pick returns, and
   * commit treats that as no courier chosen.
   */
  private String company_code;
  private int companyId;
  private String companyName;
  /**
   * Copied from the launch intent and passed unchanged to the presenter on submit.
   */
  private String refund_id;
  private String version;

  private RxPermissions mRxPermissions;
  //产品
  private ProductView productView;
  private Order order;

  @Nullable
  @Override
  public OrderPresenter obtainPresenter() {
    return createOrderPresenter();
  }

  /**
   * Starts this screen for a result. code becomes the requestCode the caller receives, together
   * with result code 2 on success.
   */
  public static void start(final Activity activity, Order order,String refundId, String version,final int code) {
    Intent intent = new Intent(activity,RefundLogisticsActivity.class);
    intent.putExtra("intent_key_order",order);
    intent.putExtra("intent_key_refund_id",refundId);
    intent.putExtra("intent_key_version",version);
    activity.startActivityForResult(intent, code);
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    mToolbarTitle.setText(R.string.refund_log_title);
    // Creates and attaches the product row before the intent is read, so it exists even without an
    // order. It is filled only when the order extra is present.
    productView = new ProductView(this);
    mProductLayout.addView(productView);

    refund_id = getIntent().getStringExtra("intent_key_refund_id");
    version = getIntent().getStringExtra("intent_key_version");

    order = (Order) getIntent().getSerializableExtra("intent_key_order");
    if (order != null) {
      String skuName = SKUList.skuName(order.getSku_properties_name());
      productView.bindProduct(order.getPic_path(), order.getTitle(), order.getPrice(),
          skuName, order.getNum());
    }

  }

  /**
   * Builds the RxPermissions helper for this activity and hands it to a new presenter, together
   * with the app component and this view.
   */
  @Nullable
  public OrderPresenter createOrderPresenter() {
    mRxPermissions = new RxPermissions(this);
    return new OrderPresenter(ArtUtils.obtainAppComponentFromContext(this), this, mRxPermissions);
  }

  @Override
  public void handleMessage(@NonNull Message message) {
    // Matches replies by their str key. Any other key is ignored and leaves the loading dialog
    // showing.
    switch (message.str) {
      // On success, returns the text now in the tracking field under express_no and the courier
      // code under express_id, with result code 2, then closes.
      case "refund_add_express_activity_success": {
        hideLoading();
        Intent intent = new Intent();
        intent.putExtra("express_no", mNoEdt.getText().toString());
        intent.putExtra("express_id", company_code);
        setResult(2, intent);
        finish();
      }
      break;
      case "refund_add_express_activity_failed": {
        hideLoading();
        ToastUtils.showToast(this, "提交失败，请重试");
      }
      break;
    }
  }

  /**
   * Validates the tracking number, then the courier, then the phone, stopping at the first failure
   * with a toast. The phone must be exactly 11 characters, so a 10-digit entry such as 1380013800
   * is rejected.
   */
  private void commit() {
    String expressNo = mNoEdt.getText().toString();
    if (TextUtils.isEmpty(expressNo)) {
      ToastUtils.showToast(this, "单号不能为空");
      return;
    }
    if (TextUtils.isEmpty(company_code)) {
      ToastUtils.showToast(this, "请选择物流公司");
      return;
    }
    String mobile = mMobileEdt.getText().toString();
    if (TextUtils.isEmpty(mobile) || (mobile.length() != 11)) {
      ToastUtils.showToast(this, "手机号格式错误");
      return;
    }
    //上传物流信息
    presenter.addExpressInfo(Message.obtain(this),refund_id,company_code,expressNo,version);
    // The dialog is shown after the request is dispatched and hidden in handleMessage on either
    // reply.
    showLoading();
  }

  @OnClick({R.id.refund_log_commit, R.id.refund_log_company})
  void onClick(View view) {
    switch (view.getId()) {
      case R.id.refund_log_commit:
        commit();
        break;
      case R.id.refund_log_company:
        // Request code 1 matches the check in onActivityResult.
        ExpressCompanyActivity.start(this, 1);
        break;
    }
  }

  public void showLoading() {
    LoadingDialog.getInstance().showLoading(this,"请求中");
  }

  public void hideLoading() {
    LoadingDialog.getInstance().dismissLoading();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Accepts only a picker reply with result code 2 to request 1. A reply without an int
    // company_id gives -1. The label keeps its old text when the name is empty, though the code is
    // still replaced.
    if (resultCode == 2 && requestCode == 1) {
      company_code = data.getStringExtra("company_code");
      companyName = data.getStringExtra("company_name");
      companyId = data.getIntExtra("company_id",-1);
      if (!TextUtils.isEmpty(companyName)) {
        mCompanyText.setText(companyName);
      }
    }
  }

  @Override
  public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_refund_logistics;
  }
}
