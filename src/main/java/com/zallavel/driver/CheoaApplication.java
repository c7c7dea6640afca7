/*
 * Initialises Fresco once at process start and keeps one in-memory flag that screens set and read
 * to mark whether the home screen is alive.
 */
package com.zallavel.driver;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

public class CheoaApplication extends Application {
    /** True while a MainActivity is alive. */
    private boolean mAppHome;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any screen is created, so every image view that loads through Fresco finds
        // the pipeline ready.
        Fresco.initialize(this);
    }

    public boolean isAppHome() {
        return mAppHome;
    }

    public void setAppHome(boolean appHome) {
        mAppHome = appHome;
    }
}
