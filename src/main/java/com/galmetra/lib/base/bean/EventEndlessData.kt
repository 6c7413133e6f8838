/*
 * Holds one video's id with its comment, collect, like and share counts and two flags, all fixed
 * at construction. Every constructor property is private, so reads go only through the get and is
 * methods. Nothing checks the values, so a negative count or an empty id is returned exactly as
 * given.
 */
package com.galmetra.lib.base.bean

class EventEndlessData constructor(  private val videoId: String,    //视频id
                                    private val commentCount: Long,
                                    private val collectCount: Long,
                                    private val likeCount: Long,
                                    private val shareCount: Long,
                                    private val isCollection: Boolean,
                                    private val isAgree: Boolean) {

    fun getCollectCount(): Long {
        return collectCount
    }

    fun getCommentCount(): Long {
        return commentCount
    }

    fun getLikeCount(): Long {
        return likeCount
    }

    fun getShareCount(): Long {
        return shareCount
    }

    fun getVideoId(): String {
        return videoId
    }

    fun isAgree():Boolean {
        return isAgree
    }

    fun isCollection():Boolean {
        return isCollection
    }
}
