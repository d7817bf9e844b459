/*
 * Adds to the framework fragment contract a lazyLoad hook that is called when the fragment is
 * shown.
 */
package cn.alvirex.yanxuan.app.base;

import android.os.Bundle;

import me.jessyan.art.base.delegate.IFragment;
import me.jessyan.art.mvp.IPresenter;

public interface LazyLoadable<P extends IPresenter> extends IFragment<P> {
    /**
     * 视图加载
     * @param savedInstanceState
     */
    void lazyLoad(Bundle savedInstanceState);
}
