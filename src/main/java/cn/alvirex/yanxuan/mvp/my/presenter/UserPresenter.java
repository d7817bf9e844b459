/*
 * Runs the user-account requests behind the "my" screens: profile, order counts, nickname and
 * avatar changes, file upload, feedback, version check and footprint list, create and delete. Each
 * request method takes a Message from the caller and gets an Observable from UserRepository. It
 * runs the call on the io scheduler and, on the main thread, sets message.str to a fixed success
 * or failure key and message.obj to the payload or error text, then hands the message to its
 * target. Subscriptions are registered with the base presenter through addDispose. After onDestroy
 * clears the context, failures are no longer reported.
 */
package cn.alvirex.yanxuan.mvp.my.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.alvirex.yanxuan.app.util.ErrorHelper;
import cn.alvirex.yanxuan.app.util.MultipartUtil;
import cn.alvirex.yanxuan.mvp.common.model.entity.FootPrintList;
import cn.alvirex.yanxuan.mvp.common.model.entity.OrderCount;
import cn.alvirex.yanxuan.mvp.common.model.entity.UploadModel;
import cn.alvirex.yanxuan.mvp.common.model.entity.UserInfo;

import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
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

public class UserPresenter extends BasePresenter<UserRepository> {
    /**
     * Given to every ErrorHandleSubscriber built here; it comes from the AppComponent, so all
     * requests share the app-wide handler.
     */
    private RxErrorHandler mErrorHandler;
    private RxPermissions mRxPermissions;
    /**
     * Read only by the onError branches to resolve an error message. It is null after onDestroy,
     * which silences every later failure report.
     */
    private Context mContext;

