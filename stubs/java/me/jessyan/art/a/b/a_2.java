// Stand-in for MVPArt (me.jessyan.art): AppModule; its GsonConfiguration.
package me.jessyan.art.a.b;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.GsonBuilder;

public class a_2 {
    public interface a_3 {
        void configGson(@NonNull Context context, @NonNull GsonBuilder builder);
    }
}
