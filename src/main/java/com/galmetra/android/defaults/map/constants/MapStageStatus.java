package com.galmetra.android.defaults.map.constants;

/**
 * 阶段状态
 */

public class MapStageStatus {
    //当前状态
    public static final String CURRENT = "CURRENT";
    //阶段完成
    public static final String FINISH = "FINISH";
    //未开始
    public static final String NOT_START = "NOT_START";
}
