package com.galmetra.biz.face.mvp.model.bean

/**
 *@desc :人脸比对结果bean
 */
data class FaceCompareResultBean (

    val time_used: Int,
    val error_message: String?,
    val confidence: Double,
    val thresholds: Any?,
    val request_id: String
)
