/*
 * Integer codes for a recognition outcome: failure is 0, success is 1 and video lost is 2.
 */
package com.galmetra.android.defaults.see.constants;

public class RecognizeStatus {

    /**
     * 失败
     */
    public static final int FAILDED = 0;
    /**
     * 成功
     */
    public static final int SUCCESS = 1;
    /**
     * 视频丢失
     */
    public static final int VIDEO_LOST = 2;
}
