/*
 * Pairs a ColleagueComment filter with paging over ColleagueComment rows.
 */
package com.galmetra.biz.community.mvp.model.bean

data class RequestSelfFeedBean (
        val queryCondition :ColleagueComment,
        val openPage :OpenPage<ColleagueComment>
)
