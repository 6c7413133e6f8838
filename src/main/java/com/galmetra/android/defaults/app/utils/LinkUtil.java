/*
 * Builds the URLs the app opens in web views by appending session, corporation, device, language
 * and version parameters. getFormatLink is the general entry: knowledge-detail links are sent to
 * createKnowledgeDetailUrl, and other links get their parameters inserted ahead of any '#'
 * fragment. getLinkUrl adds channel and device parameters to an existing query. The
 * knowledge-center builder and appendUrlParam produce fresh query strings. Every value is read at
 * call time from MainApplication, DeviceInfoUtil, AppInfoUtil and the languageCookie preference.
 */
package com.galmetra.android.defaults.app.utils;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.android.mc.util.AppInfoUtil;
import com.galmetra.lib.base.utils.FunctionName;
import com.galmetra.lib.base.utils.FunctionReleaseUtils;

/**
 * 连接工具
 */
public class LinkUtil {

    /**
     * 获取格式化的连接
     */
    public static String getFormatLink(String link, String from) {

        //使用改版后的知识详情
        if (link.contains("/km/kmView.do?knowledgeId=") || link.contains("#/toKnowledgeView/")) {
            // This check runs first, so knowledge links never receive the from parameter.
            return createKnowledgeDetailUrl(link);
        }

        // Falls back to "zh_CN" when no cookie is stored; it is appended only for myLeanRoadMap
        // links below.
        String languageCookies = TbcSharedpreferences.get("languageCookie", "zh_CN");
        StringBuilder url = new StringBuilder();
        if (link.contains("#")) {
            String[] strArray = link.split("#");
            // Only exactly two parts are handled. String.split drops trailing empty parts, so a
            // link ending in '#' or holding more than one '#' leaves the builder empty, and an
            // empty string is returned.
            if (strArray.length == 2) {
                url.append(strArray[0]);
                // '?' starts a query when the base has none; otherwise the parameters join the
                // existing query with '&'.
                if (strArray[0] != null && !strArray[0].contains("?")) {
                    url.append("?");
                } else {
                    url.append("&");
                }
                url.append("app_id=").append("CloudStudy20").append("&")
                        .append("terminal=app").append("&")
                        .append("mobileType=android").append("&")
                        .append("from=").append(from).append("&")
                        .append("corp_code=").append(MainApplication.getCorpCode()).append("&")
                        .append("eln_session_id=").append(MainApplication.getSessionId());
                // Device details go only to myKm links and the language only to myLeanRoadMap
                // links; both checks test the whole link, fragment included.
                if (link.contains("myKm")) {
                    url.append("&device_info=" + DeviceInfoUtil.getDeviceInfo());
                    url.append("&os_version=" + DeviceInfoUtil.getPhoneOsVersion());
                }
                if (link.contains("myLeanRoadMap")) {
                    if (StringUtils.isNotEmpty(languageCookies)) {
                        url.append("&").append("local_=" + languageCookies);
                    }
                }
                url.append("&").append("cloud_version=").append(AppInfoUtil.getVersionName());
                url.append("#").append(strArray[1]);
            }
        } else {
            url.append(link);
            if (link != null && !link.contains("?")) {
                url.append("?");
            } else {
                url.append("&");
            }
            url.append("app_id=").append("CloudStudy20").append("&")
                    .append("terminal=app").append("&")
                    .append("mobileType=android").append("&")
                    .append("from=").append(from).append("&")
                    .append("corp_code=").append(MainApplication.getCorpCode()).append("&")
                    .append("eln_session_id=").append(MainApplication.getSessionId())
                    .append("&").append("cloud_version=")
                    .append(AppInfoUtil.getVersionName());
        }
        return url.toString();
    }

