/*
 * Pulls phone numbers, mobile numbers and http(s) links out of free text by regular expression.
 * Each method returns every match in order, and null text gives an empty list.
 */
package com.zallavel.driver.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SplitUtil {
    private static final Pattern URL = Pattern.compile("https?://\\S+");
    /**
     * Eleven digits beginning with 1 and not part of a longer digit run. The lookarounds stop
     * 123456789012 from yielding a match.
     */
    private static final Pattern MOBILE = Pattern.compile("(?<!\\d)1\\d{10}(?!\\d)");
    /** Mobiles, landlines with an area code (010-12345678 or 01012345678) and plain 7-8 digit numbers. */
    private static final Pattern PHONE = Pattern.compile("(?<!\\d)(1\\d{10}|0\\d{2,3}-?\\d{7,8}|\\d{7,8})(?!\\d)");

    private static List<String> find(Pattern pattern, String text) {
        List<String> list = new ArrayList<>();
        if (text != null) {
            Matcher m = pattern.matcher(text);
            while (m.find()) {
                list.add(m.group());
            }
        }
        return list;
    }

    /** Phone numbers outside links. */
    public static List<String> getNumbers(String text) {
        // Links are blanked first so that digits inside a URL, such as an id in its path, are not
        // taken for phone numbers.
        return find(PHONE, text == null ? null : URL.matcher(text).replaceAll(" "));
    }

    public static List<String> getNumbersMobile(String text) {
        return find(MOBILE, text);
    }

    public static List<String> getUrls(String text) {
        return find(URL, text);
    }
}
