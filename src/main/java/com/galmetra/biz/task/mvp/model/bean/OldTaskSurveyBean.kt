/*
 * Holds one survey's data as a mutable data class whose equality covers only surveyId, surveyName,
 * startTime, endTime and joined.
 */
package com.galmetra.biz.task.mvp.model.bean

/**
 * 问卷
 */
data class OldTaskSurveyBean(
    var accessUrl: String?,//链接地址
    var surveyId: String,//问卷id
    var userId: String,//用户id
    var surveyCode: String,//编码
    var surveyName: String,//名字
    var comments: String,//简介
    var sponsor: String,//组织
    var startTime: Long = 0,//开始时间
    var publishTime: Long = 0,//发布时间
    var endTime: Long = 0,//过期时间
    var joined: Boolean = false,
    var questionnaireId: String,//调查id
    var surveyMode: String,
    var status: String,//状态

    var commitMessage: String,
    var codeOrName: String
) {
    override fun equals(other: Any?): Boolean {
        return if (other is OldTaskSurveyBean) {
            // Beans that differ only in other fields, such as status or accessUrl, still compare
            // equal.
            surveyId == other.surveyId && surveyName == other.surveyName &&
                    startTime == other.startTime && endTime == other.endTime && joined == other.joined
        } else false
    }

    override fun hashCode(): Int {
        // Hashes the same five fields that equals compares, folding each in by multiplying by 31,
        // so equal beans always hash alike.
        var result = surveyId.hashCode()
        result = 31 * result + surveyName.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + joined.hashCode()
        return result
    }
}
