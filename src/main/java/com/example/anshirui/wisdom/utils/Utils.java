package com.example.anshirui.wisdom.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * App version helpers for the update check.
 */
public class Utils {

    /**
     * The versionName of this app's package.
     */
    public static String versionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * True when newVersion is higher than oldVersion, comparing the dot-separated numbers in turn
     * (a missing part counts as 0).
     */
    public static boolean compareVersions(String newVersion, String oldVersion) {
        String[] news = newVersion.split("\\.");
        String[] olds = oldVersion.split("\\.");
        int length = Math.max(news.length, olds.length);
        for (int i = 0; i < length; i++) {
            int n = i < news.length ? Integer.parseInt(news[i].trim()) : 0;
            int o = i < olds.length ? Integer.parseInt(olds[i].trim()) : 0;
            if (n != o) {
                return n > o;
            }
        }
        return false;
    }
}
