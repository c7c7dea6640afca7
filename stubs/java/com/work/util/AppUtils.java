// Stand-in for the maker's util library (not served): the installed app's version.
package com.work.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    public static class AppInfo {
        private final int mVersionCode;

        AppInfo(int versionCode) {
            mVersionCode = versionCode;
        }

        public int getVersionCode() {
            return mVersionCode;
        }
    }

    public static AppInfo getAppInfo(Context context) {
        try {
            return new AppInfo(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
