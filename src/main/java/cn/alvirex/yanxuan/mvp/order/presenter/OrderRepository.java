/*
 * Supplies the order presenter with RxJava Observables for order lists and actions, refunds,
 * express tracking and reordering. Each method asks the injected repository manager for a Retrofit
 * service and calls one method on it. Most calls go to OrderService, the three express calls use
 * ExpressesService, and reOrder uses CartService. The manager is the only state, so the methods
 * are independent and can be called in any order.
 */
package cn.alvirex.yanxuan.mvp.order.presenter;

import cn.alvirex.yanxuan.mvp.cart.presenter.CartService;
import cn.alvirex.yanxuan.mvp.common.model.api.service.ExpressesService;
import cn.alvirex.yanxuan.mvp.common.model.entity.AllExpress;
import cn.alvirex.yanxuan.mvp.common.model.entity.BaseResponse;
import cn.alvirex.yanxuan.mvp.common.model.entity.CartCreateBill;
import cn.alvirex.yanxuan.mvp.common.model.entity.ExpressInfo;
import cn.alvirex.yanxuan.mvp.common.model.entity.OrderDetail;
import cn.alvirex.yanxuan.mvp.common.model.entity.RefundCondition;
import cn.alvirex.yanxuan.mvp.common.model.entity.RefundDetail;
import cn.alvirex.yanxuan.mvp.common.model.entity.RefundList;
import cn.alvirex.yanxuan.mvp.common.model.entity.RefundSuccess;
import cn.alvirex.yanxuan.mvp.common.model.entity.Traces;
import cn.alvirex.yanxuan.mvp.common.model.entity.TradeList;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

/**
 * Forwards each order, refund and express call unchanged to the service object returned by
 * mManager.createRetrofitService. Nothing is cached, retried or scheduled here, so callers subscribe to the Observable
 * exactly as returned.
 */
public class OrderRepository implements IModel {

    /**
     * Injected once by the constructor; every method asks it for a service instance on each call
     * rather than keeping one in a field.
     */
    private IRepositoryManager mManager;

    public OrderRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    public Observable<AllExpress> expressesCompanyList(int isKdniao) {
        return mManager.createRetrofitService(ExpressesService.class).expressesCompanyList(isKdniao);
    }

    public Observable<ExpressInfo> express_detail(String expressId, String expressNo) {
        return mManager.createRetrofitService(ExpressesService.class).express_detail(expressId, expressNo);
    }

    /**
     * The trailing 1 is fixed for every call; callers supply only the express id and number.
     */
    public Observable<Traces> refund_express_detail(String expressId, String expressNo) {
        return mManager.createRetrofitService(ExpressesService.class).refund_express_detail(expressId, expressNo, 1);
    }

    /**
     * Sends the status filter along with paging; orderAllList calls the same endpoint without the
     * status parameter.
     */
    public Observable<TradeList> orderList(String status, int page, int pageSize) {
        return mManager.createRetrofitService(OrderService.class).orderList(status, page, pageSize);
    }

    public Observable<TradeList> orderAllList(int page, int pageSize) {
        return mManager.createRetrofitService(OrderService.class).orderAllList(page, pageSize);
    }

    public Observable<OrderDetail> orderDetail(String tid) {
        return mManager.createRetrofitService(OrderService.class).orderDetail(tid);
    }

    public Observable<Object> cancelOrder(String tid) {
        return mManager.createRetrofitService(OrderService.class).cancelOrder(tid);
    }

    public Observable<Object> delayReceive(String tid) {
        return mManager.createRetrofitService(OrderService.class).delayReceive(tid);
    }

    public Observable<Object> confirmReceive(String tid) {
        return mManager.createRetrofitService(OrderService.class).confirmReceive(tid);
    }

    /**
     * Reordering goes through the cart's billFromCart endpoint, so the reply is a CartCreateBill
     * rather than an order type.
     */
    public Observable<CartCreateBill> reOrder(RequestBody body) {
        return mManager.createRetrofitService(CartService.class).billFromCart(body);
    }

    public Observable<RefundSuccess> apply_refund(RequestBody body) {
        return mManager.createRetrofitService(OrderService.class).apply_refund(body);
    }

    /**
     * Only the page number is sent; no page size is passed for refunds.
     */
    public Observable<RefundList> refund_list(int page) {
        return mManager.createRetrofitService(OrderService.class).refund_list(page);
    }

    public Observable<RefundDetail> refund_detail(String refund_id) {
        return mManager.createRetrofitService(OrderService.class).refund_detail(refund_id);
    }

    public Observable<Object> modify_refund(String refund_id, RequestBody body) {
        return mManager.createRetrofitService(OrderService.class).modify_refund(refund_id, body);
    }

    public Observable<Object> cancel_refund(String refund_id, RequestBody body) {
        return mManager.createRetrofitService(OrderService.class).cancel_refund(refund_id, body);
    }

    public Observable<Object> refund_reasons(int type) {
        return mManager.createRetrofitService(OrderService.class).refund_reasons(type);
    }

    /**
     * Takes (tid, oid) but calls the service with (oid, tid) because OrderService declares oid
     * first. Changing the order on only one side would put each id into the other's query
     * parameter.
     */
    public Observable<RefundCondition> refund_condition(String tid, String oid) {
        return mManager.createRetrofitService(OrderService.class).refund_condition(oid, tid);
    }

    /**
     * This method and requestCustomerService reply with a BaseResponse, while modify, cancel and
     * reasons return untyped Object bodies.
     */
    public Observable<BaseResponse> addExpressInfo(String refund_id, RequestBody body) {
        return mManager.createRetrofitService(OrderService.class).addExpressInfo(refund_id, body);
    }

    public Observable<BaseResponse> requestCustomerService(String refund_id, RequestBody body) {
        return mManager.createRetrofitService(OrderService.class).requestCustomerService(refund_id, body);
    }

    /**
     * Nothing is subscribed or held apart from the manager, so there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }
}
