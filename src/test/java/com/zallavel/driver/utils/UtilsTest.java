/*
 * Checks that DateUtil formats and parses yyyy-MM-dd dates and HH:mm times, and that empty or
 * unparseable text gives 0 or an empty string. It also checks that SplitUtil pulls general phone
 * numbers, mobile numbers and URLs out of free text.
 */
package com.zallavel.driver.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UtilsTest {

    @Test
    public void datesFormatAndParse() {
        assertEquals("2024-03-05", DateUtil.getYYYMMDDForStr(2024, 3, 5));
        long day = DateUtil.getLongTime("2024-03-05");
        assertEquals("2024-03-05", DateUtil.getYYYY_MM_DD(day));
        assertEquals("00:00", DateUtil.getHHmm(day));
        // 8 h 30 min is (8 * 60 + 30) * 60 000 = 30 600 000 ms after the parsed midnight, so the
        // same day reads 08:30.
        assertEquals("08:30", DateUtil.getHHmm(day + (8 * 60 + 30) * 60_000L));
        assertEquals("03-05", DateUtil.getMM_dd("2024-03-05"));
        // Empty or bad text
        assertEquals(0, DateUtil.getLongTime(""));
        assertEquals(0, DateUtil.getLongTime("soon"));
        assertEquals("", DateUtil.getMM_dd(""));
    }

    @Test
    public void splitFindsNumbersAndLinks() {
        String text = "Call 13812345678 or 010-12345678, desk 5551234, ref 123456789012, 2113812345678,"
                + " see https://a.example/x?id=87654321 now";
        // The twelve-digit ref, the thirteen-digit run and the digits inside the link are all
        // expected to be left out, and matches keep their order in the text.
        assertEquals(Arrays.asList("13812345678", "010-12345678", "5551234"), SplitUtil.getNumbers(text));
        // Only the eleven-digit number counts as mobile; the area-coded and seven-digit numbers do
        // not.
        assertEquals(Collections.singletonList("13812345678"), SplitUtil.getNumbersMobile(text));
        // The link is expected to end before the following space, with its query digits kept
        // inside it.
        assertEquals(Collections.singletonList("https://a.example/x?id=87654321"), SplitUtil.getUrls(text));
        // Text without numbers: an empty list the caller may add the links to
        List<String> none = SplitUtil.getNumbers("no numbers, see http://b.example");
        none.addAll(SplitUtil.getUrls("see http://b.example"));
        assertEquals(Collections.singletonList("http://b.example"), none);
        assertEquals(0, SplitUtil.getNumbersMobile("call 5551234").size());
    }
}
