/*
 * Describes a study plan row with a title, completion counts, course counts and a restriction
 * note; the companion builds a fixed five-item list of them.
 */
package com.galmetra.biz.task.mvp.model.bean

data class UnexpiredStudyPlansBean(
    //    计划名称
    val Title: String,
    //    所选课程完成度
    val isCompleteForSelected: Int,
    //随机课程完成度
    val isCompleteForRandom: Int,
    //所选课程，数量
    val selectedCourse: Int,
    //随机课程数量
    val randomCourse: Int,
    //学习限制说明
    val smallTitle: String
) {
    companion object {

        /**
         * Builds a new list on every call, in insertion order; titles are not unique, as the third
         * and fifth entries share one.
         */
        fun createUnexpiredStudyPlansBean(): List<UnexpiredStudyPlansBean> {
            val unexpiredStudyPlansBean = mutableListOf<UnexpiredStudyPlansBean>()
            // Arguments follow the constructor order: title, selected and random completion,
            // selected and random counts, note.
            unexpiredStudyPlansBean.add(
                UnexpiredStudyPlansBean("2019.09月计划学习课程", 10, 1, 1, 2, "限制2019.08.31之后开始学习")
            )
            unexpiredStudyPlansBean.add(
                UnexpiredStudyPlansBean("2019.08月计划学习课程", 9, 2, 1, 2, "限制2019.08.31之后开始学习")
            )
            unexpiredStudyPlansBean.add(
                UnexpiredStudyPlansBean("2019.07月计划学习课程", 8, 3, 1, 2, "无限制")
            )
            unexpiredStudyPlansBean.add(
                UnexpiredStudyPlansBean("2019.06月计划学习课程", 7, 4, 1, 2, "限制2019.08.31之后开始学习")
            )
            unexpiredStudyPlansBean.add(
                UnexpiredStudyPlansBean("2019.07月计划学习课程", 6, 5, 1, 2, "无限制")
            )
            return unexpiredStudyPlansBean
        }
    }
}
