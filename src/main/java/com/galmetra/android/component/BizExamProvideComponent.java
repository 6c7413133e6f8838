/*
 * Serves the biz_exam_provide CC component, which opens one of two result screens for an exam or
 * an exercise and sends success at once. An exam result is a string passed as an intent extra,
 * while an exercise result is handed to WeakDataUtils under a fixed key before the screen starts.
 * The component also keeps the latest exercise result in a field, and each new call replaces it.
 */
package com.galmetra.android.component;

import android.content.Context;
import android.content.Intent;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.galmetra.android.defaults.exam.ui.ExamExerResultActivity;
import com.galmetra.android.defaults.exam.ui.ExamSubmitResultActivity;
import com.galmetra.lib.base.utils.CCUtils;
import com.galmetra.lib.base.utils.WeakDataUtils;

/**
 * 公共业务模块-考试
 *
 */
public class BizExamProvideComponent implements IComponent {

    // WeakDataUtils holds the result weakly: this keeps it until the result screen reads it.
    private Object exerSubmitResult;

    /**
     * Both actions answer synchronously, so this always returns false.
     */
    @Override
    public boolean onCall(CC cc) {
        // 接收 Action 及参数

        String actionName = cc.getActionName();
        Context context = cc.getContext();

        switch (actionName) {

            case "exam_submit_result_provide":
                intentExamSubmitResult(cc, context);
                break;
            case "exer_submit_result_provide":
                intentExerSubmitResult(cc, context);
                break;

            // Unknown action names get CC's unsupported-action error right away.
            default:
                CC.sendCCResult(cc.getCallId(),
                        CCResult.errorUnsupportedActionName());
                break;
        }
        return Boolean.FALSE;
    }

    /**
     * --------------------------------------------------- 各种Action接口方法 ---------------------------------------------------
     */

    /**
     * 跳转 [考试提交结果]
     *
     * @param cc
     * @param context
     */
    private void intentExamSubmitResult(CC cc, Context context) {
        // When this check returns true, no screen starts and no result is sent from this method.
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }
        Intent intent = new Intent(context, ExamSubmitResultActivity.class);
        // The exam result comes in the no-key parameter and is passed as the submit_result extra.
        String jsonData = cc.getParamItemWithNoKey("");
        intent.putExtra("submit_result", jsonData);
        context.startActivity(intent);
        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    /**
     * 跳转 [练一练提交结果]
     *
     * @param cc
     * @param context
     */
    private void intentExerSubmitResult(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }
        // The result is stored under KEY_EXER_SUBMIT_RESULT_DATA before the activity starts so the
        // screen finds it when created; the same assignment updates the field.
        Intent intent = new Intent(context, ExamExerResultActivity.class);
        // 数据通过 WeakDataUtils 传递
        WeakDataUtils.getInstance().put(WeakDataUtils.KEY_EXER_SUBMIT_RESULT_DATA,
                exerSubmitResult = cc.getParamItemWithNoKey(""));
        context.startActivity(intent);
        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    // 注意：本模块的组件名
    @Override
    public String getName() {
        // Callers reach this component by this exact name, so renaming it breaks every lookup.
        return "biz_exam_provide";
    }
}
