package com.galmetra.biz.endless.mvp.model.bean

import com.google.gson.annotations.SerializedName

/**
 * @desc: 用户列表
 */
data class UserListBean(
        @SerializedName(value = "rows")
        val userList: List<UserBean>?)
