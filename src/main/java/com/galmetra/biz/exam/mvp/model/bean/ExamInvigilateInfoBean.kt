/*
 * Holds a single mutable boolean flag that defaults to false.
 */
package com.galmetra.biz.exam.mvp.model.bean

data class ExamInvigilateInfoBean (
    //是否开启监考
    var isSubmit:Boolean=false
)
