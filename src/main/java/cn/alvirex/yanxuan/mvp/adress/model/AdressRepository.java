/*
 * Gives the address screens their network calls by wrapping the address endpoints of
 * CommonService. Each method asks the repository manager for the Retrofit service and returns the
 * observable without subscribing to it, so the presenter decides threading, retries and disposal.
 * Saving chooses between the create and update endpoints by the id it receives.
 */
package cn.alvirex.yanxuan.mvp.adress.model;

import cn.alvirex.yanxuan.mvp.common.model.api.service.CommonService;
import cn.alvirex.yanxuan.mvp.common.model.entity.MyAdressEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

import retrofit2.Response;

public class AdressRepository implements IModel {

    private IRepositoryManager mManager;

    public AdressRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }


    @Override
    public void onDestroy() {

    }


    /**
     * 获取地址数据
     */
    public Observable<Response<List<AddressBean>>> getAdress() {
        return mManager.createRetrofitService(CommonService.class).adress();
    }

    /**
     * 添加新地址, id 不为 -1 时更新该地址
     */
    public Observable<Response<Object>> addAdressList(Map<String, RequestBody> map, int id) {
        // -1 marks an address not yet stored; any other id, say 12, sends the same form parts to
        // the update endpoint for address 12.
        if (id == -1) {
            return mManager.createRetrofitService(CommonService.class).addAdressList(map);
        } else {
            return mManager.createRetrofitService(CommonService.class).updateAdressList(id, map);
        }
    }

    /**
     * 删除地址
     */
    public Observable<Response<Object>> deleteAdress(int id) {
        return mManager.createRetrofitService(CommonService.class).deleteAdress(id);
    }


    /**
     * 获取地址列表
     */
    public Observable<Response<List<MyAdressEntity>>> getAdressList() {
        return mManager.createRetrofitService(CommonService.class).adressList();
    }


}
