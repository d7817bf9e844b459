// Stand-in for the com.youth.banner library (not served): makes and fills one banner page view.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, View imageView);

    public abstract ImageView createImageView(Context context);
}
