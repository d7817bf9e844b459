// Stand-in for MVPArt (me.jessyan.art): AppLifecycles, hooks into the Application's start and end.
package me.jessyan.art.base.delegate;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

public interface d {
    void attachBaseContext(@NonNull Context base);

    /** Application.onCreate. */
    void b(@NonNull Application application);

    /** Application.onTerminate. */
    void c(@NonNull Application application);
}
