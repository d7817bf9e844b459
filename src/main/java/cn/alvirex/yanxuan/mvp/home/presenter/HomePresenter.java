/*
 * Loads the home screen's data sections and product lists through HomeRepository and reports each
 * result to the view through the Message the caller passes in. Every load method builds the same
 * RxJava chain and registers its subscription through its own add...Disposable helper. A response
 * with a non-2xx status becomes a FailedHttpException that is routed into the subscriber's
 * onError, so a failed HTTP status and a thrown error reach the view the same way. The context
 * given to the constructor is used only to build error text. That context and the error handler
 * are cleared in onDestroy.
 */
package cn.alvirex.yanxuan.mvp.home.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;

import log.util.Logger;

import cn.alvirex.yanxuan.app.util.ErrorHelper;
import cn.alvirex.yanxuan.mvp.common.model.entity.FoundEntity;
import cn.alvirex.yanxuan.mvp.common.model.entity.HomeInfoEntity;
import cn.alvirex.yanxuan.mvp.common.model.entity.HomeTextInfoEntity;
import cn.alvirex.yanxuan.mvp.common.model.entity.goodsListEntity;
import cn.alvirex.yanxuan.mvp.common.util.FailedHttpException;
import cn.alvirex.yanxuan.mvp.common.util.ResponseErrorUtil;
import cn.alvirex.yanxuan.mvp.home.model.HomeRepository;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import retrofit2.Response;
import retrofit2.http.QueryMap;

/**
 * Every load method follows one pattern. It fetches on the io scheduler and delivers on the main
 * thread. It reports the outcome by setting a string tag in str and a payload in obj on the passed
 * Message. On failure the payload is the text from ErrorHelper.
 */
public class HomePresenter extends BasePresenter<HomeRepository> {
    /**
     * Passed to every ErrorHandleSubscriber. Each subscriber overrides onError without calling
     * super, so failures reach the view only through the Message and ErrorHelper text.
     */
    private RxErrorHandler mErrorHandler;
    /**
     * Needed by ErrorHelper to turn a Throwable into failure text; set to null in onDestroy.
     */
    private Context mContext;
    private RxPermissions mRxPermissions;

    /**
     * The repository comes from the component's repository manager and is handed to BasePresenter,
     * which exposes it as mModel; the error handler comes from the same component.
     */
    public HomePresenter(AppComponent component,Context context, RxPermissions rxPermissions) {
        super(component.repositoryManager().createRepository(HomeRepository.class));
        this.mErrorHandler = component.rxErrorHandler();
        this.mRxPermissions = rxPermissions;
        this.mContext = context;
    }

    /**
     * Runs on the ON_CREATE event when this presenter is observing a lifecycle owner; it only
     * writes a log line.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate(){
        Logger.info("onCreate");

    }


    /**
     * Sends "home_fragment_info_config" with the list body on success, or "product_list_failed" on
     * any failure, including a non-success HTTP status.
     */
    public void loadHomeInfo(final Message message) {
        // Order matters here. The first subscribeOn, nearest the source, makes the request run on
        // io. The later subscribeOn(mainThread) applies to doOnSubscribe, so the disposable is
        // added on the main thread. observeOn then moves onNext, onError and doFinally to the main
        // thread.
        mModel.requestHomeInfo()
        .subscribeOn(Schedulers.io())
        .retryWhen(new RetryWithDelay(0, 2))
        .doOnSubscribe(disposable -> addHomeInfoDisposable(disposable))
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(() -> finishHomeInfo())
        .subscribe(new ErrorHandleSubscriber<Response<List<HomeInfoEntity>>>(mErrorHandler) {
            @Override
            public void onNext(Response<List<HomeInfoEntity>> data) {
                // isSuccessful is true only for status codes 200 to 299; a 404, for example, goes
                // to the else branch.
                if (data.isSuccessful()){
                    message.str = "home_fragment_info_config";
                    message.obj = data.body();
                    message.handleMessageToTarget();
                }else {
                    // Calls this subscriber's own onError directly rather than failing the stream,
                    // so the stream still completes normally. The text comes from
                    // ResponseErrorUtil, and the status code travels with the exception.
                    onError(new FailedHttpException(ResponseErrorUtil.getErrorMessage(data),data.code()));
                }
            }

            @Override
            public void onError(Throwable t) {
                // loadHomeTextInfo, loadHomeCommond, loadHomeCommondMore and loadMoreProductList
                // use the same failure tag, so the receiver cannot tell from str which of them
                // failed.
                message.str = "product_list_failed";
                message.obj = ErrorHelper.getErrorMessage(mContext,t);
                message.handleMessageToTarget();
            }
        });
    }

