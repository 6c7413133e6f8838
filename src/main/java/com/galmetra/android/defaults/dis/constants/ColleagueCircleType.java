/*
 * Three String type constants, each value spelled exactly like its constant name.
 */
package com.galmetra.android.defaults.dis.constants;

//同事圈类型
public class ColleagueCircleType {
    public static final String COLLEAGUE = "COLLEAGUE";
    public static final String MICRO_VIDEO = "MICRO_VIDEO";
    public static final String AUDIO_COURSE = "AUDIO_COURSE";
}
