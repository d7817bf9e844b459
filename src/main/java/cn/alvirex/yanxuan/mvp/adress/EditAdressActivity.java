/*
 * Form screen for adding or editing one address. The start helpers choose the mode through intent
 * extras, which onCreate reads, and in edit mode the passed entity prefills the fields. The region
 * field is filled from a picker dialog that also records the area code. Save checks that all four
 * fields are filled, splits the region text into province, city and county, and sends a multipart
 * map to the presenter with the entity id or -1. The presenter's update message closes the screen
 * with result 100, and its failure message shows a toast.
 */
package cn.alvirex.yanxuan.mvp.adress;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.base.BasePageActivity;
import cn.alvirex.yanxuan.app.util.MultipartUtil;
import cn.alvirex.yanxuan.app.widght.ToastUtils;
import cn.alvirex.yanxuan.app.widght.dialog.CustomDialog;
import cn.alvirex.yanxuan.app.widght.dialog.LoadingDialog;
import cn.alvirex.yanxuan.mvp.adress.model.AddressBean;
import cn.alvirex.yanxuan.mvp.adress.presenter.AdressPresenter;
import cn.alvirex.yanxuan.mvp.adress.widget.AddressPickerDialog;
import cn.alvirex.yanxuan.mvp.common.model.entity.MyAdressEntity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

import okhttp3.RequestBody;

public class EditAdressActivity extends BasePageActivity implements IView {

