// Stand-in for MVPArt (me.jessyan.art): what the framework calls on a Fragment.
package me.jessyan.art.base.delegate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.jessyan.art.integration.cache.Cache;
import me.jessyan.art.mvp.IPresenter;

public interface IFragment<P extends IPresenter> {
    @NonNull
    Cache<String, Object> provideCache();

    View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /** Called by the framework once the fragment's view exists. */
    void initData(@Nullable Bundle savedInstanceState);

    /** Called by the framework when the fragment is created; may return null. */
    @Nullable
    P obtainPresenter();

    void setPresenter(@Nullable P presenter);
}
