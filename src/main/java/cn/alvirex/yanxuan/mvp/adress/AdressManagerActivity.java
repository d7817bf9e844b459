/*
 * Shows the user's saved addresses in a list and reloads it from the presenter. initData sets the
 * title, adds a toolbar action that opens the add screen, requests the list and then builds the
 * adapter. Results arrive in handleMessage, keyed by the message string: the list swaps the
 * adapter data, and a failure shows an empty, network or not-found page. The add and edit screens
 * are both started with request code 2211, and a returned result code of 100 triggers a reload.
 */
package cn.alvirex.yanxuan.mvp.adress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.base.BasePageActivity;
import cn.alvirex.yanxuan.app.widght.ToastUtils;
import cn.alvirex.yanxuan.mvp.adress.presenter.AdressPresenter;
import cn.alvirex.yanxuan.mvp.common.model.entity.MyAdressEntity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

public class AdressManagerActivity extends BasePageActivity implements IView {

    @BindView(R.id.adress_recyclerview)
    RecyclerView adressRecyclerview;
    private RxPermissions mRxPermissions;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    AdressAdapter adapter;
    /**
     * Shared with AdressAdapter, which also starts the edit screen with 2211, so results from both
     * add and edit pass the check in onActivityResult.
     */
    private final int requestCode=2211;

    /**
     * Empty list handed to the adapter at setup; replaceData later swaps in the loaded addresses.
     */
    ArrayList<MyAdressEntity> adressList = new ArrayList<>();

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_adress_manager;
    }

    @Nullable
    @Override
    public IPresenter obtainPresenter() {
        return newPresenter();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (mToolbarTitle != null) {
            mToolbarTitle.setText("常用地址管理");
        }

        setToolbarRight("新增", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditAdressActivity.startForAdd(AdressManagerActivity.this,requestCode);
            }
        });

        onRetryClick();
        setupRecyclerView();
    }

    /**
     * This is the reload path, used at start, on retry, and after an add or edit returns; it does
     * nothing while no presenter exists.
     */
    @Override
    protected void onRetryClick() {
        if (presenter != null) {
            showLoadingLayout();
            ((AdressPresenter) presenter).loadAdressList(Message.obtain(this));
        }
    }


    private void setupRecyclerView() {
        adressRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AdressAdapter(this,R.layout.item_myadress_list);
        adapter.setEnableLoadMore(false);
        adapter.setNewData(adressList);
        adressRecyclerview.setAdapter(adapter);

    }

    @Nullable
    public AdressPresenter newPresenter() {
        return new AdressPresenter(ArtUtils.obtainAppComponentFromContext(this), this.getApplicationContext(), this.mRxPermissions);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Dispatches on the tag the presenter put in message.str; other tags are ignored.
        switch (message.str) {
            case "my_adress_list":
                ArrayList<MyAdressEntity> addresses= (ArrayList<MyAdressEntity>) message.obj;
                adapter.replaceData(addresses);
                // A missing or empty list shows the empty-state text; otherwise the loading or
                // error layer is hidden to reveal the list.
                if(addresses ==null  ||  addresses.size()==0){
                    showEmptyView("您暂时还没有添加常用地址哦～");
                }else{
                    hideErrorLayout();
                }
                break;
            case "my_adress_faild":
                // Prefixing with "" turns a null obj into text, so contains cannot throw. Text
                // containing 网络 (network) shows the network error page; any other text shows the
                // not-found page plus a toast of the message.
                if(((""+message.obj).contains("网络"))){
                    showNetworkError();
                }else{
                    showPageNotFound();
                    ToastUtils.showToast(getApplicationContext(), ""+message.obj);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100, which EditAdressActivity sets on its update message, reloads the
        // list; other results, such as a back press, are ignored.
        if(requestCode==this.requestCode && resultCode==100){
            onRetryClick();
        }
    }

    /**
     * Plain start with no extras and no result expected.
     */
    public static void start(Activity mActivity) {
        mActivity.startActivity(new Intent(mActivity,AdressManagerActivity.class));
    }
}
