package com.galmetra.android.defaults.map.constants;

/**
 * 阶段申请状态
 */

public class MapApplyStatus {
    //可以申请
    public static final String CAN_APPLY = "CAN_APPLY";
    //申请中
    public static final String IS_APPLYING = "IS_APPLYING";
    //无申请
    public static final String NO_APPLY = "NO_APPLY";
    //不可以申请
    public static final String CANNOT_APPLY = "CANNOT_APPLY";
    //可以升级
    public static final String CAN_LEVEL_UP = "CAN_LEVEL_UP";
}
