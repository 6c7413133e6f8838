/*
 * Holds a user's learning statistics; every field may be null except levelNumber, which is
 * required.
 */
package com.galmetra.biz.mine.mvp.model.bean

data class UserStatisticsBean(
    val studyScore: Double?,
    val finishPeriod: Double?,
    val coinAmount: Int?,//:获取脸币
    val learnTime: Double?,
    val creditCanUse: Double?,
    val creditTotal: Double?,
    val levelNumber: Int
)
