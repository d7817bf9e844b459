/*
 * Each method gets the CommonService Retrofit interface from the repository manager and returns
 * that service's call unchanged. ProductPresenter receives an Observable of the raw Retrofit
 * Response. Nothing is sent until the presenter subscribes. Because results are wrapped in
 * Response, a non-2xx HTTP status arrives as an ordinary item that the caller must check, not as
 * an error. The class holds no state beyond the manager.
 */
package cn.alvirex.yanxuan.mvp.product.model;

import cn.alvirex.yanxuan.mvp.common.model.api.service.CommonService;
import cn.alvirex.yanxuan.mvp.common.model.entity.GoodsDetailEntity;
import cn.alvirex.yanxuan.mvp.common.model.entity.GoodsReviewsEntity;
import cn.alvirex.yanxuan.mvp.common.model.entity.OneGoodsOrder;
import cn.alvirex.yanxuan.mvp.common.model.entity.PicTextDetailEntity;

import io.reactivex.Observable;

import java.util.Map;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

import retrofit2.Response;

public class ProductRepository implements IModel {
    /**
     * Supplies the Retrofit service on every call; this class never keeps the service itself.
     */
    private IRepositoryManager mManager;

    public ProductRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    /**
     * Nothing to release here, since this class holds no subscriptions or other resources.
     */
    @Override
    public void onDestroy() {
    }

    public Observable<Response<GoodsDetailEntity>> requestGoodsInfo(int id) {
        return mManager.createRetrofitService(CommonService.class)
                .productDetail(id);
    }

    /**
     * The map goes to the service as-is, so its keys are whatever the comment query expects.
     */
    public Observable<Response<GoodsReviewsEntity>> requestgoodsComment(Map<String, String> params) {
        return mManager
                .createRetrofitService(CommonService.class)
                .requestgoodsComment(params);
    }


    public Observable<Response<PicTextDetailEntity>> requestgoodsTextDetail(int id) {
        return mManager.createRetrofitService(CommonService.class)
                .requestgoodsTextDetail(id);
    }

    public Observable<Response<OneGoodsOrder>> oneGoodsOrder(Map<String, RequestBody> params) {
        return mManager.createRetrofitService(CommonService.class)
                .oneGoodsOrder(params);
    }

    /**
     * Takes the same RequestBody map shape and returns the same OneGoodsOrder body type as
     * oneGoodsOrder; only the service endpoint differs.
     */
    public Observable<Response<OneGoodsOrder>> requestAddCart(Map<String, RequestBody> params) {
        return mManager.createRetrofitService(CommonService.class)
                .requestAddCart(params);
    }

    public Observable<Response<Object>> setFootprints(RequestBody body) {
        return mManager.createRetrofitService(CommonService.class)
                .setFootprints(body);
    }

    public Observable<Response<Object>> addArticleCountView(int id) {
        return mManager.createRetrofitService(CommonService.class)
                .addArticleCountView(id);
    }

}
