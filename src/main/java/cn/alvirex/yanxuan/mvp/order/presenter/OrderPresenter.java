/*
 * Sends order, logistics and refund requests through an OrderRepository and reports each result
 * back to a screen through the Message it is given. Every public method builds its own chain: some
 * first turn their parameters into a JSON request body with Gson, then call one repository method.
 * That call runs on an IO thread, and the result is handled on the Android main thread, where the
 * tag and payload are written into the message. The only state the methods share is the error
 * handler and the context captured by the constructors, so calls need no particular order.
 * Failures reach the screen only when a context is present and ErrorHelper produces non-empty text
 * for the error.
 */
package cn.alvirex.yanxuan.mvp.order.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.alvirex.yanxuan.app.util.ErrorHelper;
import cn.alvirex.yanxuan.mvp.common.model.entity.AllExpress;
import cn.alvirex.yanxuan.mvp.common.model.entity.ApplyRefundParam;
import cn.alvirex.yanxuan.mvp.common.model.entity.BaseResponse;
import cn.alvirex.yanxuan.mvp.common.model.entity.CartCreateBill;
import cn.alvirex.yanxuan.mvp.common.model.entity.CartGoods;
import cn.alvirex.yanxuan.mvp.common.model.entity.ExpressInfo;
import cn.alvirex.yanxuan.mvp.common.model.entity.Order;
import cn.alvirex.yanxuan.mvp.common.model.entity.OrderDetail;
import cn.alvirex.yanxuan.mvp.common.model.entity.RefundCondition;
import cn.alvirex.yanxuan.mvp.common.model.entity.RefundDetail;
import cn.alvirex.yanxuan.mvp.common.model.entity.RefundList;
import cn.alvirex.yanxuan.mvp.common.model.entity.RefundSuccess;
import cn.alvirex.yanxuan.mvp.common.model.entity.Traces;
import cn.alvirex.yanxuan.mvp.common.model.entity.TradeList;

import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter for order, logistics and refund requests. Each public method makes one call and
 * reports the outcome by setting a fixed or caller-given tag in message.str, the payload in
 * message.obj, then calling message.handleMessageToTarget(). Receivers that compare str against these literal tags
 * break if a tag is renamed on only one side.
 */
public class OrderPresenter extends BasePresenter<OrderRepository> {
    /**
     * Taken from the AppComponent and handed to every ErrorHandleSubscriber below. Each subscriber
     * overrides onError without calling super, so this handler's default error handling is not
     * reached from these chains.
     */
    private RxErrorHandler mErrorHandler;
    private RxPermissions mRxPermissions;
    /**
     * Every onError tests this for null and passes it to ErrorHelper. A presenter built with a
     * null context therefore never delivers any failure message: callers see neither a success tag
     * nor a failure tag.
     */
    private Context mContext;

