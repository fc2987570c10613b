package com.mirero.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    /** versionCode of the installed app; 0 when the package manager does not know it. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
                    .versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
