// Stand-in for MVPArt (me.jessyan.art): ThirdViewUtil, which swaps views for AutoLayout ones.
package me.jessyan.art.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ThirdViewUtil {
    /** AutoLayout is not in this app, so every view is left to the platform (null). */
    public static View convertAutoView(String name, Context context, AttributeSet attrs) {
        return null;
    }
}
