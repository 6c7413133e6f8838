package com.galmetra.lib.base.bean

/**
 * ReLogin
 * 用户下线之后重新登录
 */
class EventUserOfflineReLogin
