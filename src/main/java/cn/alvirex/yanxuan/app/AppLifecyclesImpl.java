package cn.alvirex.yanxuan.app;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import me.jessyan.art.base.delegate.AppLifecycles;
import me.jessyan.art.integration.cache.IntelligentCache;
import me.jessyan.art.utils.ArtUtils;

/**
 * App start hooks: installs LeakCanary and keeps its RefWatcher in the app cache, where
 * FragmentLifecycleCallbacksImpl looks it up.
 */
public class AppLifecyclesImpl implements AppLifecycles {
    @Override
    public void attachBaseContext(@NonNull Context base) {
    }

    @Override
    public void onCreate(@NonNull Application application) {
        // The analyzer runs in its own process, which needs no app set-up.
        if (LeakCanary.isInAnalyzerProcess(application)) return;
        // Installed once per process; a host that creates the app again in one process reuses it.
        RefWatcher watcher = LeakCanary.installedRefWatcher();
        if (watcher == RefWatcher.DISABLED) watcher = LeakCanary.install(application);
        ArtUtils.obtainAppComponentFromContext(application).extras().put(IntelligentCache.getKeyOfKeep(RefWatcher.class.getName()), watcher);
    }

    @Override
    public void onTerminate(@NonNull Application application) {
    }
}
