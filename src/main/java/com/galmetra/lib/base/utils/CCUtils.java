/*
 * Guard for CC component calls that need an Activity.
 */
package com.galmetra.lib.base.utils;

import android.app.Activity;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;

public class CCUtils {

    /**
     * 上下文不是 Activity 时回传错误结果并返回 true
     */
    public static boolean checkContextInstanceOfActivity(CC cc) {
        if (!(cc.getContext() instanceof Activity)) {
            // Answers the caller under this call's id with an error; returning true tells the
            // component to stop.
            CC.sendCCResult(cc.getCallId(), CCResult.error("cc.getContext() not instanceof Activity!"));
            return true;
        }
        return false;
    }
}
