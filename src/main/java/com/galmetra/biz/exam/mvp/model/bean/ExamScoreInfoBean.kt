/*
 * Mutable holder for one exam's score data; every field has a default, null for strings and zero
 * or false otherwise.
 */
package com.galmetra.biz.exam.mvp.model.bean

data class ExamScoreInfoBean(
    var examId:String?=null,

    var makeupType:String?=null,

    var isNeedValidate:Boolean=false,

    var takeLimit:Int=0,

    var mark:Double=0.0,

    var resetMakeupCount:Int=0,

    var isPass:Boolean=false,

    var examStatus:String?=null
)
