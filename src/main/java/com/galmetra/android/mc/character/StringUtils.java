/*
 * String checks that accept null, plus two cutters. The is* checks return a result for null
 * instead of throwing, while the cutters need a non-null string.
 */
package com.galmetra.android.mc.character;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * null 或长度为 0
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * null、长度为 0 或只含空白字符
     */
    public static boolean isBlank(CharSequence str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isWhitespace counts spaces, tabs and line breaks, but not the no-break
            // space U+00A0.
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence str) {
        return !isBlank(str);
    }

    /**
     * 是否只由十六进制字符组成（空串不算）
     */
    public static boolean isHexString(String str) {
        // matches needs the whole string to fit, so "0x1F" is false because of the x.
        return str != null && str.matches("[0-9a-fA-F]+");
    }

    /**
     * 是否以英文字母开头
     */
    public static boolean isStr(String str) {
        // Only the first character is checked: "a1" is true and "1a" false. Since . does not match
        // line breaks here, "a\nb" is false.
        return str != null && str.matches("^[a-zA-Z].*");
    }

    /**
     * 去掉最后一次出现的 sub 及其后的内容，如 ("a,b,", ",") 得到 "a,b"；找不到 sub 时原样返回
     */
    public static String cutLastSubContent(String str, String sub) {
        // A null str throws NullPointerException.
        int index = str.lastIndexOf(sub);
        return index < 0 ? str : str.substring(0, index);
    }

    /**
     * 去掉小数点及其后的内容，如 "12.0" 得到 "12"
     */
    public static String strDelPoint(String str) {
        // Cuts at the first dot, so "1.2.3" becomes "1".
        int index = str.indexOf('.');
        return index < 0 ? str : str.substring(0, index);
    }
}
