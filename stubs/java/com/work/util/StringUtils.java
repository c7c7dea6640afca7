// Stand-in for the maker's util library (not served): clickable words in a text, masked numbers.
package com.work.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StringUtils {

    /** Each occurrence of each word becomes a coloured span (longer words first, no overlaps); a click puts the word in the widget's tag and calls l. */
    public static CharSequence getClickSpan(String text, List<String> words, final View.OnClickListener l, final int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        List<String> sorted = new ArrayList<>(words);
        Collections.sort(sorted, (a, b) -> b.length() - a.length());
        for (final String word : sorted) {
            for (int i = text.indexOf(word); i >= 0 && !word.isEmpty(); i = text.indexOf(word, i + word.length())) {
                if (builder.getSpans(i, i + word.length(), ClickableSpan.class).length > 0) continue;
                builder.setSpan(span(word, l, color), i, i + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /** As above with " (hint)" appended; where the text holds the token, "(hint)" takes its place and the hint is the span that puts the token in the tag. */
    public static CharSequence getClickSpan(String text, List<String> words, View.OnClickListener l, int color, String hint, String token) {
        int at = text.lastIndexOf(token);
        if (at < 0) {
            return ((SpannableStringBuilder) getClickSpan(text, words, l, color)).append(" (").append(hint).append(")");
        }
        String shown = text.substring(0, at) + "(" + hint + ")" + text.substring(at + token.length());
        SpannableStringBuilder builder = (SpannableStringBuilder) getClickSpan(shown, words, l, color);
        builder.setSpan(span(token, l, color), at + 1, at + 1 + hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private static ClickableSpan span(final String tag, final View.OnClickListener l, final int color) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                widget.setTag(tag);
                l.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        };
    }

    /** Masks the middle of each number, keeping its first 3 and last 4 digits where possible. */
    public static String replace(String text, List<String> numbers) {
        for (String number : numbers) {
            int n = number.length();
            int head = Math.min(3, (n - 1) / 2);
            int tail = Math.min(4, n - 1 - head);
            StringBuilder masked = new StringBuilder(number.substring(0, head));
            for (int i = head; i < n - tail; i++) masked.append('*');
            text = text.replace(number, masked.append(number.substring(n - tail)));
        }
        return text;
    }
}
