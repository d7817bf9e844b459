/*
 * Turns the view's requests for a product page into network calls through ProductRepository and
 * reports each outcome by filling and dispatching a Message the view passed in. For the five calls
 * that report back, a successful HTTP response sends its body under a success key. A
 * non-successful status becomes a FailedHttpException and goes through the same onError that
 * handles network failures, so the view sees one failure key with text from ErrorHelper. The
 * footprint and article-view calls report nothing. onDestroy clears the error handler and context
 * after the base teardown.
 */
package cn.alvirex.yanxuan.mvp.product.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;

import cn.alvirex.yanxuan.app.util.ErrorHelper;
import cn.alvirex.yanxuan.mvp.common.model.entity.GoodsDetailEntity;
import cn.alvirex.yanxuan.mvp.common.model.entity.GoodsReviewsEntity;
import cn.alvirex.yanxuan.mvp.common.model.entity.OneGoodsOrder;
import cn.alvirex.yanxuan.mvp.common.model.entity.PicTextDetailEntity;
import cn.alvirex.yanxuan.mvp.common.util.FailedHttpException;
import cn.alvirex.yanxuan.mvp.common.util.ResponseErrorUtil;
import cn.alvirex.yanxuan.mvp.product.model.ProductRepository;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Every fetch/submit method follows one pattern. The request runs on io, and doOnSubscribe
 * registers the Disposable through addDispose. Results arrive on the main thread and are written
 * into the given Message. The string put into msg.str must match a case in the view's
 * handleMessage switch.
 */
public class ProductPresenter extends BasePresenter<ProductRepository> {

    /**
     * Passed to every ErrorHandleSubscriber below; set to null in onDestroy.
     */
    private RxErrorHandler mErrorHandler;
    private RxPermissions mRxPermissions;
    /**
     * Read only to turn a Throwable into display text through ErrorHelper.
     */
    private Context mContext;

    /**
     * The repository comes from the app component's repository manager and becomes mModel in the
     * base presenter, which every request method reads.
     */
    public ProductPresenter(Context context, AppComponent appComponent,
                            RxPermissions rxPermissions) {
        super(appComponent.repositoryManager().createRepository(ProductRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
        this.mRxPermissions = rxPermissions;
        this.mContext = context;
    }

    /**
     * Runs on the owner's ON_CREATE event when the presenter observes a lifecycle; it only logs.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        timber.log.Timber.d("onCreate");
    }

    /**
     * On completion msg.obj holds either a GoodsDetailEntity or an error string, so the view must
     * check msg.str before casting obj.
     */
    public void fetchGoodsDetail(final Message msg, int id) {
        // The Observable is cold, so the request starts only at subscribe below. doOnSubscribe
        // then hands the Disposable to trackGoodsDetail before any result can arrive.
        mModel.requestGoodsInfo(id).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> trackGoodsDetail(disposable)).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(ProductPresenter::finishGoodsDetail)
                .subscribe(new ErrorHandleSubscriber<Response<GoodsDetailEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(Response<GoodsDetailEntity> response) {
                        // isSuccessful is true only for HTTP 2xx. A 404, for example, takes the
                        // else branch, and its error text and code become a FailedHttpException.
                        if (response.isSuccessful()) {
                            msg.str = "home_fragment_hotp_roduct_detail";
                            // The body is forwarded as-is even when Retrofit returns it as null,
                            // as it does for a 204 reply.
                            msg.obj = response.body();
                            msg.handleMessageToTarget();
                        } else {
                            // Calling this subscriber's own onError reuses the failure path. The
                            // view gets "product_list_failed_page" whether the server answered
                            // with an error status or the request failed in transit.
                            onError(new FailedHttpException(ResponseErrorUtil.getErrorMessage(response), response.code()));
                        }
                    }

                    // Overridden without calling super, so any handling in
                    // ErrorHandleSubscriber.onError does not run; this message is the only
                    // reaction.
                    @Override
                    public void onError(Throwable t) {
                        msg.str = "product_list_failed_page";
                        msg.obj = ErrorHelper.getErrorMessage(mContext, t);
                        msg.handleMessageToTarget();
                    }
                });
    }

    /**
     * Hands the Disposable to the base presenter, so the request is tied to the presenter and not
     * left running on its own.
     */
    private void trackGoodsDetail(Disposable disposable) throws Exception {
        addDispose(disposable);
    }

