/*
 * Reads this app's version name and code from PackageManager, and compares dotted version strings
 * numerically.
 */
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
        String versionName = "";

        try {
            PackageManager manager;
            PackageInfo info;
            manager = context.getPackageManager();
            info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            // A null or empty versionName becomes ""; on a lookup failure the initial "" is
            // returned.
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
        int code = 0;
        try {
            // Only NameNotFoundException is caught, and in that case 0 is returned.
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
        String version = "";
        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
            // Cuts at the last hyphen, so "2.1.0-beta-3" becomes "2.1.0-beta".
            if (version.indexOf("-") != -1)
                version = version.substring(0, version.lastIndexOf("-"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 比较两个版本号: part by part as numbers, so "1.10.0" is above "1.9.0"; a missing part, or
     * one without leading digits, counts as 0. Positive when a is the newer one.
     */
    public static int compareVersions(String a, String b) {
        // split drops trailing empty strings, so "1.2." gives two parts; compareVersions("1.2",
        // "1.2.0") is 0 because the missing third part counts as 0.
        String[] partsA = a.split("\\."), partsB = b.split("\\.");
        for (int i = 0; i < Math.max(partsA.length, partsB.length); i++) {
            long partA = i < partsA.length ? versionPart(partsA[i]) : 0, partB = i < partsB.length ? versionPart(partsB[i]) : 0;
            // Returns at the first differing part: 1.10.0 against 1.9.5 is decided at 10 > 9 and
            // gives 1.
            if (partA != partB) return partA < partB ? -1 : 1;
        }
        return 0;
    }

    private static long versionPart(String part) {
        // Keeps only the leading digits, so "3rc1" gives 3 and "rc1" gives 0; a digit run too long
        // for a long makes parseLong throw.
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
