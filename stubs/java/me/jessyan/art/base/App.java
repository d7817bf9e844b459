// Stand-in for MVPArt (me.jessyan.art): the App contract an Application implements.
package me.jessyan.art.base;

import android.support.annotation.NonNull;

public interface App {
    /** The app-wide component. */
    @NonNull
    me.jessyan.art.di.component.AppComponent getAppComponent();
}
