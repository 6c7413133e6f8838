/*
 * Gson fills videoList from the JSON key "rows"; the list may be null.
 */
package com.galmetra.biz.endless.mvp.model.bean

import com.google.gson.annotations.SerializedName

data class VideoListBean(
    @SerializedName(value = "rows")
    val videoList: MutableList<VideoInfoBean>?
)
