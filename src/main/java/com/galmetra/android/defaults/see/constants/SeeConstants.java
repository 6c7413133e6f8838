/*
 * String keys for the video URL, the target id and the returned recognition result; each key's
 * value equals its constant name.
 */
package com.galmetra.android.defaults.see.constants;

public class SeeConstants {
    /**
     * 视频路径
     */
    public static final String VIDEO_URL = "VIDEO_URL" ;
    /**
     * 命名主体
     */
    public static final String TARGET_ID = "TARGET_ID" ;
    /**
     * 回去识别结果
     */
    public static final String CALLBACK_RESULT = "CALLBACK_RESULT" ;
}