    /**
     * The repository is created through the app's repository manager rather than constructed here.
     * mModel in every method below is that OrderRepository instance.
     */
    public OrderPresenter(AppComponent appComponent, Context context, RxPermissions rxPermissions) {
        super(appComponent.repositoryManager().createRepository(OrderRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
        this.mRxPermissions = rxPermissions;
        this.mContext = context;
    }

    /**
     * Same setup as the three-argument constructor, except that mRxPermissions is left null.
     */
    public OrderPresenter(AppComponent appComponent, Context context) {
        super(appComponent.repositoryManager().createRepository(OrderRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
        this.mContext = context;
    }

    /**
     * The argument 1 is passed unchanged to the repository. Success and failure use fixed tags, so
     * only one screen at a time can tell these replies apart by str.
     */
    public void expressesList(final Message message) {
        // The first subscribeOn(io) is nearest the source, so it decides that the request runs on
        // an IO thread. The later subscribeOn(mainThread) only moves subscription-time work, so
        // the doOnSubscribe that calls addDispose runs on the main thread. observeOn puts onNext
        // and onError on the main thread, where the receiver can update views. RetryWithDelay(0,
        // 2) allows zero retries, so the first error goes straight to onError and the two-second
        // delay never comes into play.
        mModel.expressesCompanyList(1)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() ->{
                })
                .subscribe(new ErrorHandleSubscriber<AllExpress>(mErrorHandler) {
                    @Override
                    public void onNext(AllExpress allExpress) {
                        message.str = "express_company_list_success";
                        message.obj = allExpress;
                        message.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Both parts must hold for the failure to be reported. If mContext is
                        // null, or ErrorHelper returns null or an empty string for this throwable,
                        // the method returns silently. Because super.onError is not called either,
                        // the error is simply dropped and the receiver waits forever.
                        if (mContext != null && !TextUtils.isEmpty(ErrorHelper.getErrorMessage(mContext, t))) {
                            message.str = "express_company_list_failed";
                            // On failure obj is the throwable's localized message, which can be
                            // null. On success obj holds the response entity, so receivers must
                            // check str before casting obj.
                            message.obj = t.getLocalizedMessage();
                            message.handleMessageToTarget();
                        }
                    }
                });
    }

    /**
     * Fetches tracking for one shipment by company id and waybill number and delivers an
     * ExpressInfo. Both tags come from the caller, so several screens can share this method and
     * still tell their replies apart by str.
     */
    public void expresses_detail(final Message message, String expressId, String expressNo, final String successTag, final String failmsg) {
        mModel.express_detail(expressId, expressNo)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() ->{
                })
                .subscribe(new ErrorHandleSubscriber<ExpressInfo>(mErrorHandler) {
                    @Override
                    public void onNext(ExpressInfo expressInfo) {
                        // successTag is used exactly as passed. A null tag makes str null, which a
                        // receiver comparing a literal against str with equals will treat as no
                        // match.
                        message.str = successTag;
                        message.obj = expressInfo;
                        message.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The failure tag likewise comes from the caller; obj carries the
                        // throwable's localized message, not the text ErrorHelper produced for the
                        // check.
                        if (mContext != null && !TextUtils.isEmpty(ErrorHelper.getErrorMessage(mContext, t))) {
                            message.str = failmsg;
                            message.obj = t.getLocalizedMessage();
                            message.handleMessageToTarget();
                        }
                    }
                });
    }

    /**
     * Same shape as expresses_detail, but it asks the refund-side tracking endpoint and delivers a
     * Traces object instead of ExpressInfo. Receivers that handle both must cast obj according to
     * which tag they gave.
     */
    public void refund_expresses_detail(final Message message, String expressId, String expressNo, final String successTag, final String failmsg) {
        mModel.refund_express_detail(expressId, expressNo)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() ->{
                })
                .subscribe(new ErrorHandleSubscriber<Traces>(mErrorHandler) {
                    @Override
                    public void onNext(Traces traces) {
                        message.str = successTag;
                        message.obj = traces;
                        message.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (mContext != null && !TextUtils.isEmpty(ErrorHelper.getErrorMessage(mContext, t))) {
                            message.str = failmsg;
                            message.obj = t.getLocalizedMessage();
                            message.handleMessageToTarget();
                        }
                    }
                });
    }

    /**
     * Loads one page of orders as a TradeList, using caller-given tags. The paging arguments are
     * corrected before use, and the status decides which repository endpoint is asked.
     */
    public void orderList(final Message message, String status, int page, int pageSize, final String successTag, final String failmsg) {
        // Any page of 1 or below becomes 1, and a non-positive pageSize becomes 20. For example,
        // orderList(m, null, 0, -5, s, f) requests page 1 with 20 items; page 3 with pageSize 10
        // passes through unchanged.
        if(page <= 1) page = 1;
        if (pageSize <= 0 ) pageSize = 20;
        // Either endpoint feeds the TradeList subscriber below.
        Observable<TradeList> observable;
        // isEmpty is true for both null and "", so either value asks orderAllList for orders in
        // every status. Any other string is sent as the status filter to orderList.
        if (TextUtils.isEmpty(status)) {
            observable = mModel.orderAllList(page, pageSize);
        } else {
            observable = mModel.orderList(status, page, pageSize);
        }
        observable
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() ->{
                })
                .subscribe(new ErrorHandleSubscriber<TradeList>(mErrorHandler) {
                    @Override
                    public void onNext(TradeList tradeList) {
                        message.str = successTag;
                        message.obj = tradeList;
                        message.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (mContext != null && !TextUtils.isEmpty(ErrorHelper.getErrorMessage(mContext, t))) {
                            // The log line prints the throwable's toString, which includes the
                            // exception class; the receiver only gets the localized message.
                            Log.e("TAG", " ======= orderList ====== "+t.toString());
                            message.str = failmsg;
                            message.obj = t.getLocalizedMessage();
                            message.handleMessageToTarget();
                        }
                    }
                });
    }

