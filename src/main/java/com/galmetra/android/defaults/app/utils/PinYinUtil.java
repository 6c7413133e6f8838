/*
 * Maps each Chinese character to its pinyin initial by encoding it in GB2312 and finding its
 * zone-position code among the ranges in SECTION_START.
 */
package com.galmetra.android.defaults.app.utils;

import java.nio.charset.Charset;

/**
 * 汉字拼音
 */
public class PinYinUtil {

    /** GB2312 一级汉字各声母区段的起始区位码 */
    private static final int[] SECTION_START = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
            3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};

    /**
     * Holds one letter per range. The 23 letters use 24 bounds, so the last bound only closes the
     * final range; i, u and v have no range.
     */
    private static final char[] FIRST_LETTER = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
            'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    private static final Charset GB2312 = Charset.forName("GB2312");

    /**
     * 每个汉字取拼音首字母（小写），其它字符原样保留，例如 "王小明A" 得 "wxmA"；
     * 不在 GB2312 一级汉字里的字符也原样保留
     */
    public static String getFirstSpell(String text) {
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            builder.append(getFirstLetter(c));
        }
        return builder.toString();
    }

    private static char getFirstLetter(char c) {
        if (c < 0x80) {
            return c;
        }
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        // Characters outside GB2312 do not encode to two bytes, so they are returned unchanged.
        if (bytes.length != 2) {
            return c;
        }
        // For example, bytes 0xB0 and 0xA1 give (176-160)*100 + (161-160) = 1601, the first bound,
        // so the letter is 'a'. A code below 1601 or at 5590 and above matches no range, and the
        // character is returned unchanged.
        int code = ((bytes[0] & 0xff) - 0xa0) * 100 + ((bytes[1] & 0xff) - 0xa0);
        for (int i = 0; i < FIRST_LETTER.length; i++) {
            if (code >= SECTION_START[i] && code < SECTION_START[i + 1]) {
                return FIRST_LETTER[i];
            }
        }
        return c;
    }
}
