/*
 * Loads the find list for a first page or a further page and reports the result to the view
 * through the Message it is given. Each load subscribes to the repository's Observable on an io
 * thread and delivers results on the main thread. Each subscription is registered with the base
 * presenter. A 2xx response sends the body under a success key. Any other response or error sends
 * a readable error text under a failure key. The two methods differ only in those keys.
 */
package cn.alvirex.yanxuan.mvp.find.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;

import cn.alvirex.yanxuan.app.util.ErrorHelper;
import cn.alvirex.yanxuan.mvp.common.model.entity.FoundEntity;
import cn.alvirex.yanxuan.mvp.common.util.FailedHttpException;
import cn.alvirex.yanxuan.mvp.common.util.ResponseErrorUtil;
import cn.alvirex.yanxuan.mvp.find.model.FindRepository;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import retrofit2.Response;
import retrofit2.http.QueryMap;

public class FindPresenter extends BasePresenter<FindRepository> {

    private RxPermissions mRxPermissions;

    private Context mContext;

    private RxErrorHandler mErrorHandler;


    /**
     * The app component supplies both the repository, which becomes mModel, and the error handler
     * that the subscribers report to.
     */
    public FindPresenter(AppComponent appComponent, Context context, RxPermissions rxPermissions) {
        // The repository obtained through the app component becomes mModel in BasePresenter.
        super(appComponent.repositoryManager().createRepository(FindRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
        this.mRxPermissions = rxPermissions;

        this.mContext = context;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        timber.log.Timber.d("onCreate");
    }


    /**
     * Sets msg.str to "find_fragment_product_list" with the FoundEntity body, or
     * "find_failed_page" with an error string, then sends msg to its target.
     */
    public void loadFindList(Message msg, @QueryMap Map<String,String> map){
        mModel.requestFindList(map)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // Registering the disposable lets the base presenter cancel a request still
                    // running when it is torn down.
                    addDispose(disposable);

                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<Response<FoundEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(Response<FoundEntity> response) {
                        // A non-2xx status is turned into a FailedHttpException with the parsed
                        // message and status code. It is sent to onError, so the view sees a
                        // single failure path.
                        if (response.isSuccessful())
                        {
                            msg.str = "find_fragment_product_list";
                            msg.obj = response.body();
                            msg.handleMessageToTarget();
                        }else
                        {

                            onError(new FailedHttpException(ResponseErrorUtil.getErrorMessage(response),response.code()));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // "find_failed_page" is kept apart from the load-more key "find_failed",
                        // so the view can tell a failed first page from a failed extra page.
                        msg.str = "find_failed_page";
                        msg.obj = ErrorHelper.getErrorMessage(mContext,t);
                        msg.handleMessageToTarget();
                    }
                });

    }
    /**
     * Same pipeline as loadFindList. Success is sent as "find_fragment_product_list_loadmore" so
     * the view can append instead of replace, and failure as "find_failed".
     */
    public void loadMoreFindList(Message msg, @QueryMap Map<String,String> map){
        mModel.requestFindList(map)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);

                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<Response<FoundEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(Response<FoundEntity> response) {
                        if (response.isSuccessful())
                        {
                            msg.str = "find_fragment_product_list_loadmore";
                            msg.obj = response.body();
                            msg.handleMessageToTarget();
                        }else
                        {
                            // As in loadFindList, an HTTP error status is routed to onError.
                            onError(new FailedHttpException(ResponseErrorUtil.getErrorMessage(response),response.code()));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        msg.str = "find_failed";
                        msg.obj = ErrorHelper.getErrorMessage(mContext,t);
                        msg.handleMessageToTarget();
                    }
                });

    }




    @Override
    public void onDestroy() {
        // Dropping the context and handler after the base cleanup keeps this presenter from
        // holding the screen once it is gone.
        super.onDestroy();
        this.mErrorHandler = null;

        this.mContext = null;
    }
}
