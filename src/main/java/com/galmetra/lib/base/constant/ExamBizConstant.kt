/*
 * Holds the integer codes that tell the exam and practice pages whether to start a new attempt (0)
 * or show the answers (1).
 */
package com.galmetra.lib.base.constant

object ExamBizConstant {

    /**
     * 考试页面的打开方式，value 随 exam_jsbridge_intent_data_type 传递
     */
    enum class ExamJSBridgeType(val value: Int) {
        /**
         * 开始考试。
         */
        EXAM_START(0),
        /**
         * 查看答卷。
         */
        EXAM_ANSWER(1)
    }

    /**
     * 练习页面的打开方式，value 随 exer_jsbridge_intent_data_type 传递
     */
    enum class ExerJSBridgeType(val value: Int) {
        /**
         * 开始练习。
         */
        EXER_START(0),
        /**
         * 查看答案。
         */
        EXER_ANSWER(1)
    }
}
