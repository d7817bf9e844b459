// Stand-in for MVPArt (me.jessyan.art): what the framework calls on an Activity.
package me.jessyan.art.base.delegate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import me.jessyan.art.integration.cache.Cache;
import me.jessyan.art.mvp.IPresenter;

public interface IActivity<P extends IPresenter> {
    @NonNull
    Cache<String, Object> provideCache();

    /** The content layout id, or 0 for none. */
    int initView(@Nullable Bundle savedInstanceState);

    void initData(@Nullable Bundle savedInstanceState);

    /** Called by the framework before initData; may return null. */
    @Nullable
    P obtainPresenter();

    void setPresenter(@Nullable P presenter);

    boolean useEventBus();

    /** True: the framework's fragment callbacks are registered on this Activity. */
    boolean useFragment();
}