    @BindView(R.id.et_adress_detail)
    EditText mAdressDetail;
    @BindView(R.id.et_adress_selecte)
    EditText mAdressName;
    @BindView(R.id.et_adress_user_tel)
    EditText mUseTelPhone;
    @BindView(R.id.et_adress_user_name)
    EditText mUseName;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    /**
     * Defaults to 1 (add) when the extra is missing, as it is from startForAdd.
     */
    private int editType; //0修改1添加
    /**
     * Address being edited, or null when adding; on save it decides between id -1 and the existing
     * id.
     */
    private MyAdressEntity entity;
    private RxPermissions mRxPermissions;
    /**
     * Kept so the confirmation dialog's buttons can dismiss it.
     */
    private CustomDialog deleteDialog = null;


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_adress_edit;
    }

    @Nullable
    @Override
    public IPresenter obtainPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
         // Read before super.onCreate, so the mode and entity are already set while the base class
         // runs its own onCreate work.
         editType = getIntent().getIntExtra("edit_type", 1);
         entity = (MyAdressEntity) getIntent().getSerializableExtra("edit_content");
        super.onCreate(savedInstanceState);

        // Only the edit path passes an entity, so adding starts with an empty form.
        if(entity!=null) {
            fillForm(entity);
        }

    }

    /**
     * Replaced with a new picker each time showAddressPicker runs.
     */
    AddressPickerDialog addressDialog;

    private void showAddressPicker() {

        addressDialog = new AddressPickerDialog(this, R.style.Dialog);
        addressDialog.setOnAddressSelectListener(new AddressPickerDialog.OnAddressSelectListener() {
            @Override
            public void onAddressSelected(AddressBean address, AddressBean.CityBean cityBean, AddressBean.CityBean.AreaBean area) {
                // A null area means the chosen city has no areas: the text then has two parts,
                // which submitAddress sends with an empty county.
                if(area!=null) {
                    try {
                        mAdressName.setText(address.getLabel() + "-" + cityBean.getLabel() + "-" + area.getLabel());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    areaCode=area.getValue();
                }else{
                    try {
                        mAdressName.setText(address.getLabel() + "-" + cityBean.getLabel() );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A city without areas: its own code is sent as area_code.
                    areaCode=cityBean.getValue();
                }
            }
        });
    }

    /**
     * Sent as area_code on save; set by the picker or, when editing, by fillForm.
     */
    private String areaCode;
    private int cityIndexes[];

    /**
     * Copies each non-null entity field into the form. The region is shown as
     * province-city-county, the same dash format submitAddress splits, and only when an area code
     * exists.
     */
    private void fillForm(MyAdressEntity item) {
        //        用户名
        if(item.getUser_name()!=null){
            mUseName.setText(item.getUser_name());
            // Puts the cursor after the prefilled name.
            mUseName.setSelection(item.getUser_name().length());
        }
        //        电话
        if(item.getTel()!=null){
            mUseTelPhone.setText(item.getTel());
        }
        //        区域
        if(item.getArea_code()!=null){
            mAdressName.setText(item.getProvince()+"-"+item.getCity()+"-"+item.getCounty());
             areaCode=item.getArea_code();
        }
        //        详情
        if(item.getAddress_detail()!=null){
            mAdressDetail.setText(item.getAddress_detail());
        }
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // editType 0 means edit; anything else is treated as add.
        if (mToolbarTitle != null) {
            String toolbarTitle = editType == 0 ? "编辑收货地址" : "添加收货地址";
            mToolbarTitle.setText(toolbarTitle);
        }
        // only a saved address can be deleted
        findViewById(R.id.tv_delete_adress).setVisibility(editType == 0 ? View.VISIBLE : View.GONE);

    }

    /**
     * ButterKnife's binding routes clicks on all seven ids here.
     */
    @OnClick({R.id.tv_save_adress, R.id.et_adress_selecte, R.id.tv_delete_adress,R.id.ll_select_name,R.id.ll_select_phone ,R.id.ll_select_adress_detail,R.id.ll_select_adress})
    void onClick(View v) {
        switch (v.getId()) {
            // Delete is visible only when editType is 0, the mode startForEdit sets along with the
            // entity. The positive button closes the dialog, shows loading and asks the presenter
            // to delete by the entity's id.
            case R.id.tv_delete_adress:
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setMessage("确定要删除该地址吗？");
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteDialog.dismiss();
                                LoadingDialog.getInstance().showLoading(EditAdressActivity.this, getResources().getString(R.string.loading_quset));
                                ((AdressPresenter) presenter).deleteAdress(Message.obtain(EditAdressActivity.this), entity.getId());
                            }
                        });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (deleteDialog != null) {
                                    deleteDialog.dismiss();
                                }
                            }
                        });

                // The dialog is stored before it is shown so both button handlers can reach it.
                deleteDialog = builder.create();
                deleteDialog.show();
                deleteDialog.setCanceledOnTouchOutside(true);
                break;
            case R.id.tv_save_adress:
                submitAddress();
                break;
            // Tapping the row around a field focuses that field and puts the cursor after its
            // current text; the phone and detail rows below work the same way.
            case R.id.ll_select_name:
                mUseName.setFocusable(true);
                mUseName.setFocusableInTouchMode(true);
                mUseName.requestFocus();
                mUseName.setSelection(mUseName.getEditableText().toString().length());
                break;
            case R.id.ll_select_phone:
                mUseTelPhone.setFocusable(true);
                mUseTelPhone.setFocusableInTouchMode(true);
                mUseTelPhone.requestFocus();
                mUseTelPhone.setSelection(mUseTelPhone.getEditableText().toString().length());
                break;
            case R.id.ll_select_adress_detail:
                mAdressDetail.setFocusable(true);
                mAdressDetail.setFocusableInTouchMode(true);
                mAdressDetail.requestFocus();
                mAdressDetail.setSelection(mAdressDetail.getEditableText().toString().length());
                break;
            case R.id.ll_select_adress:
            case R.id.et_adress_selecte:
                // showAddressPicker must run first: it creates addressDialog, which is null until
                // the picker is first opened.
                showAddressPicker();
                addressDialog.setCityIndexes(cityIndexes);
                addressDialog.show();
                break;
        }

    }

    /**
     * Nothing is sent while no presenter exists. Fields are checked in the order name, phone,
     * region, detail; the first blank one, after trimming, gets a toast and stops the save.
     */
    private void submitAddress() {
        if (presenter != null) {
            if(mUseName.getText().toString().trim().isEmpty()){
                ToastUtils.showToast(getApplicationContext(), "请填写收货人");
                return;
            }else if(mUseTelPhone.getText().toString().trim().isEmpty()){
                ToastUtils.showToast(getApplicationContext(), "请填写联系方式");
                return;
            }else if(mAdressName.getText().toString().trim().isEmpty()){
                ToastUtils.showToast(getApplicationContext(), "请选择所在地区");
                return;
            }else if(mAdressDetail.getText().toString().trim().isEmpty()){
                ToastUtils.showToast(getApplicationContext(), "请填写详细地址");
                return;
            }

            Map<String, String> params = new HashMap<>();
            params.put("user_name", mUseName.getText().toString().trim());
            params.put("tel", mUseTelPhone.getText().toString().trim());
            // Splits the region text on "-". For "A-B-C" this sends province A, city B and county
            // C; for "A-B" (a city without areas) the county is empty.
            params.put("province", "" + mAdressName.getText().toString().trim().split("-")[0]);
            // Needs at least two dash-separated parts, which both the picker and fillForm produce.
            params.put("city", "" + mAdressName.getText().toString().trim().split("-")[1]);
            params.put("county", mAdressName.getText().toString().trim().split("-").length > 2 ? mAdressName.getText().toString().trim().split("-")[2] : "");
            params.put("area_code",areaCode);
            params.put("address_detail", mAdressDetail.getText().toString().trim());

            // Each text value becomes a request body so the map can be sent as multipart parts.
            Map<String, RequestBody> partMap=MultipartUtil.toRequestBodyMap(params);

            // A null entity means adding and is sent with id -1; otherwise the existing id is sent
            // so that entry is updated.
            if(entity==null) {
                LoadingDialog.getInstance().showLoading(this, getResources().getString(R.string.loading_quset));
                ((AdressPresenter) presenter).saveAdress(Message.obtain(this),partMap,-1);
            }else{
                LoadingDialog.getInstance().showLoading(this, getResources().getString(R.string.loading_quset));
                ((AdressPresenter) presenter).saveAdress(Message.obtain(this),partMap,entity.getId());
            }
        }
    }

    @Nullable
    public AdressPresenter newPresenter() {
        return new AdressPresenter(ArtUtils.obtainAppComponentFromContext(this), this.getApplicationContext(), this.mRxPermissions);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.str) {
            // Finishing with result 100 is the signal AdressManagerActivity uses to reload its
            // list.
            case "my_adress_update":
                LoadingDialog.getInstance().dismissLoading();
                setResult(100,new Intent());
                finish();
                break;
            case "my_adress_faild":
                    // On failure the form stays open with its input, and the message text is
                    // shown.
                    LoadingDialog.getInstance().dismissLoading();
                    ToastUtils.showToast(getApplicationContext(), ""+message.obj);
                break;
        }
    }


    /**
     * Sends no extras, so onCreate falls back to add mode (1) and a null entity.
     */
    public static void startForAdd(Activity mActivity,int requestCode) {
        mActivity.startActivityForResult(new Intent(mActivity, EditAdressActivity.class),requestCode);
    }

    /**
     * The entity goes in as a Serializable extra, which matches getSerializableExtra in onCreate.
     */
    public static void startForEdit(Activity mActivity,int requestCode,MyAdressEntity entity) {
        Intent intent=new Intent(mActivity, EditAdressActivity.class);
        intent.putExtra("edit_type",0);
        intent.putExtra("edit_content",entity);
        mActivity.startActivityForResult(intent,requestCode);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the dialog reference once the activity is destroyed.
        deleteDialog = null;
    }
}
