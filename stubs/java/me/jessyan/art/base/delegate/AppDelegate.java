// Stand-in for MVPArt (me.jessyan.art): AppDelegate, the framework's start. It reads the ConfigModules named in the
// manifest, builds the AppComponent, runs the AppLifecycles and drives every IActivity and IFragment.
package me.jessyan.art.base.delegate;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.base.App;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.di.module.GlobalConfigModule;
import me.jessyan.art.integration.ConfigModule;
import me.jessyan.art.mvp.IPresenter;

public class AppDelegate implements AppLifecycles, App {
    /** Open activities, oldest first. */
    public static final List<Activity> ACTIVITIES = new ArrayList<>();

    private final List<ConfigModule> modules = new ArrayList<>();
    private final List<AppLifecycles> lifecycles = new ArrayList<>();
    private final List<Application.ActivityLifecycleCallbacks> activityLifecycles = new ArrayList<>();
    private final List<FragmentManager.FragmentLifecycleCallbacks> fragmentLifecycles = new ArrayList<>();
    private final Map<Object, IPresenter> presenters = new HashMap<>();
    private AppComponent appComponent;

    public AppDelegate(@NonNull Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null)
                for (String key : info.metaData.keySet())
                    if ("ConfigModule".equals(info.metaData.get(key)))
                        modules.add((ConfigModule) Class.forName(key).getDeclaredConstructor().newInstance());
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException ex) {
            throw new RuntimeException("Unable to read the ConfigModules", ex);
        }
        for (ConfigModule module : modules) {
            module.injectAppLifecycle(context, lifecycles);
            module.injectActivityLifecycle(context, activityLifecycles);
            module.injectFragmentLifecycle(context, fragmentLifecycles);
        }
        fragmentLifecycles.add(0, new FragmentDriver());
    }

    @Override
    public void attachBaseContext(@NonNull Context base) {
        for (AppLifecycles lifecycle : lifecycles) lifecycle.attachBaseContext(base);
    }

    @Override
    public void onCreate(@NonNull Application application) {
        GlobalConfigModule.Builder builder = new GlobalConfigModule.Builder();
        for (ConfigModule module : modules) module.applyOptions(application, builder);
        appComponent = builder.build(application);
        application.registerActivityLifecycleCallbacks(new ActivityDriver());
        for (Application.ActivityLifecycleCallbacks callbacks : activityLifecycles)
            application.registerActivityLifecycleCallbacks(callbacks);
        for (AppLifecycles lifecycle : lifecycles) lifecycle.onCreate(application);
    }

    @Override
    public void onTerminate(@NonNull Application application) {
        // Only the AppLifecycles hear of termination here; the library's AppDelegate also
        // unregisters the activity lifecycle callbacks it registered in onCreate.
        for (AppLifecycles lifecycle : lifecycles) lifecycle.onTerminate(application);
    }

    @NonNull
    @Override
    public AppComponent getAppComponent() {
        return appComponent;
    }

    /** Asks the screen for its presenter, hands it back, and lets it observe the screen's lifecycle. */
    @SuppressWarnings("unchecked")
    private void attachPresenter(Object owner, IPresenter presenter, boolean activity) {
        if (activity) ((IActivity<IPresenter>) owner).setPresenter(presenter);
        else ((IFragment<IPresenter>) owner).setPresenter(presenter);
        if (presenter == null) return;
        presenters.put(owner, presenter);
        if (presenter instanceof LifecycleObserver && owner instanceof LifecycleOwner)
            ((LifecycleOwner) owner).getLifecycle().addObserver((LifecycleObserver) presenter);
    }

    private void destroyPresenter(Object owner) {
        IPresenter presenter = presenters.remove(owner);
        if (presenter != null) presenter.onDestroy();
    }

    /** Runs inside Activity.onCreate's super call, so before BaseActivity's initView and initData. */
    private class ActivityDriver implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ACTIVITIES.add(activity);
            if (!(activity instanceof IActivity)) return;
            IActivity<?> iActivity = (IActivity<?>) activity;
            attachPresenter(activity, iActivity.obtainPresenter(), true);
            if (iActivity.useFragment() && activity instanceof FragmentActivity) {
                FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                for (FragmentManager.FragmentLifecycleCallbacks callbacks : fragmentLifecycles)
                    fm.registerFragmentLifecycleCallbacks(callbacks, true);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ACTIVITIES.remove(activity);
            destroyPresenter(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }

    private class FragmentDriver extends FragmentManager.FragmentLifecycleCallbacks {
        @Override
        public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            if (f instanceof IFragment) attachPresenter(f, ((IFragment<?>) f).obtainPresenter(), false);
        }

        /** The fragment's view exists by now. */
        @Override
        public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            if (f instanceof IFragment) ((IFragment<?>) f).initData(savedInstanceState);
        }

        @Override
        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            destroyPresenter(f);
        }
    }
}
