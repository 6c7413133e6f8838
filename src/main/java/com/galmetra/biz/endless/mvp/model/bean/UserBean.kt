package com.galmetra.biz.endless.mvp.model.bean

import java.io.Serializable

/**
 * @desc: 用户信息
 */
data class UserBean(var faceUrl: String? = null,
                    var organizeName: String? = null,
                    var userId: String? = null,
                    var userName: String? = null) : Serializable
