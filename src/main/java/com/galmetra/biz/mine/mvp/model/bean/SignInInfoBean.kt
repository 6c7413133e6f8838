/*
 * Holds one immutable sign-in record: user, date, terminal, credit, counters, and an aphorism with
 * its author and image path.
 */
package com.galmetra.biz.mine.mvp.model.bean

/**
 * No parameter has a default, so every value must be supplied, and changing one needs copy().
 */
data class SignInInfoBean(
        val signId: String,
        val userId: String,
        val signDate: Long,
        val signDay: Int,
        val signTerminal: String,
        val signCredit: String,
        val haveSign: Boolean,
        val signCount: Int,
        val signOrder: Int,
        val aphorism: String,
        val aphorismAuthor: String,
        val signImagePath: String
)
