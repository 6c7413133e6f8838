/*
 * Static helpers that turn server exam data into display text: a status code into a localized
 * state name, and a numeric score into a short decimal string.
 */
package com.galmetra.android.defaults.exam.util;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;

public class ExamUtil {


    /**
     * 获取考试状态
     *
     * @param status 服务器返回过来的数据
     * @return ui界面展示的数据
     */
    public static String getStateName(String status) {
        //考试状态
        //考试状态notStart/enterExam/judging/pass/notPass
        String stateName = "";
        // Each branch accepts two spellings of a status, an upper-case code and a camel-case one,
        // compared ignoring case. A null or unrecognized status matches nothing and returns the
        // empty string.
        if ("NOT_START".equalsIgnoreCase(status)
            || "notStart".equalsIgnoreCase(status)) {
            stateName = ResourcesUtils.getString(R.string.oem_state_not_start);
        } else if ("ONGOING".equalsIgnoreCase(status)
            || "enterExam".equalsIgnoreCase(status)) {
            stateName = ResourcesUtils.getString(R.string.oem_state_in_progress);
        } else if ("JUDGING".equalsIgnoreCase(status)
            || "judging".equalsIgnoreCase(status)) {
            stateName = ResourcesUtils.getString(R.string.exam_state_judging);

        } else if ("PASS".equalsIgnoreCase(status)
            || "pass".equalsIgnoreCase(status)) {
            stateName = ResourcesUtils.getString(R.string.exam_state_pass);
        } else if ("NO_PASS".equalsIgnoreCase(status)
            || "notPass".equalsIgnoreCase(status)) {
            stateName = ResourcesUtils.getString(R.string.exam_state_not_pass);
        } else if ("END".equalsIgnoreCase(status)
            || "noAttend".equalsIgnoreCase(status)) {
            // END and noAttend both map to the finished label.
            stateName = ResourcesUtils.getString(R.string.oem_state_finish);
        } else if ("unSubmit".equalsIgnoreCase(status)) {
            stateName = ResourcesUtils.getString(R.string.oem_state_unsubmit);
        }
        return stateName;
    }

    public static String formatScore(double score) {
        // Rounds to two decimals: 87.456 becomes 8745.6, rounds to 8746, and divides back to
        // 87.46.
        double result = Math.round(score * 100) / 100d;
        // Whole results drop the fraction, so 90.0, or 90.004 after rounding, gives "90". Other
        // values keep Double's own text, so 87.5 gives "87.5", not "87.50".
        if ((result % 1) == 0) {
            return String.valueOf((long) result);
        }
        return String.valueOf(result);
    }

}