    public UserPresenter(AppComponent appComponent,
                         Context mContext,
                         RxPermissions mRxPermissions) {
        // The repository becomes mModel through the base class. The app's repository manager
        // creates it and passes itself in, so the repository can build Retrofit services.
        super(appComponent.repositoryManager().createRepository(UserRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
        this.mRxPermissions = mRxPermissions;
        this.mContext = mContext;
    }

    public void upload(Message message, File file) {
        // The io subscribeOn nearest the source runs the network call off the main thread. The
        // later mainThread subscribeOn only affects the doOnSubscribe above it, so addDispose runs
        // on the main thread. observeOn delivers onNext and onError on the main thread, where
        // views may be touched. RetryWithDelay(0, 2) allows zero retries, so the first error goes
        // straight to onError.
        mModel.upload(file)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> addDispose(disposable))//添加进事务
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                }).subscribe(new ErrorHandleSubscriber<UploadModel>(mErrorHandler) {
            @Override
            public void onNext(UploadModel obj) {
                // The receiving target tells results apart by this str key; obj carries the
                // UploadModel from the server.
                message.str = "user_upload_file_success";
                message.obj = obj;
                message.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                // A failure reaches the target only when the context is still set and ErrorHelper
                // gives a non-empty text for this error. Otherwise nothing is sent, so a caller
                // waiting for a reply gets none. The target receives t.getLocalizedMessage(), not
                // the ErrorHelper text.
                if (mContext != null && !TextUtils.isEmpty(ErrorHelper.getErrorMessage(mContext, t))) {
                    Log.e("TAG", "  upload  ************ " + t.toString());
                    message.str = "user_upload_file_failed";
                    message.obj = t.getLocalizedMessage();
                    message.handleMessageToTarget();
                }
            }
        });
    }

    /**
     * Loads the current user's profile and answers with my_fragment_user_info_success and the
     * UserInfo, or the failed key with the error text under the same context check as every
     * request here.
     */
    public void userInfo(Message message) {
        mModel.userInfo()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> addDispose(disposable))//添加进事务
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                }).subscribe(new ErrorHandleSubscriber<UserInfo>(mErrorHandler) {
            @Override
            public void onNext(UserInfo obj) {
                message.str = "my_fragment_user_info_success";
                message.obj = obj;
                message.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                if (mContext != null && !TextUtils.isEmpty(ErrorHelper.getErrorMessage(mContext, t))) {
                    message.str = "my_fragment_user_info_failed";
                    message.obj = t.getLocalizedMessage();
                    message.handleMessageToTarget();
                }
            }
        });
    }

    /**
     * Fetches the per-status order counts and answers with the OrderCount on success.
     */
    public void orderCount(Message message) {
        mModel.orderCount()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> addDispose(disposable))//添加进事务
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                }).subscribe(new ErrorHandleSubscriber<OrderCount>(mErrorHandler) {
            @Override
            public void onNext(OrderCount orderCount) {
                message.str = "my_activity_order_count_success";
                message.obj = orderCount;
                message.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                if (mContext != null && !TextUtils.isEmpty(ErrorHelper.getErrorMessage(mContext, t))) {
                    message.str = "my_activity_order_count_failed";
                    message.obj = t.getLocalizedMessage();
                    message.handleMessageToTarget();
                }
            }
        });
    }

    /**
     * Sends the new nickname as a JSON body built by the repository. On success, obj holds
     * whatever the server response was parsed into, untyped.
     */
    public void updateNickName(Message message, String nickName) {
        mModel.updateNickName(nickName)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> addDispose(disposable))//添加进事务
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                }).subscribe(new ErrorHandleSubscriber<Object>(mErrorHandler) {
            @Override
            public void onNext(Object obj) {
                message.str = "my_activity_update_nick_name_success";
                message.obj = obj;
                message.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                if (mContext != null && !TextUtils.isEmpty(ErrorHelper.getErrorMessage(mContext, t))) {
                    message.str = "my_activity_update_nick_name_failed";
                    message.obj = t.getLocalizedMessage();
                    message.handleMessageToTarget();
                }
            }
        });
    }

    /**
     * imageToken is sent as the avatar value. On success only the key is set, so message.obj keeps
     * whatever the caller put there before.
     */
    public void updateAvatar(Message message, String imageToken) {
        mModel.updateAvatar(imageToken)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> addDispose(disposable))//添加进事务
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                }).subscribe(new ErrorHandleSubscriber<Object>(mErrorHandler) {
            @Override
            public void onNext(Object obj) {
                // obj is deliberately left unchanged, unlike in most handlers here.
                message.str = "my_activity_update_avatar_success";
                message.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                if (mContext != null && !TextUtils.isEmpty(ErrorHelper.getErrorMessage(mContext, t))) {
                    Log.e("TAG", "   updateAvatar ************ " + t.toString());
                    message.str = "my_activity_update_avatar_failed";
                    message.obj = t.getLocalizedMessage();
                    message.handleMessageToTarget();
                }
            }
        });
    }

    /**
     * Submits free-text feedback. As with updateAvatar, a success sets only the key and leaves
     * message.obj as the caller set it.
     */
    public void feedback(Message message, String content) {
        mModel.feedback(content)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> addDispose(disposable))//添加进事务
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                }).subscribe(new ErrorHandleSubscriber<Object>(mErrorHandler) {
            @Override
            public void onNext(Object obj) {
                message.str = "my_activity_feedback_success";
                message.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                if (mContext != null && !TextUtils.isEmpty(ErrorHelper.getErrorMessage(mContext, t))) {
                    Log.e("TAG", "   feedback ************ " + t.toString());
                    message.str = "my_activity_feedback_failed";
                    message.obj = t.getLocalizedMessage();
                    message.handleMessageToTarget();
                }
            }
        });
    }

    /**
     * version is passed through to the repository unchanged, as a string.
     */
    public void checkVersion(Message message, String version) {
        // The repository emits an UpdateModel, but it reaches onNext typed as Object, so the
        // receiver must cast message.obj itself.
        mModel.checkVersion(version)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> addDispose(disposable))//添加进事务
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                }).subscribe(new ErrorHandleSubscriber<Object>(mErrorHandler) {
            @Override
            public void onNext(Object obj) {
                message.str = "my_activity_about_check_version_success";
                message.obj = obj;
                message.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                if (mContext != null && !TextUtils.isEmpty(ErrorHelper.getErrorMessage(mContext, t))) {
                    Log.e("TAG", "   checkVersion ************ " + t.toString());
                    message.str = "my_activity_about_check_version_failed";
                    message.obj = t.getLocalizedMessage();
                    message.handleMessageToTarget();
                }
            }
        });
    }

    /**
     * Requests one page of the browsing footprints. The repository turns both ints into strings,
     * and on success obj is the FootPrintList for that page.
     */
    public void footprints(Message message, int page, int perPage) {
        mModel.footprint_list(page, perPage)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> addDispose(disposable))//添加进事务
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                }).subscribe(new ErrorHandleSubscriber<FootPrintList>(mErrorHandler) {
            @Override
            public void onNext(FootPrintList obj) {
                message.str = "foot_list_activity_success";
                message.obj = obj;
                message.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                if (mContext != null && !TextUtils.isEmpty(ErrorHelper.getErrorMessage(mContext, t))) {
                    Log.e("TAG", "   footprints ************ " + t.toString());
                    message.str = "foot_list_activity_failed";
                    message.obj = t.getLocalizedMessage();
                    message.handleMessageToTarget();
                }
            }
        });
    }

    public void create_footprint(Message message, String item_id, String title, String price, String pic_url) {
        // The four text fields are collected under the server's form names and then turned into a
        // name-to-RequestBody map, so they go out as separate multipart parts.
        Map<String, String> map = new HashMap<>();
        map.put("item_id", item_id);
        map.put("title", title);
        map.put("price", price);
        map.put("pic_url", pic_url);
        Map<String, RequestBody> params = MultipartUtil.toRequestBodyMap(map);
        mModel.create_footprint(params)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> addDispose(disposable))//添加进事务
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                }).subscribe(new ErrorHandleSubscriber<Object>(mErrorHandler) {
            @Override
            public void onNext(Object obj) {
                message.str = "foot_create_activity_success";
                message.obj = obj;
                message.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                if (mContext != null && !TextUtils.isEmpty(ErrorHelper.getErrorMessage(mContext, t))) {
                    Log.e("TAG", "   create_footprint ************ " + t.toString());
                    message.str = "foot_create_activity_failed";
                    message.obj = t.getLocalizedMessage();
                    message.handleMessageToTarget();
                }
            }
        });
    }

    public void delete_footprint(Message message, List<Integer> ids) {
        // The ids list is wrapped in a one-key object, so ids [3, 7] become {"ids":[3,7]}. It is
        // sent as a UTF-8 JSON body rather than as form fields.
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("ids", ids);
        String json = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        mModel.delete_footprint(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> addDispose(disposable))//添加进事务
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                }).subscribe(new ErrorHandleSubscriber<Object>(mErrorHandler) {
            @Override
            public void onNext(Object obj) {
                message.str = "foot_delete_activity_success";
                message.obj = obj;
                message.handleMessageToTarget();
            }

            @Override
            public void onError(Throwable t) {
                if (mContext != null && !TextUtils.isEmpty(ErrorHelper.getErrorMessage(mContext, t))) {
                    Log.e("TAG", "   delete_footprint ************ " + t.toString());
                    message.str = "foot_delete_activity_failed";
                    message.obj = t.getLocalizedMessage();
                    message.handleMessageToTarget();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The base class is torn down first. Nulling mContext afterwards makes the null check in
        // every onError skip any failure that still arrives.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mContext = null;
    }
}
