/*
 * Adjusts the status bar on Lollipop and later. setTransparentStatusBar makes the bar transparent
 * with content laid out beneath it. setStatusBarDarkMode switches the icons to dark by trying two
 * vendor reflection hooks in turn, then the API 23 light-status-bar flag, then the ImmersionBar
 * library. Each reflection helper returns false instead of throwing when its hidden fields or
 * methods are absent, which lets the chain fall through to the next option.
 */
package cn.alvirex.yanxuan.app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {
    /**
     * 设置顶部透明
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag is cleared first because it would override setStatusBarColor;
            // the layout flags let content draw behind the bar, so the layout must leave room for
            // it.
            Window window = activity.getWindow();
            //清除透明状态栏标识
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //布局显示到标题栏后面
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            // Without this flag the window ignores setStatusBarColor.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色透明
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 改变statusBar的深浅色
     *
     * @return 0 default, 1 miui, 2 meizu, 3 api23
     */
    public static int setStatusBarDarkMode(Activity activity) {
        // Stays 0 below Lollipop, and also on API 21-22 when both hooks fail, because the
        // ImmersionBar fallback does not set it.
        int res = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //改变顶部颜色
            boolean isMiuiDarkMode = setMiuiStatusBarDarkIcon(activity, true);
            if (isMiuiDarkMode) {
                res = 1;
            } else {
                //flyme
                boolean isMeizuDarkMode = setMeizuStatusBarDarkIcon(activity.getWindow(), true);
                if (isMeizuDarkMode) {
                    res = 2;
                } else {
                    //其他情况
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // This replaces all system UI flags, so SYSTEM_UI_FLAG_LAYOUT_STABLE set
                        // by setTransparentStatusBar is dropped.
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        res = 3;
                    }else{
                        com.gyf.barlibrary.ImmersionBar.with(activity)
                                .statusBarDarkFont(true, 0.5f)
                                .init();
                    }
                }
            }
        }
        return res;
    }

    /**
     * 设置 flyme 状态栏图标深浅色
     */
    public static boolean setMeizuStatusBarDarkIcon(Window window, boolean dark) {

        boolean result = false;

        if (window != null) {
            try {

                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The static flag bit is read with a null receiver and merged into this window's
                // flags field, so the other bits in it are kept.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Writing the modified params back is what applies the change; result becomes true
                // only if every reflective step succeeded.
                window.setAttributes(lp);
                result = true;

            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 设置miui状态栏深浅色
     */
    public static boolean setMiuiStatusBarDarkIcon(Activity activity, boolean darkmode) {

        Window window = activity.getWindow();
        if (window != null) {
            Class windowClass = window.getClass();
            try {
                // Where this class is absent, ClassNotFoundException lands in the outer catch and
                // the method returns false.
                Class miuiLayoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int darkModeFlag = miuiLayoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(miuiLayoutParams);
                Method setExtraFlags = windowClass.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);

                if (darkmode) {
                    // setExtraFlags takes a value and then a mask: dark mode passes the flag as
                    // both, while light mode passes 0 with the flag as mask to clear it.
                    setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    setExtraFlags.invoke(window, 0, darkModeFlag);
                }
                try {
                    // On API 23+ the standard light-status-bar flag is also set, or all flags are
                    // reset to 0 in light mode; failures here are ignored, and the method still
                    // returns true.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        if (darkmode) {
                            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        } else {
                            activity.getWindow().getDecorView().setSystemUiVisibility(0);
                        }
                    }
                } catch (Exception e) {
                }
                return true;

            } catch (Exception e) {

            }
        }
        return false;
    }
}
