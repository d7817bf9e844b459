/*
 * Declares the order and refund REST endpoints as a Retrofit interface, which Retrofit implements
 * for OrderRepository. Each method issues one HTTP call and emits the converted reply body through
 * an RxJava Observable of the declared type.
 */
package cn.alvirex.yanxuan.mvp.order.presenter;

import cn.alvirex.yanxuan.mvp.common.model.entity.BaseResponse;
import cn.alvirex.yanxuan.mvp.common.model.entity.OrderDetail;
import cn.alvirex.yanxuan.mvp.common.model.entity.RefundCondition;
import cn.alvirex.yanxuan.mvp.common.model.entity.RefundDetail;
import cn.alvirex.yanxuan.mvp.common.model.entity.RefundList;
import cn.alvirex.yanxuan.mvp.common.model.entity.RefundSuccess;
import cn.alvirex.yanxuan.mvp.common.model.entity.TradeList;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OrderService {

    /**
     * Paths begin with a slash, so Retrofit resolves them from the host root of the base URL and
     * drops any path segment the base URL carries.
     */
    @GET("/v1/fe/orders")
    Observable<TradeList> orderList(
            @Query("status") String status,
            @Query("page") int page,
            @Query("page_size") int pageSize
    );


    /**
     * Uses the same path as orderList but omits the status query, so the server receives only
     * paging.
     */
    @GET("/v1/fe/orders")
    Observable<TradeList> orderAllList(
            @Query("page") int page,
            @Query("page_size") int pageSize
    );

    @GET("/v1/fe/orders/{tid}")
    Observable<OrderDetail> orderDetail(@Path("tid") String tid);


    /**
     * The order state changes take only the id in the path and return an untyped Object body.
     */
    @PATCH("/v1/fe/orders/{tid}/cancel/")
    Observable<Object> cancelOrder(@Path("tid") String tid);


    @PATCH("/v1/fe/orders/{tid}/postpone/")
    Observable<Object> delayReceive(@Path("tid") String tid);

    @PATCH("/v1/fe/orders/{tid}/confirm/")
    Observable<Object> confirmReceive(@Path("tid") String tid);

    /**
     * The body is a prebuilt RequestBody, so the caller fixes its content and media type.
     */
    @POST("/v1/fe/refunds/")
    Observable<RefundSuccess> apply_refund(@Body RequestBody body);

    @GET("/v1/fe/refunds")
    Observable<RefundList> refund_list(@Query("page") int page);

    @GET("/v1/fe/refunds/{refund_id}")
    Observable<RefundDetail> refund_detail(@Path("refund_id") String refund_id);

    @PUT("/v1/fe/refunds/{refund_id}/")
    Observable<Object> modify_refund(@Path("refund_id") String refund_id, @Body RequestBody body);

    /**
     * Unlike cancelOrder, closing a refund sends a request body along with the path id.
     */
    @PATCH("/v1/fe/refunds/{refund_id}/close/")
    Observable<Object> cancel_refund(@Path("refund_id") String refund_id, @Body RequestBody body);

    @GET("/v1/fe/refunds/reason")
    Observable<Object> refund_reasons(@Query("type") int type);

    /**
     * Query order is oid then tid; OrderRepository.refund_condition swaps its own arguments to
     * match.
     */
    @GET("/v1/fe/refunds/condition/")
    Observable<RefundCondition> refund_condition(@Query("oid") String oid, @Query("tid") String tid);

    @POST("/v1/fe/refunds/{refund_id}/return_express/")
    Observable<BaseResponse> addExpressInfo(@Path("refund_id") String refund_id, @Body RequestBody body);

    @POST("/v1/fe/refunds/{refund_id}/intervene/")
    Observable<BaseResponse> requestCustomerService(@Path("refund_id") String refund_id, @Body RequestBody body);
}
