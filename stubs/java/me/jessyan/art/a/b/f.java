// Stand-in for MVPArt (me.jessyan.art): ClientModule, builds OkHttp and Retrofit from the GlobalConfigModule.
package me.jessyan.art.a.b;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.GsonBuilder;

import me.jessyan.art.http.log.RequestInterceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class f {
    public interface a_2 {
        void configOkhttp(@NonNull Context context, @NonNull OkHttpClient.Builder builder);
    }

    public interface b_2 {
        void configRetrofit(@NonNull Context context, @NonNull Retrofit.Builder builder);
    }

    public interface RxCacheConfiguration {
        /** Returns the RxCache to use, or null to keep the default. */
        io.rx_cache2.internal.a_2 configRxCache(Context context, io.rx_cache2.internal.a_2.a_3 builder);
    }

    static Retrofit retrofit(Application app, n.a_2 config) {
        OkHttpClient.Builder client = new OkHttpClient.Builder().addInterceptor(new RequestInterceptor(config.httpHandler));
        if (config.okhttp != null) config.okhttp.configOkhttp(app, client);
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(config.baseUrl).client(client.build());
        if (config.retrofit != null) config.retrofit.configRetrofit(app, builder);
        GsonBuilder gson = new GsonBuilder();
        if (config.gson != null) config.gson.configGson(app, gson);
        if (config.rxCache != null) config.rxCache.configRxCache(app, new io.rx_cache2.internal.a_2.a_3());
        return builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson.create())).build();
    }
}
