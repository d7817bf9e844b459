// Stand-in for MVPArt (me.jessyan.art): ClientModule, builds OkHttp and Retrofit from the GlobalConfigModule.
package me.jessyan.art.di.module;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.GsonBuilder;

import me.jessyan.art.http.log.RequestInterceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ClientModule {
    public interface OkhttpConfiguration {
        void configOkhttp(@NonNull Context context, @NonNull OkHttpClient.Builder builder);
    }

    public interface RetrofitConfiguration {
        void configRetrofit(@NonNull Context context, @NonNull Retrofit.Builder builder);
    }

    public interface RxCacheConfiguration {
        /** Returns the RxCache to use, or null to keep the default. */
        io.rx_cache2.internal.RxCache configRxCache(Context context, io.rx_cache2.internal.RxCache.Builder builder);
    }

    /**
     * Unlike the library, which skips configurations left unset, this stub calls all four
     * unconditionally, and it drops the RxCache that configRxCache returns.
     */
    static Retrofit retrofit(Application app, GlobalConfigModule.Builder config) {
        OkHttpClient.Builder client = new OkHttpClient.Builder().addInterceptor(new RequestInterceptor(config.httpHandler));
        config.okhttp.configOkhttp(app, client);
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(config.baseUrl).client(client.build());
        config.retrofit.configRetrofit(app, builder);
        GsonBuilder gson = new GsonBuilder();
        config.gson.configGson(app, gson);
        config.rxCache.configRxCache(app, new io.rx_cache2.internal.RxCache.Builder());
        return builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson.create())).build();
    }
}
