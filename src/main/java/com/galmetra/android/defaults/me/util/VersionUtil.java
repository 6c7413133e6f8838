/*
 * Decides whether a server version string is newer than the local one by comparing dot-separated
 * numeric segments from left to right. Example: "1.10" against "1.9" gives false, because 9 < 10.
 */
package com.galmetra.android.defaults.me.util;

/**
 * 版本比较
 */
public class VersionUtil {

    /**
     * 按点分的数字逐段比较，服务器版本更高时有更新；缺少的段按0算，如 "1.2" 与 "1.2.0" 相同.
     *
     * @param localVersion  本地版本号，只含数字和点
     * @param serverVersion 服务器最新版本号
     */
    public static boolean checkHasUpdate(String localVersion, String serverVersion) {
        String[] local = localVersion.split("\\.");
        String[] server = serverVersion.split("\\.");
        for (int i = 0; i < Math.max(local.length, server.length); i++) {
            int l = i < local.length ? parse(local[i]) : 0;
            int s = i < server.length ? parse(server[i]) : 0;
            if (s != l) {
                return s > l;
            }
        }
        return false;
    }

    private static int parse(String part) {
        // Non-digits are dropped before parsing, so "2b" counts as 2 and a segment with no digits
        // counts as 0.
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
