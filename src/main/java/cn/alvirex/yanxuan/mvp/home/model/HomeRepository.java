/*
 * Wraps the home screen's network calls: each method gets a CommonService proxy from the injected
 * IRepositoryManager and returns that call's Observable unchanged. Subscription, threading and
 * error handling are left to the caller. No state is held besides the manager, and onDestroy
 * releases nothing.
 */
package cn.alvirex.yanxuan.mvp.home.model;

import cn.alvirex.yanxuan.mvp.common.model.api.service.CommonService;
import cn.alvirex.yanxuan.mvp.common.model.entity.FoundEntity;
import cn.alvirex.yanxuan.mvp.common.model.entity.HomeInfoEntity;
import cn.alvirex.yanxuan.mvp.common.model.entity.HomeTextInfoEntity;
import cn.alvirex.yanxuan.mvp.common.model.entity.User;
import cn.alvirex.yanxuan.mvp.common.model.entity.goodsListEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import retrofit2.Response;
import retrofit2.http.QueryMap;

public class HomeRepository implements IModel {
    private IRepositoryManager mManager;

    public HomeRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Like every method here, builds the service through the manager on each call rather than
     * keeping it in a field.
     */
    public Observable<User> creditBorder(){
        return mManager.createRetrofitService(CommonService.class).creditBorder();
    }

    public Observable<Response<List<HomeInfoEntity>>> requestHomeInfo(){
        return mManager.createRetrofitService(CommonService.class).requestHomeInfo();
    }

    public Observable<Response<List<HomeTextInfoEntity>>> requestHomeTextInfo(){
        return mManager.createRetrofitService(CommonService.class).requestHomeTextInfo();
    }

    public Observable<Response<FoundEntity>> requestHomeCommond(@QueryMap Map<String,String> options){
        return mManager.createRetrofitService(CommonService.class).requestHomeCommond(options);
    }

    /**
     * 获取商品集合，type 为 product_article_group_products 时请求另一个商品列表接口
     */
    public Observable<Response<goodsListEntity>> productList(Map<String, String> options,String type){
        // The null check comes before equals, so a null type falls through to productList instead
        // of throwing. For example, type "product_article_group_products" calls
        // productZengxuanList, while null or "hot" calls productList with the same options map.
        return type!=null &&type.equals("product_article_group_products")?mManager.createRetrofitService(CommonService.class).productZengxuanList(options):mManager.createRetrofitService(CommonService.class).productList(options);
    }
}
