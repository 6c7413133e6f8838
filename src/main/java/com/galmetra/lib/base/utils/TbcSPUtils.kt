/*
 * Supplies the one SharedPreferences store, named "tbc", that other code reads and writes through
 * SPUtils, together with the key strings used in it. Callers fetch the store with getSP() on each
 * access and pass a key from Constant. The string values, not the constant names, are what is
 * persisted, so changing a value orphans data already saved under the old key.
 */
package com.galmetra.lib.base.utils

import com.blankj.utilcode.util.SPUtils
import com.galmetra.lib.base.GlobalData

/**
 * SharedPreferences utils and keys
 */
object TbcSPUtils {

    @JvmStatic
    fun getSP(): SPUtils = SPUtils.getInstance("tbc")

    /**
     * Most keys are compile-time constants, but the three ad pop-up keys are var properties whose
     * getters append the current user's userId to the stored prefix, giving each user a separate
     * entry; e.g. userId 42 reads "never_show_advert_popup42". With no user info the getter
     * appends the text "null", so all such reads share one key. Assigning one of these properties
     * replaces only the prefix.
     */
    object Constant {

        //current user
        const val currentUser = "CURRENTUSER"

        //cookie
        const val sessionId = "SESSIONID"
        const val secretKey = "SECRETKEY"

        //remember pwd
        const val autoLogin = "auto_login"
        const val REMEMBER_PASSWORD = "remember_password"
        const val DES_PASSWORD = "des_password"

        //Agreed to the privacy policy
        const val AGREED_PRIVACY_POLICY = "agreed_privacy_policy"

        //switch language
        const val language = "language"

        // Read by WebUrlUtils, with "zh_CN" as the default, to pass the language to web pages.
        const val languageCookie = "languageCookie"

        // Homepage display switches
        const val isShowLink = "SHOWLINK"
        const val isShowTbcCoin = "SHOWCURRENT"
        const val isShowReview = "SHOWREVIEW"
        const val isShowWelfare = "SHOWFULISHE"
        const val isShowRank = "SHOWRANKING"

        // Whether to enable watermark
        const val ENABLE_WATER_MARK = "enable_water_mark"

        //live stream watermarking
        const val ENABLE_LIVE_WATER_MARK = "enable_live_water_mark"

        // Disable screenshots of exam center
        const val banExamScreenshots = "my_exam"

        // Hosting cloud flag
        const val IS_ZO_DZ_CORP = "is_zo_dz_corp"

        //Forum released drafts
        const val COMMUNITY_RELEASE_CONTENT = "community_release_content"
        const val COMMUNITY_RELEASE_IMG_JSON = "community_release_img_json"

        // Host corp code
        const val HOST_CORP_CODE = "host_corp_code"

        //History to Search
        const val SEARCH_MAIN_HISTORY = "search_main_history"

        //Homepage editing timestamp
        const val USER_HOMEPAGE_MODIFY_TIME = "user_homepage_modify_time"

        // Whether you want to create a custom home page
        const val CUSTOM_HOME_PAGE = "custom_home_page"
        const val SHOW_HOME_PAGE = "show_home_page"

        // Show endless flag
        const val SHOW_ENDLESS = "show_endless"

        // App list
        const val MOBILE_APP_LIST = "mobile_app_list"

        // Local Course Video Progress
        const val COURSE_LOCAL_PROGRESS = "course_local_progress"

        /**
         * New QA
         */
        const val enableNewQA = "enableNewQA"

        /**
         * Face recognition image as base64
         */
        const val FACE_IMAGE_BASE64 = "face_image_base64"

        /**
         * Never display the activity ad pop-up box
         */
        var NEVER_SHOW_ADVERT_POPUP = "never_show_advert_popup"
            get() = field + GlobalData.getInstance().userInfo?.userId

        /**
         * Last show time of the activity ad pop-up box
         */
        var ADVERT_POPUP_LAST_SHOW_TIME = "advert_popup_last_show_time"
            get() = field + GlobalData.getInstance().userInfo?.userId

        /**
         * activity ad pop-up box Unique
         */
        var ADVERT_POPUP_UNIQUE_IDENTIFICATION = "advert_popup_unique_identification"
            get() = field + GlobalData.getInstance().userInfo?.userId
    }
}
