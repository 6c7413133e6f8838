package com.galmetra.android.defaults.ugc.domain

/**
 * com.galmetra.android.defaults.ugc.domain
 * <p>
 * 同事圈分享
 *
 */
data class ImColleagueShare (

        var resourceId: String?,
        var resourceType: String ?
)
