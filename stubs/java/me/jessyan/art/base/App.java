// Stand-in for MVPArt (me.jessyan.art): the App contract an Application implements.
package me.jessyan.art.base;

import android.support.annotation.NonNull;

import me.jessyan.art.di.component.AppComponent;

public interface App {
    /** The app-wide component. */
    @NonNull
    AppComponent getAppComponent();
}
