/*
 * Holds a colleague-circle message's content, ids and publish type, with optional share, file and
 * refer fields.
 */
package com.galmetra.android.defaults.ugc.domain

data class OpenColleagueMessage @JvmOverloads constructor(
        var content:String ?,
        var messageId:String ?,
        var publishType:String ?,
        var imColleagueShare:ImColleagueShare ?=null,
        var storefileId:String ?=null,
        var referId:String ?=null
)
