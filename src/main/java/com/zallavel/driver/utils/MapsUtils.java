package com.zallavel.driver.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.work.util.ToastUtil;
import com.zallavel.driver.R;

public final class MapsUtils {
    /** Opens a map app on the place, or toasts when none is installed. */
    public static void canMaps(Activity activity, String place) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(place)));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            ToastUtil.warning(activity, R.string.toast_no_map_app);
        }
    }
}
