/*
 * Carries one question record: its text, author, answer count, timestamps and a selection flag.
 */
package com.galmetra.biz.mine.mvp.model.bean

/**
 * All properties are var and part of the generated equals, so toggling isSelected changes
 * equality.
 */
data class QaBean(
        var questionId: String,
        var title: String,
        var content: String,
        var shareInWeibo: Boolean = false,
        var answerCount: Int,
        var createBy: String,
        var createTime: Long = 0,
        var lastModifyTime: Long = 0,
        var nickName: String,
        var isSelected: Boolean = false
)
