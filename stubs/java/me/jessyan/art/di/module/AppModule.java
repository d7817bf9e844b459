// Stand-in for MVPArt (me.jessyan.art): AppModule; its GsonConfiguration.
package me.jessyan.art.di.module;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.GsonBuilder;

public class AppModule {
    public interface GsonConfiguration {
        void configGson(@NonNull Context context, @NonNull GsonBuilder builder);
    }
}
