/*
 * Byte codes for a download's state; invalid is zero, error, pause and completed are negative,
 * waiting, downloading and deleted are positive, so states are identified by exact value.
 */
package com.galmetra.android.defaults.dm.constants;

public class DmDownLoadStatus {

    /**
     * 无效
     */
     public static final byte INVALID = 0;
    /**
     * 错误
     */
     public static final byte ERROR = -1;
    /**
     * 暂停
     */
    public static final byte PAUSE = -2;
    /**
     * 完成 */
     public static final byte COMPLETED = -3;
    /**
     * 等待 */
     public static final byte WAITING = 3;
    /**
     * 下载中
     */
    public static final byte DOWNLOADING = 4;
    /**
     * 已删除
     */
    public static final byte DELETE = 8;

    public static final byte NULL = 111;
}
