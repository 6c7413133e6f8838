/*
 * Data for publishing a post; it implements Serializable and every field is nullable.
 */
package com.galmetra.biz.community.mvp.model.bean

import java.io.Serializable

data class SendColleagueBean(
        var content: String?,
        var referId:String?,
        //工作圈发表类型：1.同事2.家庭3.朋友
        var publishType:String?
):Serializable
