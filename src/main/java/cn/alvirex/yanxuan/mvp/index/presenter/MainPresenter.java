/*
 * Runs the main screen's two network calls through the MainRepository model and reports each
 * outcome back as a Message: an app version check, and submission of the XG push token. Each chain
 * subscribes on an IO thread, registers its subscription through addDispose and delivers on the
 * main thread. It then fills the Message's str key and obj payload before handleMessageToTarget
 * passes it to the view's handleMessage. The str keys set here are the exact strings MainActivity
 * switches on, so a changed spelling means the view no longer acts on that result. onDestroy nulls
 * the held references after the base teardown.
 */
package cn.alvirex.yanxuan.mvp.index.presenter;

import android.content.Context;

import cn.alvirex.yanxuan.app.util.ErrorHelper;
import cn.alvirex.yanxuan.mvp.common.model.MainRepository;
import cn.alvirex.yanxuan.mvp.common.model.entity.BaseResponse;
import cn.alvirex.yanxuan.mvp.common.model.entity.UpdateModel;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class MainPresenter extends BasePresenter<MainRepository> {

    private RxErrorHandler mErrorHandler;
    private RxPermissions mRxPermissions;
    private Context mContext;

    public MainPresenter(Context context, AppComponent appComponent, RxPermissions rxPermissions) {
        // The model is the MainRepository built by the app component's repository manager and
        // handed to the base class, which is where mModel below comes from.
        super(appComponent.repositoryManager().createRepository(MainRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
        this.mRxPermissions = rxPermissions;
        this.mContext = context;
    }


    /**
     * 判断是否更新
     */
    public void checkVersion(final Message message, String version) {
        mModel
                .checkVersion(version)
                .subscribeOn(Schedulers.io())//指定事件产生线程
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时的重试逻辑, 可以通过此处在 Throwable 合法的时候重试返回的 Observable, 然后将原始的 Observable 重新订阅一遍以达到重试逻辑
                .doOnSubscribe(disposable -> trackCheckVersionDisposable(disposable))//注册 RxJava 生命周期管理
                .subscribeOn(AndroidSchedulers.mainThread())//doOnSubscribe 在主线程执行
                .observeOn(AndroidSchedulers.mainThread())//指定回调线程
                .doFinally(() -> onCheckVersionFinally())
                .subscribe(new ErrorHandleSubscriber(mErrorHandler) {
                    @Override
                    public void onNext(Object response) {
                        // The subscriber is raw, so onNext receives Object; the cast presumes the
                        // repository emits an UpdateModel, and any other type throws
                        // ClassCastException here.
                        onVersionReceived((UpdateModel) response);

                    }

                    // The success key carries the UpdateModel as obj; MainActivity reads it back
                    // to compare the server version with the installed one.
                    public void onVersionReceived(UpdateModel updateModel) {
                        message.str = "home_check_version_success";
                        message.obj = updateModel;
                        message.handleMessageToTarget();
                    }

                    /**
                     * 这里可以根据项目的业务逻辑进行统一处理错误提示,如果不想根据某个业务需求单独处理某个错误,super.onError(e) 默认会提示错误信息
                     */
                    @Override
                    public void onError(Throwable t) {
                        // super.onError is not called, so the shared error handler does not report
                        // this failure; obj instead carries a readable message that ErrorHelper
                        // builds from the throwable and the context.
                        message.str = "home_check_version_failed";
                        message.obj = ErrorHelper.getErrorMessage(mContext, t);
                        message.handleMessageToTarget();
                    }
                });
    }

    private static void onCheckVersionFinally() throws Exception {
    }

    private void trackCheckVersionDisposable(Disposable disposable) throws Exception {
        // Adds the subscription to the base presenter's disposables through addDispose, so the
        // base lifecycle can cancel it along with the presenter.
        addDispose(disposable);
    }


    /**
     * 通过信鸽token登录
     */
    public void loginWithXgToken(final Message message, String token) {
        mModel.setXgToken(token).subscribeOn(Schedulers.io())//指定事件产生线程
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时的重试逻辑, 可以通过此处在 Throwable 合法的时候重试返回的 Observable, 然后将原始的 Observable 重新订阅一遍以达到重试逻辑
                .doOnSubscribe(disposable -> trackLoginDisposable(disposable))//注册 RxJava 生命周期管理
                .subscribeOn(AndroidSchedulers.mainThread())//doOnSubscribe 在主线程执行
                .observeOn(AndroidSchedulers.mainThread())//指定回调线程
                .doFinally(() -> onLoginFinally())
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        message.str = "xinge_login_sucess";
                        message.obj = response;
                        message.handleMessageToTarget();
                    }

                    /**
                     * 这里可以根据项目的业务逻辑进行统一处理错误提示,如果不想根据某个业务需求单独处理某个错误,super.onError(e) 默认会提示错误信息
                     */
                    @Override
                    public void onError(Throwable t) {
                        // Unlike the version check, the shared error handler runs first; the view
                        // then gets the failure key with no obj payload.
                        super.onError(t);
                        message.str = "xinge_login_failed";
                        message.handleMessageToTarget();
                    }
                });
    }

    private static void onLoginFinally() throws Exception {
    }

    private void trackLoginDisposable(Disposable disposable) throws Exception {
        addDispose(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // References are dropped after super.onDestroy, so the presenter keeps neither the context
        // nor the error handler once the view is gone.
        mErrorHandler = null;
        mRxPermissions = null;
        mContext = null;
    }

}
