// Stand-in for the maker's util library (not served): flags in the app's default SharedPreferences.
package com.work.util;

import android.app.AppGlobals;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedUtils {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppGlobals.getInitialApplication());
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
