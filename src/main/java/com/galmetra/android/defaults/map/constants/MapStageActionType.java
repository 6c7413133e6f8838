package com.galmetra.android.defaults.map.constants;

/**
 * 阶段动作状态
 */

public class MapStageActionType {
    //进入下一阶段
    public static final String NEXT_STAGE = "NEXT_STAGE";
    //申请毕业
    public static final String APPLY_GRADUATE = "APPLY_GRADUATE";
    //申请升级
    public static final String APPLY_UPGRADE = "APPLY_UPGRADE";
    //毕业中
    public static final String IS_APPLYING = "IS_APPLYING";
    //已毕业
    public static final String GRADUATED = "GRADUATED";
}
