/*
 * Builds addresses of in-app web pages by appending fixed paths, and sometimes path segments or
 * query parameters, to UrlConstant.WEB_BASE_URL. appendURLParam adds session, corporate, language
 * and version parameters read from GlobalData and the "tbc" preferences store. Its output
 * therefore reflects whatever is stored at the moment of the call.
 */
package com.galmetra.lib.base.utils

import com.blankj.utilcode.util.AppUtils
import com.galmetra.lib.base.GlobalData
import com.galmetra.lib.base.api.UrlConstant

/**
 * Description:WEB H5 access object and utils
 **/
object WebUrlUtils {

    /**
     * Get custom home page url
     */
    fun getCustomHomePageURL() = UrlConstant.WEB_BASE_URL + "/wxIndex/#/appCustomHome"

    /**
     * Get authentication center URL
     */
    fun getAuthCenterURL() = UrlConstant.WEB_BASE_URL + "/qlf-h5"

    /**
     * Get work center URL
     */
    fun getWorkCenterURL() = UrlConstant.WEB_BASE_URL + "/asm-h5"

    /**
     * Online document address
     */
    fun getElsDetailAliUrl(
        courseId: String,
        providerCorpCode: String,
        sourceId: String,
        chapterId: String,
        resourceId: String
    ) =
        UrlConstant.WEB_BASE_URL + "/courseCenter/#/course/appOnlineDoc/$courseId/$providerCorpCode/$sourceId/$chapterId/$resourceId"

    /**
     * Get handout address
     */
    fun getLearningFileURL() = UrlConstant.WEB_BASE_URL + "/wxIndex/#/learningFile"

    /**
     * Certificate Center
     */
    fun getCertificationURL() = UrlConstant.WEB_BASE_URL + "/wxIndex/#/certificate"

    /**
     * Get the corresponding product privacy URL
     */
    fun getPrivacyPolicyURL(appName: String) =
        UrlConstant.WEB_BASE_URL + "/web-static/assets/learnMall/xmall/cloudProtocol.html?appname=$appName&local_=${TbcSPUtils.getSP().getString(
            TbcSPUtils.Constant.languageCookie, "zh_CN")}"

    /**
     * Get the QA item address
     */
    fun getQAUrl() = UrlConstant.WEB_BASE_URL + "/micro-platform/qa"

    /**
     * Get the address details of the QA Project
     */
    fun getQADetailUrl(qaId: String) = UrlConstant.WEB_BASE_URL + "/micro-platform/qa/questionDetail/" + qaId

    /**
     * Appends the identifying parameters that web pages need, unless the url already has a query
     */
    fun appendURLParam(url: String): String {
        // The parameter is shadowed by a local var so the method can reassign it.
        var url = url
        // Any url that already contains "?" is returned unchanged, even if it lacks these
        // parameters, so they are never added twice; e.g. ".../qa?x=1" comes back as is.
        if (!url.contains("?")) {
            // A missing user gives corp_code=null, a missing session id gives an empty
            // eln_session_id, and the language falls back to zh_CN.
            url =
                "$url?app_id=CloudStudy&corp_code=${GlobalData.getInstance().userInfo?.corpCode}&eln_session_id=${TbcSPUtils.getSP().getString(
                    TbcSPUtils.Constant.sessionId,
                    ""
                )}&local_=${TbcSPUtils.getSP().getString(TbcSPUtils.Constant.languageCookie,
                "zh_CN")}&cloud_version=${AppUtils.getAppVersionName()}&mobileType=android&isSetCookie=true"
        }
        return url
    }

}
