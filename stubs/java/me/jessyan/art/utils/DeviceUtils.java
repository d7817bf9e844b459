// Stand-in for MVPArt (me.jessyan.art): DeviceUtils.
package me.jessyan.art.utils;

import android.content.Context;

public class DeviceUtils {
    /** Status bar height in pixels, 0 if the platform gives none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
