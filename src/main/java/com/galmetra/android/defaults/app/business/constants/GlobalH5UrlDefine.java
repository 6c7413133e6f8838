/*
 * H5 page path constants plus formatH5Url and setWebViewClient. formatH5Url prefixes a protocol
 * and AppEnvConstants.host, then appends session, corp, version and terminal query parameters.
 * setWebViewClient keeps link navigation inside the given web view.
 */
package com.galmetra.android.defaults.app.business.constants;

import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * H5 页面的地址，拼在 协议 + AppEnvConstants.host 之后
 */
public class GlobalH5UrlDefine {

    public static final String http = "http://";

    /** H5 页面（微信端同一套页面）使用的协议 */
    public static final String wxProtocol = "https://";

    /** 功能入口链接使用的协议 */
    public static final String protocol = wxProtocol;

    /** H5 单页应用的入口，页面路由写在 "#/" 之后 */
    public static final String wxBaseUrl = "/wx/html/front/index.do";

    /** 竞赛详情 */
    public static final String raceDetailUrl = "/race-mobile/mobile/raceInfo.do";

    /** 微课 */
    public static final String microUrl = "/mobile/html/mobile/microCourse.index.do";

    /** 活动排行 */
    public static final String rankActiveUrl = wxBaseUrl + "#/rankActive";

    /** 打赏排行 */
    public static final String awardRankUrl = wxBaseUrl + "#/awardRank";

    /** 积分规则 */
    public static final String coinRuleUrl = wxBaseUrl + "#/coinRule";

    /** 线下活动转让申请，%s 为签到ID */
    public static final String tamTransferApplyUrl = "#/transferApply/%s";

    /**
     * 拼出 H5 页面的完整地址：协议 + host + url，再带上会话、企业、版本与终端参数
     *
     * @param url        页面地址（以 "/" 开头）
     * @param isHttps    true 时用 https，否则用服务器的协议头 AppEnvConstants.host_header
     * @param corpCode   企业编码
     * @param sessionId  会话ID
     * @param version    应用版本
     * @param from       来源页面（可选），作为 from 参数
     */
    public static String formatH5Url(String url, boolean isHttps, String corpCode, String sessionId,
                                     String version, String... from) {
        StringBuilder builder = new StringBuilder();
        // When isHttps is false, the current server header is used, so the page follows whatever
        // protocol is set in AppEnvConstants at call time.
        builder.append(isHttps ? wxProtocol : AppEnvConstants.host_header);
        builder.append(AppEnvConstants.host);
        builder.append(url);
        builder.append(url.contains("?") ? "&" : "?");
        builder.append("eln_session_id=").append(sessionId);
        builder.append("&corp_code=").append(corpCode);
        builder.append("&cloud_version=").append(version);
        builder.append("&mobileType=android");
        // Only the first from argument is used. Any extra ones are ignored, and passing none adds
        // no from parameter.
        if (from.length > 0) {
            builder.append("&from=").append(from[0]);
        }
        return builder.toString();
    }

    /**
     * 页面里的链接在当前网页视图中打开
     */
    public static void setWebViewClient(X5WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the link in this same view and returns true, which tells the platform the
                // host has handled the URL.
                view.loadUrl(url);
                return true;
            }
        });
    }
}