    public static String getLinkUrl(String url) {
        // Example: "a?b=1" becomes "a?channel=C&channel_id=I&device_info=D&os_version=O&b=1"; a
        // URL without '?' is returned unchanged.
        int index = url.indexOf("?");
        if (-1 != index) {
            // The pre-increment moves index past the '?', so the prefix keeps it and
            // url.substring(index) below yields only the original parameters.
            StringBuilder sb = new StringBuilder(url.substring(0, ++index));
            sb.append("channel=" + AppWebViewActivity.channel);
            sb.append("&channel_id=" + AppWebViewActivity.channelId);
            sb.append("&device_info=" + DeviceInfoUtil.getDeviceInfo());
            sb.append("&os_version=" + DeviceInfoUtil.getPhoneOsVersion());
            sb.append("&" + url.substring(index));
            // The share-hiding flag is added only for myKm or wxKnowledge URLs while the
            // WECHAT_SHARE function is not released.
            if ((url.contains("myKm") || url.contains("wxKnowledge")) && !FunctionReleaseUtils.isReleaseFunction(FunctionName.WECHAT_SHARE)) {
                sb.append("&" + "isShowWxShare" + "=" + "false");
            }
            return sb.toString();
        }
        return url;
    }

    /**
     * 使用微信改版的知识详情
     */
    public static String createKnowledgeDetailUrl(String link) {
        String knowledgeId = "";
        if (link.contains("/km/kmView.do?knowledgeId=")) {
            // The id runs to the next & after it, or to the end of the link.
            int idStart = link.indexOf("/km/kmView.do?knowledgeId=") + "/km/kmView.do?knowledgeId=".length();
            int idEnd = link.indexOf("&", idStart);
            // Example: ".../km/kmView.do?knowledgeId=42&from=x" gives "42", and
            // "...#/toKnowledgeView/42/0" gives "42" in the branch below. When neither marker is
            // found the id stays empty.
            knowledgeId = link.substring(idStart, idEnd == -1 ? link.length() : idEnd);
        } else if (link.contains("#/toKnowledgeView/")) {
            knowledgeId = link.substring(link.indexOf("#/toKnowledgeView/")
                    + "#/toKnowledgeView/".length());
            // The id ends at the first "/0" after the route prefix, or at the end of the link.
            int idEnd = knowledgeId.indexOf("/0");
            if (idEnd != -1) {
                knowledgeId = knowledgeId.substring(0, idEnd);
            }
        }

        // The id becomes a segment of the wxKnowledge hash route, and the parameters follow a '?'
        // inside that fragment.
        return GlobalH5UrlDefine.wxProtocol + AppEnvConstants.host + "/wxKnowledge/#/details/" + knowledgeId +
                "?app_id=" + "CloudStudy20" +
                "&corp_code=" + MainApplication.getCorpCode()
                + "&eln_session_id=" + MainApplication.getSessionId()
                + "&device_info=" + DeviceInfoUtil.getDeviceInfo()
                + "&os_version=" + DeviceInfoUtil.getPhoneOsVersion()
                + "&local_=" + TbcSharedpreferences.get("languageCookie", "zh_CN")
                + "&cloud_version=" + AppInfoUtil.getVersionName()
                + "&mobileType=android";
    }

    /**
     * 使用微信改版的知识中心首页
     */
    public static String createKnowledgeCenterUrl() {

        return GlobalH5UrlDefine.wxProtocol + AppEnvConstants.host + "/wxKnowledge/#/" +
                "?app_id=" + "CloudStudy20" +
                "&corp_code=" + MainApplication.getCorpCode()
                + "&eln_session_id=" + MainApplication.getSessionId()
                + "&device_info=" + DeviceInfoUtil.getDeviceInfo()
                + "&os_version=" + DeviceInfoUtil.getPhoneOsVersion()
                + "&local_=" + TbcSharedpreferences.get("languageCookie", "zh_CN")
                + "&cloud_version=" + AppInfoUtil.getVersionName()
                + "&mobileType=android";
    }


    public static String appendUrlParam(String url) {
        // Expects a URL with no query yet, since the parameters always begin with '?'.
        url += "?app_id=" + "CloudStudy20";
        url += "&corp_code=" + MainApplication.getCorpCode();
        url += "&eln_session_id=" + MainApplication.getSessionId();
        url += "&device_info=" + DeviceInfoUtil.getDeviceInfo();
        url += "&os_version=" + DeviceInfoUtil.getPhoneOsVersion();
        url += "&local_=" + TbcSharedpreferences.get("languageCookie", "zh_CN");
        url += "&cloud_version=" + AppInfoUtil.getVersionName();
        url += "&mobileType=android";
        return url;
    }
}
