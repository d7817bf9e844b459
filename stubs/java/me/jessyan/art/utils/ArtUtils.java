// Stand-in for MVPArt (me.jessyan.art): ArtUtils, static helpers.
package me.jessyan.art.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import me.jessyan.art.base.App;
import me.jessyan.art.base.delegate.AppDelegate;
import me.jessyan.art.di.component.AppComponent;

public class ArtUtils {
    /** The AppComponent of the Application, which must implement App. */
    public static AppComponent obtainAppComponentFromContext(Context context) {
        return ((App) context.getApplicationContext()).getAppComponent();
    }

    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void configRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
    }

    /** Exits the app: finishes every open Activity. */
    public static void exitApp() {
        for (Activity activity : new ArrayList<>(AppDelegate.ACTIVITIES)) activity.finish();
    }
}
