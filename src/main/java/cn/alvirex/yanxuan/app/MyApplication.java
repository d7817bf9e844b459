/*
 * Application entry point. It creates the framework's AppDelegate in attachBaseContext, forwards
 * onCreate and onTerminate to it, and exposes the delegate's AppComponent. onCreate then stores a
 * static instance for getAppContext and starts X5 web-kernel setup on a separate thread. Still on
 * the main thread, it initialises Bugly crash reporting, a Timber tree, the Youzan SDK and Fresco.
 * Because attachBaseContext runs before onCreate, the delegate exists by the time onCreate
 * forwards to it.
 */
package cn.alvirex.yanxuan.app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.mcxiaoke.packer.helper.PackerNg;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdkx5.YouZanSDKX5Adapter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import me.jessyan.art.base.App;
import me.jessyan.art.base.delegate.AppDelegate;
import me.jessyan.art.base.delegate.AppLifecycles;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.utils.Preconditions;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class MyApplication extends MultiDexApplication implements App {

    private AppLifecycles appDelegate;

    private static MyApplication instance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs multidex before the delegate is constructed, so its classes can load from
        // secondary dex files.
        MultiDex.install(base);
        // The null check keeps a second call from replacing a delegate that already holds state.
        if (appDelegate == null)
            appDelegate = new AppDelegate(base);
        appDelegate.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (appDelegate != null)
            appDelegate.onCreate(this);
        // instance is set only after the delegate's onCreate, so code running inside that call
        // still gets null from getAppContext.
        instance = this;

        // X5 setup runs on its own thread so onCreate is not blocked. Nothing waits for it, so it
        // can still be running when the Youzan SDK is set up with its X5 adapter.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initX5Environment();
            }
        }).start();

        initCrashReport();
        initLogger();
        initYouzanSdk();

        com.facebook.drawee.backends.pipeline.Fresco.initialize(this);
        RetrofitUrlManager.getInstance().setDebug(true);
    }

    private void initYouzanSdk() {
        // 初始化有赞SDK,使用x5内核
        YouzanSDK.init(this, "YOUR_YOUZAN_CLIENT_ID", new YouZanSDKX5Adapter());
    }

    private void initLogger() {
        //初始化日志
        timber.log.Timber.plant(new LogAdapter());
    }

    /**
     * 获取全局 Context
     *
     * @return AppContext
     */
    public static Context getAppContext() {
        return instance;
    }

    private void initCrashReport() {
        // 获取当前包名
        Context context = this.getApplicationContext();
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = readProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Crashes are reported only from the main process, whose name equals the package name. For
        // example, a process named "pkg:remote" gives false. A name that could not be read is
        // treated as the main process.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // The channel is read from the packaged APK; null when it carries none.
        strategy.setAppChannel(PackerNg.getChannel(context));
        // 初始化Bugly
        CrashReport.initCrashReport(context, strategy);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (appDelegate != null)
            appDelegate.onTerminate(this);
    }

    @NonNull
    @Override
    public AppComponent getAppComponent() {
        // Both checks throw if the delegate is missing or does not implement App, for example when
        // this is called before attachBaseContext.
        Preconditions.checkNotNull(appDelegate, "%s cannot be null", AppDelegate.class.getName());
        Preconditions.checkState(appDelegate instanceof App, "%s must be implements %s", AppDelegate.class.getName(),
                App.class.getName());
        return ((App) appDelegate).getAppComponent();
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline. That file is NUL-separated, and trim also
     * strips the NUL characters, so "pkg\0" becomes "pkg". Any failure is printed and yields null.
     */
    private static String readProcessName(int pid) {
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = in.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * With this tree planted, every Timber call in the app, including the fragment lifecycle logs,
     * produces no output.
     */
    private static class LogAdapter extends timber.log.Timber.Tree {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            // 丢弃所有日志
        }
    }

    /**
     * Both callbacks are empty, so the outcome of X5 initialisation is not acted on anywhere in
     * this code.
     */
    private void initX5Environment() {
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean success) {
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        // x5内核初始化接口
        QbSdk.initX5Environment(this, callback);
    }

}
