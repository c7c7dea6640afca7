// Stand-in for the maker's util library (not served): plain toasts for every kind.
package com.work.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void success(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void success(Context context, int res) {
        success(context, context.getString(res));
    }

    public static void warning(Context context, String text) {
        success(context, text);
    }

    public static void warning(Context context, int res) {
        success(context, context.getString(res));
    }

    public static void error(Context context, String text) {
        success(context, text);
    }

    public static void error(Context context, int res) {
        success(context, context.getString(res));
    }
}
