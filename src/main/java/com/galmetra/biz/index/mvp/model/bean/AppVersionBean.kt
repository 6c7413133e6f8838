/*
 * Mutable data holder for version details; each field defaults to an empty string or false.
 */
package com.galmetra.biz.index.mvp.model.bean

data class AppVersionBean(
        var url: String = "",
        var title: String = "",
        var version:String = "",
        var content:String = "",
        var forceUpgrade:Boolean = false,
        var releaseNotes: String = "")
