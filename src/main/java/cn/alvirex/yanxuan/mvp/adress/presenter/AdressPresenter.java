/*
 * Runs the address requests from AdressRepository and reports each outcome to the view through the
 * Message the caller hands in. Every public method subscribes on the IO scheduler, passes its
 * Disposable to the base presenter through addDispose, observes on the main thread, and turns a
 * non-2xx Response into a FailedHttpException that takes the same onError path as a transport
 * failure. Success writes an operation key into message.str and the body into message.obj; every
 * failure writes "my_adress_faild" and a readable error text. Calls must come before onDestroy,
 * which clears the handler and Context they rely on.
 */
package cn.alvirex.yanxuan.mvp.adress.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;

import cn.alvirex.yanxuan.app.util.ErrorHelper;
import cn.alvirex.yanxuan.mvp.adress.model.AddressBean;
import cn.alvirex.yanxuan.mvp.adress.model.AdressRepository;
import cn.alvirex.yanxuan.mvp.common.model.entity.MyAdressEntity;
import cn.alvirex.yanxuan.mvp.common.util.FailedHttpException;
import cn.alvirex.yanxuan.mvp.common.util.ResponseErrorUtil;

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

import okhttp3.RequestBody;

import retrofit2.Response;

public class AdressPresenter extends BasePresenter<AdressRepository> {
    private Context mContext;
    /**
     * Given to every ErrorHandleSubscriber built below; set to null in onDestroy.
     */
    private RxErrorHandler mErrorHandler;
    private RxPermissions mRxPermissions;

    /**
     * The repository comes from the app component's repository manager and is passed to
     * BasePresenter, which exposes it to the methods below as mModel.
     */
    public AdressPresenter(AppComponent appComponent, Context context, RxPermissions rxPermissions) {
        super(appComponent.repositoryManager().createRepository(AdressRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();

        this.mRxPermissions = rxPermissions;
        this.mRxPermissions = rxPermissions;

        this.mContext = context;
    }

    /**
     * Only logs; it runs when this presenter is registered as an observer of a lifecycle that
     * reaches ON_CREATE.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    void onCreate() {
        timber.log.Timber.d("onCreate");
    }


    public void loadAdressList(Message message) {
        // The chain order matters: the first subscribeOn puts the request on IO, while
        // doOnSubscribe sits above the second subscribeOn, so the disposable is registered on the
        // main thread; observeOn then delivers onNext and onError there so the Message can reach
        // the view.
        mModel.getAdressList()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable ->
                        trackAdressListLoad(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() ->
                        finishLoadAdressList())
                .subscribe(new ErrorHandleSubscriber<Response<List<MyAdressEntity>>>(mErrorHandler) {

                    @Override
                    public void onNext(Response<List<MyAdressEntity>> response) {
                        // isSuccessful holds only for codes 200 to 299; a 404, for example,
                        // becomes a FailedHttpException carrying 404 and the parsed error message.
                        if (response.isSuccessful()) {
                            message.str = "my_adress_list";
                            message.obj = response.body();
                            message.handleMessageToTarget();
                        } else {
                            // Calls the override below directly, so an HTTP error and a network
                            // error reach the view in the same shape.
                            onError(new FailedHttpException(ResponseErrorUtil.getErrorMessage(response), response.code()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        message.str = "my_adress_faild";
                        // ErrorHelper needs mContext to build the text, so this callback must
                        // arrive before onDestroy clears it.
                        message.obj = ErrorHelper.getErrorMessage(mContext, e);
                        message.handleMessageToTarget();
                    }
                });
    }

    /**
     * Run by doFinally once the stream completes, fails or is disposed; the body is empty.
     */
    private static void finishLoadAdressList() throws Exception {

    }

    /**
     * Lets the doOnSubscribe lambda register the subscription with the base presenter's
     * addDispose.
     */
    private void trackAdressListLoad(Disposable disposable) throws Exception {
        addDispose(disposable);
    }

    /**
     * 保存地址
     */
    public void saveAdress(Message message, Map<String, RequestBody> map, int id) {
        // The id goes unchanged to the repository: -1 creates an address, any other value updates
        // the one with that id.
        mModel.addAdressList(map, id)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable ->
                        trackAdressSave(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() ->
                        finishSaveAdress())
                .subscribe(new ErrorHandleSubscriber<Response<Object>>(mErrorHandler) {

                    @Override
                    public void onNext(Response<Object> response) {
                        if (response.isSuccessful()) {
                            // deleteAdress reports success with this same key, so the view treats
                            // a save and a delete alike.
                            message.str = "my_adress_update";
                            message.obj = response.body();
                            message.handleMessageToTarget();
                        } else {
                            onError(new FailedHttpException(ResponseErrorUtil.getErrorMessage(response), response.code()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        message.str = "my_adress_faild";
                        message.obj = ErrorHelper.getErrorMessage(mContext, e);
                        message.handleMessageToTarget();
                    }
                });
    }

    private static void finishSaveAdress() throws Exception {

    }

    private void trackAdressSave(Disposable disposable) throws Exception {
        addDispose(disposable);
    }

    /**
     * 删除地址, answered on the keys a save uses
     */
    public void deleteAdress(Message message, int id) {
        // Unlike the other requests this one has no retryWhen and no doFinally step; the
        // disposable is registered directly through the method reference.
        mModel.deleteAdress(id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::addDispose)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<Response<Object>>(mErrorHandler) {

                    @Override
                    public void onNext(Response<Object> response) {
                        if (response.isSuccessful()) {
                            message.str = "my_adress_update";
                            message.obj = response.body();
                            message.handleMessageToTarget();
                        } else {
                            onError(new FailedHttpException(ResponseErrorUtil.getErrorMessage(response), response.code()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        message.str = "my_adress_faild";
                        message.obj = ErrorHelper.getErrorMessage(mContext, e);
                        message.handleMessageToTarget();
                    }
                });
    }

    /**
     * 获取地址
     */
    public void loadAdress(Message message) {
        // Fetches the province list whose nested CityBean and AreaBean entries feed the three
        // picker adapters.
        mModel.getAdress()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable ->
                        trackAdressLoad(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() ->
                        finishLoadAdress())
                .subscribe(new ErrorHandleSubscriber<Response<List<AddressBean>>>(mErrorHandler) {

                    @Override
                    public void onNext(Response<List<AddressBean>> response) {
                        if (response.isSuccessful()) {
                            // A distinct key lets the view tell this region data apart from the
                            // saved-address list answered under "my_adress_list".
                            message.str = "my_adress_get";
                            message.obj = response.body();
                            message.handleMessageToTarget();
                        } else {
                            onError(new FailedHttpException(ResponseErrorUtil.getErrorMessage(response), response.code()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        message.str = "my_adress_faild";
                        message.obj = ErrorHelper.getErrorMessage(mContext, e);
                        message.handleMessageToTarget();
                    }
                });
    }

    private static void finishLoadAdress() throws Exception {

    }

    private void trackAdressLoad(Disposable disposable) throws Exception {
        addDispose(disposable);
    }


    @Override
    public void onDestroy() {
        // The base class is called first, then the handler and Context are dropped so the
        // presenter holds no Context once destroyed.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mContext = null;
    }
}
