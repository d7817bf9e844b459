// Stand-in for MVPArt (me.jessyan.art): base presenter holding a repository and its Rx subscriptions.
package me.jessyan.art.mvp;

import android.arch.lifecycle.LifecycleObserver;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<M extends IModel> implements IPresenter, LifecycleObserver {
    protected M mModel;
    private CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter() {
    }

    public BasePresenter(M model) {
        this.mModel = model;
    }

    /** Keeps a subscription so that onDestroy can dispose it. */
    public void addDispose(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        if (mModel != null) mModel.onDestroy();
        mModel = null;
    }
}