    /**
     * Hands the subscription to BasePresenter.addDispose so the base class can dispose it; called
     * from doOnSubscribe on the main thread.
     */
    private void addHomeInfoDisposable(Disposable disposable) throws Exception {
        addDispose(disposable);
    }

    /**
     * Runs from doFinally after completion, error or disposal; its body is empty, so that step has
     * no effect.
     */
    private void finishHomeInfo() throws Exception {

    }

    /**
     * Same chain as loadHomeInfo, but for the text entries; success is tagged
     * "home_fragment_text_info_config".
     */
    public void loadHomeTextInfo(final Message message) {
        mModel.requestHomeTextInfo()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addHomeTextDisposable(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> finishHomeTextInfo())
                .subscribe(new ErrorHandleSubscriber<Response<List<HomeTextInfoEntity>>>(mErrorHandler) {
                    @Override
                    public void onNext(Response<List<HomeTextInfoEntity>> data) {
                        if (data.isSuccessful()){
                            message.str = "home_fragment_text_info_config";
                            message.obj = data.body();
                            message.handleMessageToTarget();
                        }else {
                            onError(new FailedHttpException(ResponseErrorUtil.getErrorMessage(data),data.code()));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        message.str = "product_list_failed";
                        message.obj = ErrorHelper.getErrorMessage(mContext,t);
                        message.handleMessageToTarget();
                    }
                });
    }


    private void addHomeTextDisposable(Disposable disposable) throws Exception {
        addDispose(disposable);
    }

    private void finishHomeTextInfo() throws Exception {

    }

    /**
     * options are passed unchanged to requestHomeCommond. Success is tagged
     * "home_fragment_commonc", the same tag loadHomeCommondPage sends, so the receiver sees no
     * difference between the two on success.
     */
    public void loadHomeCommond(final Message message, @QueryMap Map<String, String> options) {
        mModel.requestHomeCommond(options)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addCommonDisposable(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> finishCommon())
                .subscribe(new ErrorHandleSubscriber<Response<FoundEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(Response<FoundEntity> data) {
                        if (data.isSuccessful()){
                            message.str = "home_fragment_commonc";
                            message.obj = data.body();
                            message.handleMessageToTarget();
                        }else {
                            onError(new FailedHttpException(ResponseErrorUtil.getErrorMessage(data),data.code()));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        message.str = "product_list_failed";
                        message.obj = ErrorHelper.getErrorMessage(mContext,t);
                        message.handleMessageToTarget();
                    }
                });
    }



    private void addCommonDisposable(Disposable disposable) throws Exception {
        addDispose(disposable);
    }

    private void finishCommon() throws Exception {

    }
    /**
     * Issues the same request as loadHomeCommond and sends the same success tag. Only a failure
     * differs: it is tagged "home_fragment_commonc_failed_page", so the receiver can handle a
     * failed page load apart from the other failures.
     */
    public void loadHomeCommondPage(final Message message, @QueryMap Map<String, String> options) {
        mModel.requestHomeCommond(options)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addCommonPageDisposable(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> finishCommonPage())
                .subscribe(new ErrorHandleSubscriber<Response<FoundEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(Response<FoundEntity> data) {
                        if (data.isSuccessful()){
                            message.str = "home_fragment_commonc";
                            message.obj = data.body();
                            message.handleMessageToTarget();
                        }else {
                            onError(new FailedHttpException(ResponseErrorUtil.getErrorMessage(data),data.code()));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        message.str = "home_fragment_commonc_failed_page";
                        message.obj = ErrorHelper.getErrorMessage(mContext,t);
                        message.handleMessageToTarget();
                    }
                });
    }

    private void addCommonPageDisposable(Disposable disposable) throws Exception {
        addDispose(disposable);
    }

    private void finishCommonPage() throws Exception {

    }

    /**
     * Same request again, told apart on success by "home_fragment_commonc_more", but its failure
     * uses the shared "product_list_failed" tag.
     */
    public void loadHomeCommondMore(final Message message, @QueryMap Map<String, String> options) {
        mModel.requestHomeCommond(options)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addCommonMoreDisposable(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> finishCommonMore())
                .subscribe(new ErrorHandleSubscriber<Response<FoundEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(Response<FoundEntity> data) {
                        if (data.isSuccessful()){
                            message.str = "home_fragment_commonc_more";
                            message.obj = data.body();
                            message.handleMessageToTarget();
                        }else {
                            onError(new FailedHttpException(ResponseErrorUtil.getErrorMessage(data),data.code()));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        message.str = "product_list_failed";
                        message.obj = ErrorHelper.getErrorMessage(mContext,t);
                        message.handleMessageToTarget();
                    }
                });
    }

    private void addCommonMoreDisposable(Disposable disposable) throws Exception {
        addDispose(disposable);
    }

    private void finishCommonMore() throws Exception {

    }

    /***
     * 获取商品列表
     * @param message
     * @param options 商品列表查询参数
     */
    public void loadProductList(final Message message, Map<String, String> options,String type) {
        // type picks the endpoint in HomeRepository.productList. Success is tagged
        // "home_fragment_hotp_roduct_list" and failure "product_list_failed_page", unlike
        // loadMoreProductList, whose failure uses the shared tag.
        mModel.productList(options,type)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addProductDisposable(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> finishProductList())
                .subscribe(new ErrorHandleSubscriber<Response<goodsListEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(Response<goodsListEntity> data) {
                        if (data.isSuccessful()){
                            message.str = "home_fragment_hotp_roduct_list";
                            message.obj = data.body();
                            message.handleMessageToTarget();
                        }else {
                            onError(new FailedHttpException(ResponseErrorUtil.getErrorMessage(data),data.code()));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        message.str = "product_list_failed_page";
                        message.obj = ErrorHelper.getErrorMessage(mContext,t);
                        message.handleMessageToTarget();
                    }
                });
    }


    private void addProductDisposable(Disposable disposable) throws Exception {
        addDispose(disposable);
    }

    private void finishProductList() throws Exception {

    }


    /**
     * Unlike the other load methods, this one checks mModel for null first; when it is null,
     * nothing is requested and no Message is sent.
     */
    public void loadMoreProductList(final Message message, Map<String, String> options,String type) {
        if (mModel!=null){
            mModel.productList(options,type)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(0, 2))
                    .doOnSubscribe(disposable -> addLoadMoreDisposable(disposable)).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> finishLoadMoreProducts())
                    .subscribe(new ErrorHandleSubscriber<Response<goodsListEntity>>(mErrorHandler) {
                        @Override
                        public void onNext(Response<goodsListEntity> data) {
                            if (data.isSuccessful()){
                                // This tag differs from loadProductList's success tag, so the
                                // receiver can append these results instead of replacing the list.
                                message.str = "homew_fragment_hot_product_list_loadmore";
                                message.obj = data.body();
                                message.handleMessageToTarget();
                            }else {
                                onError(new FailedHttpException(ResponseErrorUtil.getErrorMessage(data),data.code()));
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            message.str = "product_list_failed";
                            message.obj = ErrorHelper.getErrorMessage(mContext,t);
                            message.handleMessageToTarget();
                        }
                    });
        }
    }

    private void addLoadMoreDisposable(Disposable disposable) throws Exception {
        addDispose(disposable);
    }

    private void finishLoadMoreProducts() throws Exception {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mContext = null;
    }
}
