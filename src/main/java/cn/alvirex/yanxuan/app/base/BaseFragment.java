/*
 * Base fragment for the app. It builds its fragment-scoped cache on demand and records its context
 * and activity on attach. It hands view creation to initView. onViewStateRestored stores the
 * restored bundle and obtains a presenter if none is set. Each later show through a fragment
 * transaction calls lazyLoad with that stored bundle, so loading is deferred until the fragment is
 * visible.
 */
package cn.alvirex.yanxuan.app.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.jessyan.art.integration.cache.Cache;
import me.jessyan.art.integration.cache.CacheType;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.utils.ArtUtils;

public abstract class BaseFragment<P extends IPresenter> extends Fragment implements LazyLoadable<P> {
    protected final String TAG = this.getClass().getSimpleName();
    protected P presenter;

    protected Activity mActivity;
    protected Context mContext;

    private Cache<String, Object> cache;

    /**
     * Uses getActivity, so it needs the fragment to be attached; synchronized so the cache is
     * built only once.
     */
    @NonNull
    @Override
    public synchronized Cache<String, Object> provideCache() {
        if (cache == null) {
            cache = ArtUtils.obtainAppComponentFromContext(getActivity()).cacheFactory().build(CacheType.FRAGMENT_CACHE); // 这里可以自己自定义 CacheType
        }

        return cache;
    }

    private boolean isDestroyed = false;

    /**
     * The bundle from the latest onViewStateRestored, which may be null; it is handed to lazyLoad
     * on each show.
     */
    Bundle savedState;

    public boolean useEventBus() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A null context falls back to the hosting activity.
        if (context != null) {
            mContext = context;
        } else {
            mContext = getActivity();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        savedState = savedInstanceState;
        if (presenter == null) {
            presenter = obtainPresenter();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on every change to shown, not only the first, so lazyLoad may run many times;
        // hiding does not trigger it.
        if (hidden == false) {
            lazyLoad(savedState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
    }
}
