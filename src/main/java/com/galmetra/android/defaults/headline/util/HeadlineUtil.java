/*
 * Builds the web address of a headline detail page and opens it in HeadlineWebViewActivity. The
 * address joins the configured protocol and host, a fixed page path that carries the current
 * session id as a query parameter, and a fragment route that ends in the content id.
 */
package com.galmetra.android.defaults.headline.util;

import android.content.Context;
import android.content.Intent;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.headline.ui.HeadlineWebViewActivity;

public class HeadlineUtil {

    public static String getHeadlineDetailLink(String contentId) {
        StringBuilder sb = new StringBuilder();
        sb.append(GlobalH5UrlDefine.wxProtocol).append(AppEnvConstants.host);
        sb.append("/mobile/html/mobile/todayHeadline.index.do?eln_session_id=")
                .append(MainApplication.getSessionId())
                .append("#");
        // Example: content id 42 ends the address with #/headlineDetail/42, after the session id.
        sb.append("/headlineDetail")
                .append("/" + contentId);
        return sb.toString();
    }

    public static void navigateToHeadlineDetail(String contentId, String contentChannelName,
            Context context) {
        String url = getHeadlineDetailLink(contentId);
        //打开每日头条的详情页
        Intent intent = new Intent(context, HeadlineWebViewActivity.class);
        // These extra keys match the ones HeadlineWebViewActivity reads: web_url for the address
        // and web_title for its title bar.
        intent.putExtra("web_url", url);
        intent.putExtra("web_title", contentChannelName);
        context.startActivity(intent);
    }
}
