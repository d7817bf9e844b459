package cn.alvirex.yanxuan.app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class VersionUtil {

    /**
     * 从清单文件中获取版本名称
     */
    public static String getVersionName(Context context) {
        // Returns "" when versionName is null or empty, or when the lookup fails.
        String versionName = "";

        try {
            PackageManager manager;
            PackageInfo info;
            manager = context.getPackageManager();
            info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            if (versionName != null && versionName.length() > 0) {
                return versionName;
            } else {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    /**
     * 从清单文件中获取版本号
     */
    public static int getVersionCode(Context context) {
        // Stays 0 when the package is not found.
        int code = 0;
        try {
            code = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * 获取不包含后缀的版本号
     */
    public static String getVersionNameWithoutSuffix(Context context) {
        // versionName must be non-null here, since only NameNotFoundException is caught.
        String version = "";
        try {
            PackageInfo pm = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pm.versionName;
            // Cuts at the last "-": "1.2.3-beta-2" becomes "1.2.3-beta". A name without "-" is
            // returned unchanged.
            if (version.indexOf("-") != -1)
                version = version.substring(0, version.lastIndexOf("-"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
}