    /**
     * Paging or filter values reach the server only through the map the caller builds; this method
     * adds nothing to it.
     */
    public void fetchGoodsComment(final Message msg, Map<String, String> params) {
        mModel.requestgoodsComment(params).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> trackGoodsComment(disposable)).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(ProductPresenter::finishGoodsComment)
                .subscribe(new ErrorHandleSubscriber<Response<GoodsReviewsEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(Response<GoodsReviewsEntity> response) {
                        if (response.isSuccessful()) {
                            // The success key for the review list differs from the goods-detail
                            // key only by its "_comment" suffix, so the view's switch must match
                            // it exactly.
                            msg.str = "home_fragment_hotp_roduct_detail_comment";
                            msg.obj = response.body();
                            msg.handleMessageToTarget();
                        } else {
                            onError(new FailedHttpException(ResponseErrorUtil.getErrorMessage(response), response.code()));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed review load uses "product_list_failed", unlike
                        // fetchGoodsDetail, so the view can handle the two failures separately.
                        msg.str = "product_list_failed";
                        msg.obj = ErrorHelper.getErrorMessage(mContext, t);
                        msg.handleMessageToTarget();
                    }
                });
    }

    private void trackGoodsComment(Disposable disposable) throws Exception {
        addDispose(disposable);
    }

    /**
     * Same id-based flow as fetchGoodsDetail, for the picture-and-text detail, with its own
     * success and failure keys.
     */
    public void fetchTextDetail(final Message msg, int id) {
        mModel.requestgoodsTextDetail(id).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> trackTextDetail(disposable)).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(ProductPresenter::finishTextDetail)
                .subscribe(new ErrorHandleSubscriber<Response<PicTextDetailEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(Response<PicTextDetailEntity> response) {
                        if (response.isSuccessful()) {
                            msg.str = "home_fragment_text_detail";
                            msg.obj = response.body();
                            msg.handleMessageToTarget();
                        } else {
                            onError(new FailedHttpException(ResponseErrorUtil.getErrorMessage(response), response.code()));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        msg.str = "home_fragment_text_detail_failed";
                        msg.obj = ErrorHelper.getErrorMessage(mContext, t);
                        msg.handleMessageToTarget();
                    }
                });
    }

    private void trackTextDetail(Disposable disposable) throws Exception {
        addDispose(disposable);
    }


    /**
     * The RequestBody map is passed to the repository unchanged; a success sends the OneGoodsOrder
     * body under "goods_one_buy".
     */
    public void submitOneGoodsOrder(final Message msg, Map<String, RequestBody> params) {
        mModel.oneGoodsOrder(params).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> trackOneGoodsOrder(disposable)).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(ProductPresenter::finishOneGoodsOrder)
                .subscribe(new ErrorHandleSubscriber<Response<OneGoodsOrder>>(mErrorHandler) {
                    @Override
                    public void onNext(Response<OneGoodsOrder> response) {
                        if (response.isSuccessful()) {
                            msg.str = "goods_one_buy";
                            msg.obj = response.body();
                            msg.handleMessageToTarget();
                        } else {
                            onError(new FailedHttpException(ResponseErrorUtil.getErrorMessage(response), response.code()));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // This key is shared with submitAddCart, so from msg.str alone the view
                        // cannot tell a failed one-click purchase from a failed cart add.
                        msg.str = "goods_one_buy_and_add_cart_failed";
                        msg.obj = ErrorHelper.getErrorMessage(mContext, t);
                        msg.handleMessageToTarget();
                    }
                });
    }

    private void trackOneGoodsOrder(Disposable disposable) throws Exception {
        addDispose(disposable);
    }

    /**
     * Same request shape and response type as submitOneGoodsOrder; only the endpoint and the
     * success key "goods_add_cart" differ.
     */
    public void submitAddCart(final Message msg, Map<String, RequestBody> params) {
        mModel.requestAddCart(params).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> trackAddCart(disposable)).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(ProductPresenter::finishAddCart)
                .subscribe(new ErrorHandleSubscriber<Response<OneGoodsOrder>>(mErrorHandler) {
                    @Override
                    public void onNext(Response<OneGoodsOrder> response) {
                        if (response.isSuccessful()) {
                            msg.str = "goods_add_cart";
                            msg.obj = response.body();
                            msg.handleMessageToTarget();
                        } else {
                            onError(new FailedHttpException(ResponseErrorUtil.getErrorMessage(response), response.code()));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        msg.str = "goods_one_buy_and_add_cart_failed";
                        msg.obj = ErrorHelper.getErrorMessage(mContext, t);
                        msg.handleMessageToTarget();
                    }
                });
    }

    private void trackAddCart(Disposable disposable) throws Exception {
        addDispose(disposable);
    }

    /**
     * msg is accepted but never written. Neither a response nor an error reaches the view, so
     * callers should not wait for a message.
     */
    public void submitFootprints(final Message msg, RequestBody body) {
        mModel.setFootprints(body).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> trackFootprints(disposable)).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(ProductPresenter::finishFootprints)
                .subscribe(new ErrorHandleSubscriber<Response<Object>>(mErrorHandler) {
                    // Both handlers are empty, so the result is ignored, including an error
                    // status.
                    @Override
                    public void onNext(Response<Object> response) {

                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                });
    }

    private void trackFootprints(Disposable disposable) throws Exception {
        addDispose(disposable);
    }

    /**
     * Follows submitFootprints: the view is never notified of the outcome.
     */
    public void countArticleView(final Message msg, int id){
        mModel.addArticleCountView(id).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> trackArticleCountView(disposable)).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(ProductPresenter::finishArticleCountView)
                .subscribe(new ErrorHandleSubscriber<Response<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(Response<Object> response) {

                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                });
    }

    private void trackArticleCountView(Disposable disposable) throws Exception {
        addDispose(disposable);
    }

    /**
     * super.onDestroy runs first, so the base teardown happens while these fields are still set.
     * Setting them to null afterwards drops the references the presenter would otherwise keep.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mContext = null;

    }

    /**
     * Each finish method is a static no-op passed to doFinally. Code placed in one runs once its
     * request ends by success, error or disposal.
     */
    private static void finishGoodsDetail() throws Exception {

    }

    private static void finishGoodsComment() throws Exception {

    }

    private static void finishTextDetail() throws Exception {

    }

    private static void finishOneGoodsOrder() throws Exception {

    }

    private static void finishAddCart() throws Exception {

    }

    private static void finishFootprints() throws Exception {

    }

    private static void finishArticleCountView() throws Exception {

    }
}
