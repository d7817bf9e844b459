// Stand-in for MVPArt (me.jessyan.art): AppComponent, the app-wide objects the framework built.
package me.jessyan.art.di.component;

import me.jessyan.art.integration.cache.Cache;
import me.jessyan.art.mvp.IRepositoryManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class AppComponent {
    private final IRepositoryManager repositoryManager;
    private final RxErrorHandler rxErrorHandler;
    private final Cache<String, Object> extras;
    private final Cache.Factory cacheFactory;

    public AppComponent(IRepositoryManager repositoryManager, RxErrorHandler rxErrorHandler, Cache.Factory cacheFactory) {
        this.repositoryManager = repositoryManager;
        this.rxErrorHandler = rxErrorHandler;
        this.cacheFactory = cacheFactory;
        this.extras = cacheFactory.build(me.jessyan.art.integration.cache.CacheType.EXTRAS);
    }

    /** The repository manager. */
    public IRepositoryManager repositoryManager() {
        return repositoryManager;
    }

    /** The RxErrorHandler, which hands errors to the configured ResponseErrorListener. */
    public RxErrorHandler rxErrorHandler() {
        return rxErrorHandler;
    }

    /** App-wide extras. */
    public Cache<String, Object> extras() {
        return extras;
    }

    public Cache.Factory cacheFactory() {
        return cacheFactory;
    }
}
