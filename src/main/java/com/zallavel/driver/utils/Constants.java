package com.zallavel.driver.utils;

public final class Constants {
    /** Result code telling the calling screen to reload its list. */
    public static final int ReloadCode = 0x99;
}
