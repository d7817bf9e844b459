// Stand-in for MVPArt (me.jessyan.art): GlobalConfigModule, the options a ConfigModule sets.
package me.jessyan.art.a.b;

import android.app.Application;

import me.jessyan.art.http.b_2;
import me.jessyan.art.http.imageloader.glide.c;
import me.jessyan.art.http.log.RequestInterceptor;
import me.jessyan.art.integration.RepositoryManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

public class n {
    public static class a_2 {
        String baseUrl;
        b_2 httpHandler;
        ResponseErrorListener errorListener;
        f.a_2 okhttp;
        f.b_2 retrofit;
        me.jessyan.art.a.b.a_2.a_3 gson;
        f.RxCacheConfiguration rxCache;

        /** Request logging; NONE, the only level asked for, logs nothing. */
        public a_2 a(RequestInterceptor.Level level) {
            return this;
        }

        public a_2 bS(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /** Image loading goes through GlideArt directly, so the strategy is not kept. */
        public a_2 a(c imageLoaderStrategy) {
            return this;
        }

        public a_2 a(b_2 handler) {
            this.httpHandler = handler;
            return this;
        }

        public a_2 a(ResponseErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public a_2 a(f.a_2 configuration) {
            this.okhttp = configuration;
            return this;
        }

        public a_2 a(f.b_2 configuration) {
            this.retrofit = configuration;
            return this;
        }

        public a_2 a(me.jessyan.art.a.b.a_2.a_3 configuration) {
            this.gson = configuration;
            return this;
        }

        public a_2 a(f.RxCacheConfiguration configuration) {
            this.rxCache = configuration;
            return this;
        }

        /** Builds the AppComponent: Retrofit behind a RepositoryManager, the error handler and the caches. */
        public me.jessyan.art.di.component.AppComponent build(Application app) {
            return new me.jessyan.art.di.component.AppComponent(new RepositoryManager(f.retrofit(app, this)),
                    new RxErrorHandler(app, errorListener), type -> new me.jessyan.art.integration.a.c<>(type.size));
        }
    }
}