    /**
     * Loads one order by tid and delivers an OrderDetail under fixed tags. Two screens showing
     * order details at once cannot tell whose reply arrived, since neither can pass its own tag.
     */
    public void orderDetail(final Message message, String tid) {
        mModel.orderDetail(tid)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() ->{
                })
                .subscribe(new ErrorHandleSubscriber<OrderDetail>(mErrorHandler) {
                    @Override
                    public void onNext(OrderDetail orderDetail) {
                        message.str = "order_activity_detail_success";
                        message.obj = orderDetail;
                        message.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (mContext != null && !TextUtils.isEmpty(ErrorHelper.getErrorMessage(mContext, t))) {
                            Log.e("TAG", "orderDetail: "+t.toString() );
                            message.str = "order_activity_detail_failed";
                            message.obj = t.getLocalizedMessage();
                            message.handleMessageToTarget();
                        }
                    }
                });
    }

    /**
     * Cancels the order with this tid. The subscriber is typed Object, so obj holds whatever the
     * repository emits, and receivers should not assume a specific entity type.
     */
    public void cancelOrder(final Message message, String tid) {
        mModel.cancelOrder(tid)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() ->{
                })
                .subscribe(new ErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onNext(Object success) {
                        message.str = "order_activity_cancel_success";
                        message.obj = success;
                        message.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (mContext != null && !TextUtils.isEmpty(ErrorHelper.getErrorMessage(mContext, t))) {
                            message.str = "order_activity_cancel_failed";
                            message.obj = t.getLocalizedMessage();
                            message.handleMessageToTarget();
                        }
                    }
                });
    }

    /**
     * Asks the server to extend the receipt deadline for orderId. The success payload is an
     * untyped Object, as in cancelOrder.
     */
    public void delayReceive(final Message message, String orderId) {
        mModel.delayReceive(orderId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() ->{
                })
                .subscribe(new ErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onNext(Object success) {
                        message.str = "order_activity_delay_receive_success";
                        message.obj = success;
                        message.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (mContext != null && !TextUtils.isEmpty(ErrorHelper.getErrorMessage(mContext, t))) {
                            message.str = "order_activity_delay_receive_failed";
                            message.obj = t.getLocalizedMessage();
                            message.handleMessageToTarget();
                        }
                    }
                });
    }

    /**
     * Confirms receipt of the order with this tid. The reply is delivered as an untyped Object
     * under the fixed confirm-receive tags.
     */
    public void confirmReceive(final Message message, String tid) {
        mModel.confirmReceive(tid)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() ->{
                })
                .subscribe(new ErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onNext(Object success) {
                        message.str = "order_activity_confirm_receive_success";
                        message.obj = success;
                        message.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (mContext != null && !TextUtils.isEmpty(ErrorHelper.getErrorMessage(mContext, t))) {
                            message.str = "order_activity_confirm_receive_failed";
                            message.obj = t.getLocalizedMessage();
                            message.handleMessageToTarget();
                        }
                    }
                });
    }

    /**
     * Sends the given cart lines back as a new bill request. The body has the shape {"items":
     * [...]}, with each CartGoods serialized by Gson's default field reflection. The reply arrives
     * as a CartCreateBill.
     */
    public void reOrder(final Message message, List<CartGoods> cartGoods) {
        // A fresh default Gson is made per call. With default settings, null fields of each
        // CartGoods are left out of the JSON rather than written as null.
        Gson gson = new Gson();
        Map<String, Object> params = new HashMap<>();
        params.put("items", cartGoods);
        String json = gson.toJson(params);
        // Giving the media type a charset of utf-8 makes OkHttp encode the JSON string as UTF-8
        // bytes.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json); //json为String类型的json数据
        mModel.reOrder(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() ->{
                })
                .subscribe(new ErrorHandleSubscriber<CartCreateBill>(mErrorHandler) {
                    @Override
                    public void onNext(CartCreateBill bill) {
                        message.str = "order_activity_reorder_success";
                        message.obj = bill;
                        message.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (mContext != null && !TextUtils.isEmpty(ErrorHelper.getErrorMessage(mContext, t))) {
                            Log.e("TAG", "   billFromCart ************ "+t.toString());
                            message.str = "order_activity_reorder_failed";
                            message.obj = t.getLocalizedMessage();
                            message.handleMessageToTarget();
                        }
                    }
                });
    }

    /**
     * Builds an ApplyRefundParam from the form fields plus values read from order, serializes it,
     * and delivers a RefundSuccess. order must not be null. A null order throws a
     * NullPointerException right here on the calling thread, before any request is made, and no
     * message is sent.
     */
    public void apply_refund(final Message message, String oid, String refund_reason, String total_fee, boolean return_goods, String desc, String mobile, String proof_pic, String pkg, Order order) {
        Gson gson = new Gson();
        // return_goods+"" turns the boolean into the text "true" or "false". The SKU description
        // and quantity are read from order, and order itself is also passed in whole. Argument
        // order must match the ApplyRefundParam constructor, since most of its parameters are
        // Strings and a swap would still compile.
        ApplyRefundParam applyRefundParam = new ApplyRefundParam(oid, refund_reason, total_fee, return_goods+"", desc, mobile, proof_pic, order.getSku_properties_name(),order.getNum(),pkg,order);
        String json = gson.toJson(applyRefundParam);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json); //json为String类型的json数据
        mModel.apply_refund(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() ->{
                })
                .subscribe(new ErrorHandleSubscriber<RefundSuccess>(mErrorHandler) {
                    @Override
                    public void onNext(RefundSuccess refundSuccess) {
                        message.str = "refund_apply_activity_success";
                        message.obj = refundSuccess;
                        message.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (mContext != null && !TextUtils.isEmpty(ErrorHelper.getErrorMessage(mContext, t))) {
                            message.str = "refund_apply_activity_failed";
                            message.obj = t.getLocalizedMessage();
                            message.handleMessageToTarget();
                        }
                    }
                });
    }

    /**
     * Requests one page of refunds and delivers a RefundList. Unlike orderList, page is sent
     * unchanged, so 0 or a negative value reaches the repository as is.
     */
    public void refund_list(final Message message, int page) {
        mModel.refund_list(page)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() ->{
                })
                .subscribe(new ErrorHandleSubscriber<RefundList>(mErrorHandler) {
                    @Override
                    public void onNext(RefundList refundList) {
                        message.str = "refund_list_activity_success";
                        message.obj = refundList;
                        message.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (mContext != null && !TextUtils.isEmpty(ErrorHelper.getErrorMessage(mContext, t))) {
                            message.str = "refund_list_activity_failed";
                            message.obj = t.getLocalizedMessage();
                            message.handleMessageToTarget();
                        }
                    }
                });
    }

    /**
     * Loads one refund by id and delivers a RefundDetail under fixed tags.
     */
    public void refund_detail(final Message message, String id) {
        mModel.refund_detail(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() ->{
                })
                .subscribe(new ErrorHandleSubscriber<RefundDetail>(mErrorHandler) {
                    @Override
                    public void onNext(RefundDetail refundDetail) {
                        message.str = "refund_detail_activity_success";
                        message.obj = refundDetail;
                        message.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (mContext != null && !TextUtils.isEmpty(ErrorHelper.getErrorMessage(mContext, t))) {
                            message.str = "refund_detail_activity_failed";
                            message.obj = t.getLocalizedMessage();
                            message.handleMessageToTarget();
                        }
                    }
                });
    }

    /**
     * Edits an existing refund. Optional fields are sent only when present; version is sent along
     * so the server can relate the edit to the refund's current state.
     */
    public void modify_refund(final Message message, String id, String desc, String refund_fee, String reason, String mobile, long version, boolean return_goods) {
        Gson gson = new Gson();
        Map<String, Object> params = new HashMap<>();
        // desc and refund_fee are added only when they are neither null nor empty, so an empty
        // form field leaves that key out instead of sending "".
        if (!TextUtils.isEmpty(desc)) params.put("desc", desc);
        if (!TextUtils.isEmpty(refund_fee)) params.put("refund_fee", refund_fee);
        // reason and mobile are always put, even when null. Default Gson drops map entries whose
        // value is null, so a null reason still produces no "reason" key.
        params.put("reason", reason);
        params.put("mobile", mobile);
        // Both values go out as JSON strings. For example, version 3 and return_goods false become
        // "version":"3" and "return_goods":"false".
        params.put("version", version+"");
        params.put("return_goods", return_goods+"");
        // HashMap gives no fixed key order, so the key order in the JSON can vary. Only the key
        // names and values are stable.
        String json = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json); //json为String类型的json数据
        mModel.modify_refund(id, body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() ->{
                })
                .subscribe(new ErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onNext(Object result) {
                        message.str = "refund_modify_activity_success";
                        message.obj = result;
                        message.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (mContext != null && !TextUtils.isEmpty(ErrorHelper.getErrorMessage(mContext, t))) {
                            message.str = "refund_modify_activity_failed";
                            message.obj = t.getLocalizedMessage();
                            message.handleMessageToTarget();
                        }
                    }
                });
    }

    /**
     * Withdraws the refund with this id. The body carries only the version string; a null version
     * is dropped by Gson, which leaves the body as {}.
     */
    public void cancel_refund(final Message message, String id, String version) {
        Gson gson = new Gson();
        Map<String, String> params = new HashMap<>();
        params.put("version", version);
        String json = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json); //json为String类型的json数据
        mModel.cancel_refund(id, body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() ->{
                })
                .subscribe(new ErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onNext(Object result) {
                        message.str = "refund_cancel_activity_success";
                        message.obj = result;
                        message.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (mContext != null && !TextUtils.isEmpty(ErrorHelper.getErrorMessage(mContext, t))) {
                            Log.e("TAG", "   cancel_refund ************ "+t.toString());
                            message.str = "refund_cancel_activity_failed";
                            message.obj = t.getLocalizedMessage();
                            message.handleMessageToTarget();
                        }
                    }
                });
    }

    /**
     * Fetches the list of refund reasons for the given type. The result is delivered as an untyped
     * Object, so its shape is whatever the repository emits.
     */
    public void refund_reasons(final Message message, int type) {
        mModel.refund_reasons(type)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() ->{
                })
                .subscribe(new ErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onNext(Object result) {
                        message.str = "refund_reason_activity_success";
                        message.obj = result;
                        message.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (mContext != null && !TextUtils.isEmpty(ErrorHelper.getErrorMessage(mContext, t))) {
                            message.str = "refund_reason_activity_failed";
                            message.obj = t.getLocalizedMessage();
                            message.handleMessageToTarget();
                        }
                    }
                });
    }

    /**
     * Asks whether the order line oid in order tid can be refunded, and on what terms, delivering
     * a RefundCondition.
     */
    public void refund_condition(final Message message, String tid, String oid) {
        mModel.refund_condition(tid, oid)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() ->{
                })
                .subscribe(new ErrorHandleSubscriber<RefundCondition>(mErrorHandler) {
                    @Override
                    public void onNext(RefundCondition refundCondition) {
                        message.str = "refund_condition_activity_success";
                        message.obj = refundCondition;
                        message.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (mContext != null && !TextUtils.isEmpty(ErrorHelper.getErrorMessage(mContext, t))) {
                            message.str = "refund_condition_activity_failed";
                            message.obj = t.getLocalizedMessage();
                            message.handleMessageToTarget();
                        }
                    }
                });
    }

    /**
     * Attaches return-shipment details to refund id. log_company is sent as logistics_company_code
     * and log_code as logistics_waybill_no, along with the version string.
     */
    public void addExpressInfo(final Message message, String id, String log_company, String log_code, String version) {
        Gson gson = new Gson();
        Map<String, String> params = new HashMap<>();
        params.put("logistics_company_code", log_company);
        params.put("logistics_waybill_no", log_code);
        params.put("version", version);
        String json = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json); //json为String类型的json数据
        mModel.addExpressInfo(id, body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() ->{
                })
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    // The server's reply is delivered as a BaseResponse; this handler does not
                    // inspect it for a failure status, so a receiver that needs that must check
                    // the response itself.
                    @Override
                    public void onNext(BaseResponse response) {
                        message.str = "refund_add_express_activity_success";
                        message.obj = response;
                        message.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (mContext != null && !TextUtils.isEmpty(ErrorHelper.getErrorMessage(mContext, t))) {
                            message.str = "refund_add_express_activity_failed";
                            message.obj = t.getLocalizedMessage();
                            message.handleMessageToTarget();
                        }
                    }
                });
    }

    /**
     * Escalates refund id to customer service with a free-text remark and the version string. A
     * null remark or version is dropped from the JSON by Gson.
     */
    public void requestCustomerService(final Message message, String id, String remark, String version) {
        Gson gson = new Gson();
        Map<String, String> params = new HashMap<>();
        params.put("remark", remark);
        params.put("version", version);
        String json = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json); //json为String类型的json数据
        mModel.requestCustomerService(id, body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() ->{
                })
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    // As with addExpressInfo, the BaseResponse is delivered as received, and any
                    // status inside it is left for the receiver to interpret.
                    @Override
                    public void onNext(BaseResponse response) {
                        message.str = "refund_request_service_activity_success";
                        message.obj = response;
                        message.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (mContext != null && !TextUtils.isEmpty(ErrorHelper.getErrorMessage(mContext, t))) {
                            message.str = "refund_request_service_activity_failed";
                            message.obj = t.getLocalizedMessage();
                            message.handleMessageToTarget();
                        }
                    }
                });
    }

}
