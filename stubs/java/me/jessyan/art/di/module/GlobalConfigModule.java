// Stand-in for MVPArt (me.jessyan.art): GlobalConfigModule, the options a ConfigModule sets.
package me.jessyan.art.di.module;

import android.app.Application;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.http.GlobalHttpHandler;
import me.jessyan.art.http.imageloader.glide.GlideImageLoaderStrategy;
import me.jessyan.art.http.log.RequestInterceptor;
import me.jessyan.art.integration.RepositoryManager;
import me.jessyan.art.integration.cache.IntelligentCache;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

public class GlobalConfigModule {
    public static class Builder {
        String baseUrl;
        GlobalHttpHandler httpHandler;
        ResponseErrorListener errorListener;
        ClientModule.OkhttpConfiguration okhttp;
        ClientModule.RetrofitConfiguration retrofit;
        AppModule.GsonConfiguration gson;
        ClientModule.RxCacheConfiguration rxCache;

        /** Request logging; NONE, the only level asked for, logs nothing. */
        public Builder printHttpLogLevel(RequestInterceptor.Level level) {
            return this;
        }

        public Builder baseurl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /** Images are loaded with Glide directly, so the strategy is not kept. */
        public Builder imageLoaderStrategy(GlideImageLoaderStrategy imageLoaderStrategy) {
            return this;
        }

        public Builder globalHttpHandler(GlobalHttpHandler handler) {
            this.httpHandler = handler;
            return this;
        }

        public Builder responseErrorListener(ResponseErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public Builder okhttpConfiguration(ClientModule.OkhttpConfiguration configuration) {
            this.okhttp = configuration;
            return this;
        }

        public Builder retrofitConfiguration(ClientModule.RetrofitConfiguration configuration) {
            this.retrofit = configuration;
            return this;
        }

        public Builder gsonConfiguration(AppModule.GsonConfiguration configuration) {
            this.gson = configuration;
            return this;
        }

        public Builder rxCacheConfiguration(ClientModule.RxCacheConfiguration configuration) {
            this.rxCache = configuration;
            return this;
        }

        /** Builds the AppComponent: Retrofit behind a RepositoryManager, the error handler and the caches. */
        public AppComponent build(Application app) {
            // Unlike MVPArt, whose Builder.build() takes no argument and returns a
            // GlobalConfigModule, this stub takes the Application and builds the AppComponent
            // itself: Retrofit comes from ClientModule, and each cache is an IntelligentCache
            // sized by its CacheType.
            return new AppComponent(new RepositoryManager(ClientModule.retrofit(app, this)),
                    new RxErrorHandler(app, errorListener), type -> new IntelligentCache<>(type.size));
        }
    }
}
