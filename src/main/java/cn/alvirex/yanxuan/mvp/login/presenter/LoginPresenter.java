/*
 * Runs the three login network calls for a view and reports their outcomes through the caller's
 * Message. sendLoginCode and login share one chain shape: subscribe on the main thread to register
 * the Disposable, fetch on the io scheduler and deliver on the main thread. A non-2xx Response
 * then becomes the same failure message as a thrown error. uploadXgToken uses the same chain but
 * discards its result, and each subscription goes to addDispose so the presenter's teardown can
 * cancel it.
 */
package cn.alvirex.yanxuan.mvp.login.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;

import cn.alvirex.yanxuan.app.util.ErrorHelper;
import cn.alvirex.yanxuan.mvp.common.model.entity.BaseResponse;
import cn.alvirex.yanxuan.mvp.common.model.entity.LoginEntity;
import cn.alvirex.yanxuan.mvp.common.util.FailedHttpException;
import cn.alvirex.yanxuan.mvp.common.util.ResponseErrorUtil;
import cn.alvirex.yanxuan.mvp.login.model.LoginRepository;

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
 * Each request reports its result through the given Message. str carries a tag string and obj
 * carries the body or an error text.
 */
public class LoginPresenter extends BasePresenter<LoginRepository> {
    /**
     * Handed to every ErrorHandleSubscriber and nulled in onDestroy.
     */
    private RxErrorHandler mErrorHandler;
    /**
     * Used only to turn a Throwable into display text in the failure callbacks.
     */
    private Context mContext;

    public LoginPresenter(Context context, AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(LoginRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
        this.mContext = context;
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        timber.log.Timber.d("onCreate");
    }

    public void sendLoginCode(RequestBody mobileNumber, final Message message) {
        // Subscription runs upward, so the later subscribeOn(mainThread) puts doOnSubscribe on the
        // main thread and the earlier subscribeOn(io) moves the request itself to a background
        // thread; observeOn brings onNext and onError back to the main thread, and
        // RetryWithDelay(0, 2) allows zero retries.
        mModel.requestLoginCode(mobileNumber)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> trackCodeDisposable(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> onCodeFinally())
                .subscribe(new ErrorHandleSubscriber<Response<LoginEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(Response<LoginEntity> response) {
                        // isSuccessful covers codes 200 to 299; anything else, such as a 400, goes
                        // through onError with the server's error text and code, so the view sees
                        // one failure tag for both HTTP and network errors.
                        if (response.isSuccessful()) {
                            message.str = "loginactivity_getcode_sucess";
                            message.obj = response.body();
                            message.handleMessageToTarget();
                        } else {
                            onError(new FailedHttpException(ResponseErrorUtil.getErrorMessage(response), response.code()));
                        }
                    }

                    // Overrides the subscriber's error handling without calling super, so the
                    // failure reaches the view only through the Message.
                    @Override
                    public void onError(Throwable t) {
                        message.str = "loginactivity_failed";
                        // obj carries a display text here, not a LoginEntity, so readers must
                        // check str before casting.
                        message.obj = ErrorHelper.getErrorMessage(mContext, t);
                        message.handleMessageToTarget();
                    }
                });
    }

    /**
     * Empty hook that doFinally runs after success, error or disposal.
     */
    private static void onCodeFinally() throws Exception {
    }

    /**
     * 都当订阅跟踪记录
     */
    private void trackCodeDisposable(Disposable disposable) throws Exception {
        addDispose(disposable);
    }

    public void login( Map<String, RequestBody> map, final Message message) {
        // Same chain as sendLoginCode; the map keys become multipart part names, and the success
        // tag differs so the view can tell a login result from a code result.
        mModel.requestLogin(map)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> trackLoginDisposable(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> onLoginFinally())
                .subscribe(new ErrorHandleSubscriber<Response<LoginEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(Response<LoginEntity> response) {
                        if (response.isSuccessful()) {
                            message.str = "loginactivity_login_sucess";
                            message.obj = response.body();
                            message.handleMessageToTarget();
                        } else {
                            onError(new FailedHttpException(ResponseErrorUtil.getErrorMessage(response), response.code()));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        message.str = "loginactivity_failed";
                        message.obj = ErrorHelper.getErrorMessage(mContext, t);
                        message.handleMessageToTarget();
                    }
                });
    }

    private static void onLoginFinally() throws Exception {
    }

    /**
     * 都当订阅跟踪记录
     */
    private void trackLoginDisposable(Disposable disposable) throws Exception {
        addDispose(disposable);
    }

    /**
     * Both callbacks are empty, so neither success nor failure reaches the view and message is not
     * written.
     */
    public void uploadXgToken(Message message, String xgToken) {
        mModel.setXgToken(xgToken)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> trackXgTokenDisposable(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> onXgTokenFinally())
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {

                    @Override
                    public void onNext(BaseResponse response) {

                    }

                    @Override
                    public void onError(Throwable t) {
                    }
                });
    }

    private static void onXgTokenFinally() throws Exception {
    }

    private void trackXgTokenDisposable(Disposable disposable) throws Exception {
        addDispose(disposable);
    }

    @Override
    public void onDestroy() {
        // Clearing mContext after super.onDestroy stops the presenter from holding the view's
        // Context once it is torn down.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mContext = null;
    }
}
