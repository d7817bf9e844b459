/*
 * Logs each fragment lifecycle step through Timber, marks each created fragment as retained across
 * activity recreation, and hands each destroyed fragment to LeakCanary's RefWatcher so it is
 * checked for leaks. The watcher is not held here: it is fetched on every destroy from the app
 * component's extras cache, so it must have been stored there under the same key before any
 * fragment is destroyed.
 */
package cn.alvirex.yanxuan.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.squareup.leakcanary.RefWatcher;

public class FragmentLifecycleCallbacksImpl extends FragmentManager.FragmentLifecycleCallbacks {

    @Override
    public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
        timber.log.Timber.i(f.toString() + " - onFragmentAttached");
    }

    @Override
    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        timber.log.Timber.i(f.toString() + " - onFragmentCreated");
        // A retained fragment is kept across activity recreation rather than being destroyed and
        // rebuilt. As a result, onFragmentDestroyed, and with it the leak check below, fires when
        // the fragment is finally removed, not on each rotation.
        f.setRetainInstance(true);
    }

    @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        timber.log.Timber.i(f.toString() + " - onFragmentViewCreated");
    }

    @Override
    public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        timber.log.Timber.i(f.toString() + " - onFragmentActivityCreated");
    }

    @Override
    public void onFragmentStarted(FragmentManager fm, Fragment f) {
        timber.log.Timber.i(f.toString() + " - onFragmentStarted");
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        timber.log.Timber.i(f.toString() + " - onFragmentResumed");
    }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        timber.log.Timber.i(f.toString() + " - onFragmentPaused");
    }

    @Override
    public void onFragmentStopped(FragmentManager fm, Fragment f) {
        timber.log.Timber.i(f.toString() + " - onFragmentStopped");
    }

    @Override
    public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
        timber.log.Timber.i(f.toString() + " - onFragmentSaveInstanceState");
    }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        timber.log.Timber.i(f.toString() + " - onFragmentViewDestroyed");
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        timber.log.Timber.i(f.toString() + " - onFragmentDestroyed");
        // The app component is reached through f.getActivity(). This works because
        // onFragmentDestroyed runs before onFragmentDetached, while the activity is still
        // attached. The key comes from IntelligentCache.getKeyOfKeep on the RefWatcher class name,
        // so whatever stores the watcher must derive its key the same way.
        RefWatcher refWatcher = (RefWatcher) me.jessyan.art.utils.ArtUtils.obtainAppComponentFromContext(f.getActivity()).extras()
                .get(me.jessyan.art.integration.cache.IntelligentCache.getKeyOfKeep(RefWatcher.class.getName()));
        // Watching starts only after destruction, when nothing should still reference the
        // fragment; if it is not collected later, LeakCanary reports it.
        refWatcher.watch(f);
    }

    @Override
    public void onFragmentDetached(FragmentManager fm, Fragment f) {
        timber.log.Timber.i(f.toString() + " - onFragmentDetached");
    }
}
