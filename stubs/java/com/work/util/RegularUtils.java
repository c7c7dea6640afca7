// Stand-in for the maker's util library (not served): input patterns.
package com.work.util;

public class RegularUtils {

    /** 11 digits starting with 1. */
    public static boolean isMobileSimple(CharSequence input) {
        return input != null && input.toString().matches("1\\d{10}");
    }
}
