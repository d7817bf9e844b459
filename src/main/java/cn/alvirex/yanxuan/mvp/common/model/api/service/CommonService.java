/*
 * Retrofit declarations for the shop's home, article, goods, order, cart, address, review and
 * footprint endpoints. Each method turns into one HTTP request, which runs when its Observable is
 * subscribed. Every method except creditBorder wraps its result in Response, so callers get the
 * status code and headers and must check for success themselves, because Retrofit delivers non-2xx
 * replies as a Response rather than as an error. creditBorder uses the same path as
 * requestHomeInfo but parses the body straight into User. QueryMap methods turn each map entry
 * into a query parameter. Multipart methods send each RequestBody in the map as a named part, so
 * callers must wrap plain values in RequestBody first.
 */
package cn.alvirex.yanxuan.mvp.common.model.api.service;

import cn.alvirex.yanxuan.mvp.adress.model.AddressBean;
import cn.alvirex.yanxuan.mvp.common.model.entity.FoundEntity;
import cn.alvirex.yanxuan.mvp.common.model.entity.GoodsDetailEntity;
import cn.alvirex.yanxuan.mvp.common.model.entity.GoodsReviewsEntity;
import cn.alvirex.yanxuan.mvp.common.model.entity.HomeInfoEntity;
import cn.alvirex.yanxuan.mvp.common.model.entity.HomeTextInfoEntity;
import cn.alvirex.yanxuan.mvp.common.model.entity.MyAdressEntity;
import cn.alvirex.yanxuan.mvp.common.model.entity.OneGoodsOrder;
import cn.alvirex.yanxuan.mvp.common.model.entity.PicTextDetailEntity;
import cn.alvirex.yanxuan.mvp.common.model.entity.User;
import cn.alvirex.yanxuan.mvp.common.model.entity.goodsListEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 将你的所有请求服务放在同一个类中
 *
 */
public interface CommonService {
    /**
     * 获取首页配置信息
     */
    @GET("/v1/fe/home_config/")
    Observable<Response<List<HomeInfoEntity>>> requestHomeInfo();

    /**
     * 获取首页文字配置
     */
    @GET("/v1/fe/text_config/")
    Observable<Response<List<HomeTextInfoEntity>>> requestHomeTextInfo();

    /**
     * 获取授信额度
     */
    @GET("/v1/fe/home_config/")
    Observable<User> creditBorder();

    /**
     * 获取发现页列表
     */
    @GET("/v1/fe/article/")
    Observable<Response<FoundEntity>> requestHomeCommond(@QueryMap Map<String, String> options);

    /**
     * The id is substituted into the path, so article_id 12 requests /v1/fe/content/12/;
     * addArticleCountView uses the same id in its path to raise the view count separately.
     */
    @GET("/v1/fe/content/{article_id}/")
    Observable<Response<PicTextDetailEntity>> requestgoodsTextDetail(@Path("article_id") int article_id);

    /**
     * 增加图文详情页浏览量
     */
    @PUT("/v1/fe/article/{article_id}/update_count/")
    Observable<Response<Object>> addArticleCountView(@Path("article_id") int article_id);

    /**
     * 获取商品列表
     */
    @GET("/v1/fe/goods/list/")
    Observable<Response<goodsListEntity>> productList(@QueryMap Map<String, String> options);

    /**
     * 获取推荐商品列表
     */
    @GET("/v1/fe/recommend/")
    Observable<Response<goodsListEntity>> productZengxuanList(@QueryMap Map<String, String> options);

    /**
     * 商品详情
     */
    @GET("/v1/fe/goods/info/")
    Observable<Response<GoodsDetailEntity>> productDetail(@Query("item_id") int item_id);

    /**
     * 立即下单
     */
    @Multipart
    @POST("/v1/fe/goods/bill/")
    Observable<Response<OneGoodsOrder>> oneGoodsOrder(@PartMap() Map<String, RequestBody> partMap);

    /**
     * 添加购物车
     */
    @Multipart
    @POST("/v1/fe/cart/")
    Observable<Response<OneGoodsOrder>> requestAddCart(@PartMap Map<String, RequestBody> partMap);

    /**
     * 获取所有省份以及省份下面的市
     */
    @GET("/v1/districts")
    Observable<Response<List<AddressBean>>> adress();

    /**
     * 我的收货地址
     */
    @GET("/v1/fe/addresses")
    Observable<Response<List<MyAdressEntity>>> adressList();

    /**
     * 添加收货地址
     */
    @Multipart
    @POST("/v1/fe/addresses/")
    Observable<Response<Object>> addAdressList(@PartMap Map<String, RequestBody> partMap);

    /**
     * 更新收货地址
     */
    @Multipart
    @PUT("/v1/fe/addresses/{address_id}/")
    Observable<Response<Object>> updateAdressList(@Path("address_id") int address_id, @PartMap Map<String, RequestBody> partMap);

    /**
     * 删除收货地址
     */
    @DELETE("/v1/fe/addresses/{address_id}/")
    Observable<Response<Object>> deleteAdress(@Path("address_id") int address_id);

    /**
     * 获取商品评论列表
     */
    @GET("/v1/fe/goods/reviews/")
    Observable<Response<GoodsReviewsEntity>> requestgoodsComment(@QueryMap Map<String, String> options);

    /**
     * set_footprints
     */
    @POST("/v1/fe/footprints/")
    Observable<Response<Object>> setFootprints(@Body RequestBody body);

}
