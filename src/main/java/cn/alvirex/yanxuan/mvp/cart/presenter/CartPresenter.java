/*
 * Sends the cart's network requests and reports each outcome back to the view through the Message
 * the caller passes in. Every public method follows the same path: it builds an optional JSON
 * body, calls the matching CartRepository method, subscribes on an IO thread and delivers on the
 * main thread. On success it sets a tag string in message.str and the response in message.obj,
 * then calls handleMessageToTarget(). On failure it does the same with a failure tag and the error
 * text, but only while mContext is still set. onDestroy clears the context and error handler, so
 * callbacks that arrive later are dropped.
 */
package cn.alvirex.yanxuan.mvp.cart.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.alvirex.yanxuan.app.util.ErrorHelper;
import cn.alvirex.yanxuan.mvp.common.model.entity.BaseCartGoods;
import cn.alvirex.yanxuan.mvp.common.model.entity.BaseResponse;
import cn.alvirex.yanxuan.mvp.common.model.entity.CartCreateBill;
import cn.alvirex.yanxuan.mvp.common.model.entity.CartGoods;
import cn.alvirex.yanxuan.mvp.common.model.entity.CartList;

import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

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
 * Runs the cart requests and reports each result through the caller's Message: str receives a tag
 * string, obj the payload, and handleMessageToTarget() is called afterwards.
 */
public class CartPresenter extends BasePresenter<CartRepository> {

    /**
     * Every ErrorHandleSubscriber below is built with this handler; onDestroy sets it to null.
     */
    private RxErrorHandler mErrorHandler;
    private RxPermissions mRxPermissions;
    /**
     * The onError branches check this field, so once onDestroy nulls it, failures are no longer
     * reported to the caller.
     */
    private Context mContext;

    /**
     * The repository created here is passed to BasePresenter and becomes the mModel that every
     * request method calls.
     */
    public CartPresenter(AppComponent appComponent, Context context, RxPermissions rxPermissions) {
        super(appComponent.repositoryManager().createRepository(CartRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
        this.mRxPermissions = rxPermissions;
        this.mContext = context;
    }


    public void cartList(final Message message) {
        // Fetches the whole cart list; success is tagged cart_fragment_list_success and carries
        // the CartList, failure is tagged cart_fragment_list_failed.
        mModel.cart_list()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {})
                .subscribe(new ErrorHandleSubscriber<CartList>(mErrorHandler) {
                    @Override
                    public void onNext(CartList result) {
                        message.str = "cart_fragment_list_success";
                        message.obj = result;
                        message.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The override does not call super, so the error is handled only here; it
                        // is dropped when the context is gone or ErrorHelper returns an empty
                        // message for it.
                        if (mContext != null && !TextUtils.isEmpty(ErrorHelper.getErrorMessage(mContext, t))) {
                            message.str = "cart_fragment_list_failed";
                            // The payload is the throwable's localized message, not the
                            // ErrorHelper text, and can be null.
                            message.obj = t.getLocalizedMessage();
                            message.handleMessageToTarget();
                        }
                    }
                });
    }


    /**
     * 从购物车中删除商品
     */
    public void deleteFromCart(final Message message, List<BaseCartGoods> list, String successTag, String failTag) {
        // The body has the form {"items":[...]} with each BaseCartGoods serialized by Gson's
        // defaults.
        Gson gson = new Gson();
        Map<String, List<BaseCartGoods>> map = new HashMap<>();
        map.put("items", list);

        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        mModel.deleteFromCart(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {})
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse result) {
                        // Tags come from the caller, so several screens can share this request and
                        // still tell their results apart.
                        message.str = successTag;
                        message.obj = result;
                        message.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (mContext != null && !TextUtils.isEmpty(ErrorHelper.getErrorMessage(mContext, t))) {
                            Log.e("TAG", "   deleteFromCart ************ " + t.toString());
                            message.str = failTag;
                            message.obj = t.getLocalizedMessage();
                            message.handleMessageToTarget();
                        }
                    }
                });
    }


    /**
     * /cart PUT方式
     * 修改购物车数量的方法
     * item_id : 商品id
     * sku_id : skuid
     * num : 购买数量
     */
    public void modifyCartProduct(final Message message, CartGoods goods) {
        // A null goods leaves the map empty, and the request is still sent with the body {}.
        Map<String, String> map = new HashMap<>();
        if (goods != null) {
            // Each value is turned into a JSON string by concatenation; for example, goods id 12,
            // sku 34 and num 3 give {"item_id":"12","sku_id":"34","num":"3"}, with key order left
            // to HashMap.
            map.put("item_id", "" + goods.getGoods_id());
            map.put("sku_id", "" + goods.getSku_id());
            map.put("num", "" + goods.getNum());
        }

        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        mModel.modifyCartProduct(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {})
                .subscribe(new ErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onNext(Object result) {
                        message.str = "cart_fragment_modify_success";
                        message.obj = result;
                        message.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (mContext != null && !TextUtils.isEmpty(ErrorHelper.getErrorMessage(mContext, t))) {
                            Log.e("TAG", "   modifyCartProduct ************ " + t.toString());
                            message.str = "cart_fragment_modify_failed";
                            message.obj = t.getLocalizedMessage();
                            message.handleMessageToTarget();
                        }
                    }
                });
    }


    /**
     * /cart/empty/
     * 清空购物车中的失效商品
     */
    public void clean(final Message message) {
        // Unlike the other requests, this one has no retryWhen and no doFinally, and it sends no
        // body.
        mModel.clean()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onNext(Object result) {
                        message.str = "cart_fragment_clean_success";
                        message.obj = result;
                        message.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (mContext != null && !TextUtils.isEmpty(ErrorHelper.getErrorMessage(mContext, t))) {
                            message.str = "cart_fragment_clean_failed";
                            message.obj = t.getLocalizedMessage();
                            message.handleMessageToTarget();
                        }
                    }
                });
    }


    /**
     * Builds the same {"items":[...]} body as deleteFromCart, this time from CartGoods; success
     * delivers the CartCreateBill under a fixed tag instead of caller-chosen ones.
     */
    public void billFromCart(final Message message, List<CartGoods> list) {
        Gson gson = new Gson();
        Map<String, List<CartGoods>> map = new HashMap<>();
        map.put("items", list);

        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        mModel.billFromCart(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {})
                .subscribe(new ErrorHandleSubscriber<CartCreateBill>(mErrorHandler) {
                    @Override
                    public void onNext(CartCreateBill result) {
                        message.str = "cart_fragment_create_bill_success";
                        message.obj = result;
                        message.handleMessageToTarget();
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (mContext != null && !TextUtils.isEmpty(ErrorHelper.getErrorMessage(mContext, t))) {
                            Log.e("TAG", "   billFromCart ************ " + t.toString());
                            message.str = "cart_fragment_create_bill_failed";
                            message.obj = t.getLocalizedMessage();
                            message.handleMessageToTarget();
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        // Runs the base cleanup before dropping the references, so a callback that fires
        // afterwards finds mContext null and reports no error.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mContext = null;
    }
}
