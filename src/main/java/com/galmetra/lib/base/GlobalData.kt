package com.galmetra.lib.base

import com.blankj.utilcode.util.GsonUtils
import com.galmetra.lib.base.bean.CloudSettingBean
import com.galmetra.lib.base.bean.MobileAppBean
import com.galmetra.lib.base.bean.UserInfoBean
import com.galmetra.lib.base.utils.TbcSPUtils
import com.google.gson.reflect.TypeToken

/**
 * 全局数据：当前用户、云设置、应用列表和冷启动时暂存的推送。
 * 应用层把自己的实体转成 JSON 交给这里，各 biz 模块读取本模块的 bean。
 */
class GlobalData private constructor() {

    companion object {
        private const val CLOUD_SETTING = "cloud_setting"

        private val INSTANCE by lazy { GlobalData() }

        @JvmStatic
        fun getInstance(): GlobalData = INSTANCE
    }

    /**
     * 当前用户；内存中没有时取已保存的登录用户（TbcSPUtils.Constant.currentUser），都没有时为 null
     */
    var userInfo: UserInfoBean? = null
        get() {
            if (field == null) {
                field = GsonUtils.fromJson(TbcSPUtils.getSP().getString(TbcSPUtils.Constant.currentUser), UserInfoBean::class.java)
            }
            return field
        }

    fun setUserInfo(userInfoJson: String) {
        userInfo = GsonUtils.fromJson(userInfoJson, UserInfoBean::class.java)
    }

    /**
     * 云设置，没有保存过时为全部默认值
     */
    val cloudSetting: CloudSettingBean
        get() = GsonUtils.fromJson(TbcSPUtils.getSP().getString(CLOUD_SETTING), CloudSettingBean::class.java)
            ?: CloudSettingBean()

    fun saveCloudSetting(cloudSettingJson: String) {
        TbcSPUtils.getSP().put(CLOUD_SETTING, cloudSettingJson)
    }

    /**
     * 已保存的应用列表，没有时为空列表
     */
    val allMobileAppList: MutableList<MobileAppBean>
        get() = GsonUtils.fromJson<MutableList<MobileAppBean>>(
            TbcSPUtils.getSP().getString(TbcSPUtils.Constant.MOBILE_APP_LIST),
            object : TypeToken<ArrayList<MobileAppBean>>() {}.type
        ) ?: ArrayList()

    fun saveAllMobileAppList(mobileAppListJson: String) {
        TbcSPUtils.getSP().put(TbcSPUtils.Constant.MOBILE_APP_LIST, mobileAppListJson)
    }

    /**
     * 人脸识别用的本人照片（base64），没有时为 null
     */
    val faceImageBase64: String?
        get() = TbcSPUtils.getSP().getString(TbcSPUtils.Constant.FACE_IMAGE_BASE64, null)

    /**
     * 冷启动时点击的推送，由启动后的首页取走处理
     */
    var pushMessageType: String? = null
        private set
    var pushMessageValue: String? = null
        private set

    fun setPushMessage(type: String?, value: String?) {
        pushMessageType = type
        pushMessageValue = value
    }
}
