/*
 * Declares the cart endpoints for Retrofit, all under /v1/fe/cart/, each returning an RxJava
 * Observable of the parsed response. Because the paths begin with "/", they resolve against the
 * host of the base URL and replace any path that the base URL carries.
 */
package cn.alvirex.yanxuan.mvp.cart.presenter;

import cn.alvirex.yanxuan.mvp.common.model.entity.BaseResponse;
import cn.alvirex.yanxuan.mvp.common.model.entity.CartCreateBill;
import cn.alvirex.yanxuan.mvp.common.model.entity.CartList;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * The request bodies are prebuilt JSON RequestBody objects from the presenter, so this interface
 * does no serialization of its own.
 */
public interface CartService {

    /************* /cart **************/
    /**
     * 获取购物车的列表
     */
    @GET("/v1/fe/cart/")
    Observable<CartList> cartList();

    /************* /cart **************/

    /**
     * /cart PUT方式
     * 修改购物车数量的方法
     * item_id : 商品id
     * sku_id : skuid
     * num : 购买数量
     */
    @PUT("/v1/fe/cart/")
    Observable<Object> modifyCartProduct(@Body RequestBody body);

    /************* /cart DELETE**************/
    @HTTP(method = "DELETE", path = "/v1/fe/cart/", hasBody = true)
    Observable<BaseResponse> deleteFromCart(@Body RequestBody body);

    /**
     * /cart/empty/
     * 购物车清空的接口请求
     */
    @POST("/v1/fe/cart/empty/")
    Observable<Object> clean();

    /**
     * /cart/bill/
     * 结算的购物车
     */
    @POST("/v1/fe/cart/bill/")
    Observable<CartCreateBill> billFromCart(@Body RequestBody body);


}
