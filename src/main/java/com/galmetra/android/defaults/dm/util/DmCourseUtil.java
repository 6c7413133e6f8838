/*
 * Formats a byte count as megabyte text for the download screens.
 */
package com.galmetra.android.defaults.dm.util;

import java.math.BigDecimal;

/**
 * <p><b>主要功能:</b></p>
 * 下载管理的工具类
 */
public class DmCourseUtil {

    /**
     * 字节数转为 MB，保留两位小数并向上取整，与 KmUtil.bytes2mb 相同：1572864 得 "1.5MB"，1048577 得 "1.01MB"。
     */
    public static String bytes2mb(long bytes) {
        BigDecimal filesize = new BigDecimal(bytes);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        // Going through float drops trailing zeros, so 2097152 bytes give "2.0MB" rather than
        // "2.00MB".
        float returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP).floatValue();
        return (returnValue + "MB");
    }
}
