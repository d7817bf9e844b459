/*
 * Model for the find list: it gets the CommonService Retrofit interface from the repository
 * manager and passes the query map to its request. The raw HTTP response comes back as an
 * Observable for the presenter to subscribe to.
 */
package cn.alvirex.yanxuan.mvp.find.model;

import cn.alvirex.yanxuan.mvp.common.model.api.service.CommonService;
import cn.alvirex.yanxuan.mvp.common.model.entity.FoundEntity;

import io.reactivex.Observable;

import java.util.Map;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import retrofit2.Response;
import retrofit2.http.QueryMap;

public class FindRepository implements IModel {

    private IRepositoryManager mManager;



    public FindRepository(IRepositoryManager repositoryManager) {
        mManager = repositoryManager;
    }


    /**
     * 获取发现列表
     */
    public Observable<Response<FoundEntity>> requestFindList(@QueryMap Map<String,String> params){
        // The service is asked for on every call, and the map is sent unchanged as query
        // parameters.
        return mManager.createRetrofitService(CommonService.class).requestHomeCommond(params);
    }

    /**
     * Nothing to release; the manager is not created here.
     */
    @Override
    public void onDestroy() {

    }
}
