/*
 * Presenter over a HomeRepository model that logs when its lifecycle owner is created and drops
 * its context and error handler references on destroy.
 */
package cn.alvirex.yanxuan.mvp.demo;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;

import timber.log.Timber;

import cn.alvirex.yanxuan.mvp.home.model.HomeRepository;

import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class DemoPresenter extends BasePresenter<HomeRepository> {
    private Context mContext;
    private RxErrorHandler mErrorHandler;


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {

        Timber.d("onCreate");
    }



    @Override
    public void onDestroy() {
        // The base cleanup runs first, then the local references are released.
        super.onDestroy();
        this.mErrorHandler = null;

        this.mContext = null;
    }
}
