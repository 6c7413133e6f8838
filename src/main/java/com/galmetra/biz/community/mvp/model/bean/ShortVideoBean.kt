/*
 * Serializable pair of a short video's stored file id and its cover, both required and non-null.
 */
package com.galmetra.biz.community.mvp.model.bean

import java.io.Serializable

data class ShortVideoBean(
        /**
         * 视频在文件服务器的id
         */
        var microVideoStoreFileId: String,
        /**
         * 封面在文件管理服务器的地址
         */
        var microVideoCover: String
):Serializable
