package com.galmetra.android.mc.net;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * sim卡工具类
 */

public class SimUtils {

    /**
     * 是否有sim卡
     * @param pContext 上下文
     * @return true:有，false:不存在
     */
    public static boolean hasSim(Context pContext) {
        int simState = getSimState(pContext);
        // Only SIM_STATE_ABSENT counts as no card, so unknown, locked and PIN/PUK states all
        // report true.
        return simState != TelephonyManager.SIM_STATE_ABSENT ? true : false;
    }

    /**
     * sim卡状态
     * public static final int SIM_STATE_UNKNOWN = 0;   未知状态
     * public static final int SIM_STATE_ABSENT = 1;    无卡
     * public static final int SIM_STATE_PIN_REQUIRED = 2;  需要PIN解锁
     * public static final int SIM_STATE_PUK_REQUIRED = 3;  需要PUN解锁
     * public static final int SIM_STATE_NETWORK_LOCKED = 4;    需要NetworkPIN解锁
     * public static final int SIM_STATE_READY = 5; 良好
     * @param pContext      上下文
     */
    public static int getSimState(Context pContext){
        // Assumes the telephony service exists; a null manager would throw here.
        TelephonyManager simManager = (TelephonyManager) pContext.getSystemService(Context.TELEPHONY_SERVICE);
        return simManager.getSimState();
    }

    /**
     * sim卡状态描述
     * @return String
     */
    public static String getSimStateDescription(Context pContext){
        String simState = null;
        // States not listed below leave the result null.
        switch (getSimState(pContext)){
            case TelephonyManager.SIM_STATE_ABSENT:
                simState = "无卡";

                break;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                simState = "需要PIN解锁";

                break;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                simState = "需要PUN解锁";

                break;
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                simState = "需要NetworkPIN解锁";

                break;
            case TelephonyManager.SIM_STATE_READY:
                simState = "良好";

                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                simState = "未知状态";

                break;
        }
        return simState;
    }

}
