/*
 * Scans text with one pattern and marks each match as a link span.
 */
package com.galmetra.android.defaults.dis.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the web links in posted text.
 */
public class UrlUtils {

    // http(s) links run over the ASCII characters a URL may hold, so a link written straight
    // before Chinese text ends where the text starts.
    private static final Pattern WEB_URL = Pattern.compile("https?://[A-Za-z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]+");

    /**
     * The text with each http(s) link in it made a clickable URLSpan (opened by the circle's
     * movement method). Null gives empty text.
     */
    public static SpannableStringBuilder formatUrlString(String contentStr) {
        SpannableStringBuilder sp = new SpannableStringBuilder(contentStr == null ? "" : contentStr);
        Matcher matcher = WEB_URL.matcher(sp);
        while (matcher.find()) {
            sp.setSpan(new URLSpan(matcher.group()), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }
}
