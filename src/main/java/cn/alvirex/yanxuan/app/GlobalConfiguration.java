/*
 * Supplies the framework's global setup. applyOptions fills the GlobalConfigModule builder with
 * the base URL, Glide image loading, the HTTP handler, the error listener, and callbacks that tune
 * Retrofit, OkHttp, Gson and RxCache. The three inject methods each add one callback
 * implementation, for the application, for activities and for fragments. The lambdas only forward
 * to the static helpers below, so those helpers run whenever the framework builds each client, not
 * while applyOptions itself runs.
 */
package cn.alvirex.yanxuan.app;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import cn.alvirex.yanxuan.app.util.ResponseConverterFactory;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.art.di.module.GlobalConfigModule;
import me.jessyan.art.base.delegate.AppLifecycles;
import me.jessyan.art.http.imageloader.glide.GlideImageLoaderStrategy;
import me.jessyan.art.http.log.RequestInterceptor;
import me.jessyan.art.integration.ConfigModule;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class GlobalConfiguration implements ConfigModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlobalConfigModule.Builder builder) {

        // NONE turns off the request interceptor's HTTP logging for every request.
        builder.printHttpLogLevel(RequestInterceptor.Level.NONE);//不显示日志
        builder.baseurl(cn.alvirex.yanxuan.app.common.url.AppDefaults.getBaseUrl())
                .imageLoaderStrategy(new GlideImageLoaderStrategy()) // 加载图片
                .globalHttpHandler(new GlobalHttpHandlerImpl(context)) // 处理与解析http返回的结果,以及初始化请求头的信息
                .responseErrorListener(new ResponseErrorListenerImpl())

                .retrofitConfiguration((appContext, retrofitBuilder) -> { // 配置retrofit
                    configureRetrofit(appContext, retrofitBuilder);
                }).okhttpConfiguration((appContext, okHttpBuilder) -> { // 设置okhttp参数
                    configureOkHttp(appContext, okHttpBuilder);
                }).gsonConfiguration((appContext, gson) -> { // 配置gson
                    configureGson(appContext, gson);
                }).rxCacheConfiguration((appContext, rxCacheBuilder) -> {

                    // The value from configureRxCache is returned to the framework as this
                    // callback's result; the only change made to the builder is the expired-data
                    // flag.
                    return configureRxCache(appContext, rxCacheBuilder);

                });
    }

    private static void configureGson(Context context, com.google.gson.GsonBuilder gson) {
        // serializeNulls writes null fields as JSON null instead of dropping them.
        // enableComplexMapKeySerialization writes maps whose keys are objects as arrays of
        // key/value pairs rather than calling toString on the keys.
        gson.serializeNulls().enableComplexMapKeySerialization();
    }

    private static void configureRetrofit(Context context, Retrofit.Builder builder) {
        // Retrofit asks converter factories in the order they were added, and the first one to
        // return a converter wins. ResponseConverterFactory therefore gets first pick of every
        // type, and Gson, which accepts any type, only sees what the first factory declines.
        builder.addConverterFactory(new ResponseConverterFactory());
        builder.addConverterFactory(GsonConverterFactory.create());
    }

    private static void configureOkHttp(Context context, OkHttpClient.Builder builder) {
        // Only the write timeout is changed; connect and read timeouts keep OkHttp's defaults.
        builder.writeTimeout(10, TimeUnit.SECONDS);

        // Both managers attach to this shared builder, so every OkHttp client built from it also
        // goes through progress tracking and runtime URL replacement.
        ProgressManager.getInstance().with(builder);
        RetrofitUrlManager.getInstance().with(builder);
    }

    private static io.rx_cache2.internal.RxCache configureRxCache(Context context, io.rx_cache2.internal.RxCache.Builder builder) {
        builder.useExpiredDataIfLoaderNotAvailable(true);
        return null;
    }

    @Override
    public void injectAppLifecycle(@NonNull Context context, @NonNull List<AppLifecycles> list) {
        list.add(new AppLifecyclesImpl());
    }

    @Override
    public void injectActivityLifecycle(@NonNull Context context, @NonNull List<Application.ActivityLifecycleCallbacks> list) {
        list.add(new ActivityLifecycleCallbacksImpl());
    }

    @Override
    public void injectFragmentLifecycle(@NonNull Context context, @NonNull List<FragmentManager.FragmentLifecycleCallbacks> list) {
        list.add(new FragmentLifecycleCallbacksImpl());
    }
}
