/*
 * Shows tracking details for one shipment: status, carrier, waybill number and a list of tracking
 * steps. The start methods put the product image URL, express id, express number and, for refunds,
 * a refund flag and company name into the intent. initData reads those extras and, when both id
 * and number are present, requests either the normal or the refund tracking data from
 * OrderPresenter. handleMessage fills the header texts and builds an ExpressAdapter from whichever
 * result type arrives. Refund traces are first converted into ExpressDetail items so that one
 * adapter serves both paths.
 */
package cn.alvirex.yanxuan.mvp.order.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.base.BaseActivity;
import cn.alvirex.yanxuan.app.widght.ToastUtils;
import cn.alvirex.yanxuan.app.widght.dialog.LoadingDialog;
import cn.alvirex.yanxuan.mvp.common.model.entity.ExpressDetail;
import cn.alvirex.yanxuan.mvp.common.model.entity.ExpressInfo;
import cn.alvirex.yanxuan.mvp.common.model.entity.Trace;
import cn.alvirex.yanxuan.mvp.common.model.entity.Traces;
import cn.alvirex.yanxuan.mvp.order.presenter.OrderPresenter;
import cn.alvirex.yanxuan.mvp.order.ui.adapter.ExpressAdapter;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

public class ExpressDetailActivity extends BaseActivity implements IView {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.express_detail_image)
    RoundedImageView imageView;
    @BindView(R.id.express_detail_status)
    TextView mStatusText;
    @BindView(R.id.express_detail_company)
    TextView mCompanyText;
    @BindView(R.id.express_detail_id)
    TextView mExpressIdText;
    @BindView(R.id.express_detail_recyclerview)
    RecyclerView recyclerView;

    private RxPermissions mRxPermissions;
    private ExpressAdapter mAdapter;
    private String pic_url;
    private String mExpressId;
    /**
     * Together with mExpressId, this value must be non-empty for any request to be made.
     */
    private String express_no;
    /**
     * This is true only when the activity was opened through startRefundDetail. The flag picks
     * which presenter call and which message keys are used.
     */
    private boolean mIsRefund = false;
    private String mCompanyName;


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_express_detail;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        mToolbarTitle.setText("物流详情");
        pic_url = getIntent().getStringExtra("intent_key_product_url");
        mExpressId = getIntent().getStringExtra("intent_key_express_id");
        express_no = getIntent().getStringExtra("intent_key_express_no");
        mIsRefund =getIntent().getBooleanExtra("intent_key_express_refund",false);
        mCompanyName = getIntent().getStringExtra("intent_key_express_company_name");

        // If either value is missing, no request is sent, only an error toast is shown, and the
        // list stays empty.
        if (!TextUtils.isEmpty(mExpressId) && !TextUtils.isEmpty(express_no)) {
            // The two strings passed with each call are the success and failure keys that
            // handleMessage matches below.
            if (mIsRefund){
                ((OrderPresenter) presenter).refund_expresses_detail(Message.obtain(this), mExpressId, express_no,"express_refund_detail_success","express_refund_detail_failed");
            }else {
                ((OrderPresenter) presenter).expresses_detail(Message.obtain(this), mExpressId, express_no,"express_company_detail_success","express_company_detail_failed");
            }
            showLoadingDialog();
        } else {
            ToastUtils.showToast(this, getString(R.string.express_error));
        }

        // The RecyclerView is configured after the request is sent, but results only arrive later
        // through handleMessage.
        me.jessyan.art.utils.ArtUtils.configRecyclerView(recyclerView,new LinearLayoutManager(this));
    }

    @Nullable
    public OrderPresenter newOrderPresenter() {
        mRxPermissions = new RxPermissions(this);
        return new OrderPresenter(me.jessyan.art.utils.ArtUtils.obtainAppComponentFromContext(this), this, mRxPermissions);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // The dialog is dismissed for every message first, so each case below can assume loading
        // has finished.
        hideLoadingDialog();
        switch (message.str) {
            // 物流详情
            case "express_company_detail_success":
                ExpressInfo expressInfo = (ExpressInfo) message.obj;
                if (expressInfo !=null){
                    mStatusText.setText(expressInfo.getMessage());
                    mCompanyText.setText("承运来源："+expressInfo.getName());
                    mExpressIdText.setText("运单编号："+expressInfo.getNu());
                    // parseInfoList is called before getInfoList is read. If the list is still
                    // null, the header texts are set but no adapter is installed.
                    expressInfo.parseInfoList();
                    if (expressInfo.getInfoList() != null){
                        mAdapter = new ExpressAdapter(expressInfo.getInfoList());
                        recyclerView.setAdapter(mAdapter);
                    }
                }
                break;
            // Both failure keys share the same error toast. The header texts and list are left as
            // they are.
            case "express_company_detail_failed":
            case "express_refund_detail_failed":
                ToastUtils.showToast(this,getString(R.string.express_error));
                break;

            // 物流详情
            case "express_refund_detail_success":
                Traces traces = (Traces) message.obj;
                if (traces !=null){
                    // Unlike the normal path, these texts are shown without label prefixes.
                    mStatusText.setText(traces.getStatusText());
                    mCompanyText.setText(traces.getShipperName());
                    mExpressIdText.setText(traces.getLogisticCode());

                    // Each Trace is copied into an ExpressDetail, with the station text as the
                    // context and the accept time as the time. An empty trace list gives an empty
                    // adapter.
                    List<ExpressDetail> expressDetails = new ArrayList<ExpressDetail>();
                    for (int i = 0; i < traces.getTraces().size(); i++) {
                        Trace trace = traces.getTraces().get(i); // 路径信息详情
                        ExpressDetail expressDetail = new ExpressDetail();
                        expressDetail.setContext(trace.getAcceptStation());
                        expressDetail.setTime(trace.getAcceptTime());
                        expressDetails.add(expressDetail);
                    }
                    mAdapter = new ExpressAdapter(expressDetails);
                    recyclerView.setAdapter(mAdapter);
                }
                break;
        }
    }

    @Nullable
    @Override
    public IPresenter obtainPresenter() {
        return newOrderPresenter();
    }

    public void showLoadingDialog() {
        LoadingDialog.getInstance().showLoading(this, getString(R.string.loading));
    }

    public void hideLoadingDialog() {
        LoadingDialog.getInstance().dismissLoading();
    }

    /**
     * This opens the normal tracking view: the refund flag is not set, so initData reads it as
     * false.
     */
    public static void startDetail(Activity activity,String pic_url,String express_id,String express_no){
        Intent intent =new Intent(activity,ExpressDetailActivity.class);
        intent.putExtra("intent_key_product_url",pic_url);
        intent.putExtra("intent_key_express_id",express_id);
        intent.putExtra("intent_key_express_no",express_no);
        activity.startActivity(intent);
    }

    /**
     * This sets the refund flag to true, which routes initData to the refund request. It also
     * stores the company name.
     */
    public static void startRefundDetail(Activity activity,String pic_url,String express_id,String express_no,String companyName){
        Intent intent =new Intent(activity,ExpressDetailActivity.class);
        intent.putExtra("intent_key_product_url",pic_url);
        intent.putExtra("intent_key_express_id",express_id);
        intent.putExtra("intent_key_express_no",express_no);
        intent.putExtra("intent_key_express_refund",true);
        intent.putExtra("intent_key_express_company_name",companyName);
        activity.startActivity(intent);
    }
}
