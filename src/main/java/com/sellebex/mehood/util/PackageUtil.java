package com.sellebex.mehood.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtil {
    /**
     * versionName of this app, or "" if the package manager does not know it.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
