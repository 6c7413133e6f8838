/*
 * Sends a scanned QR code result to the screen that handles it. dispenseResult reads the scheme of
 * args[0]. A "tbc" link has its query parameters parsed and passed to executeTbcProtocol, which
 * picks a destination by the "type" parameter. An http or https link goes to the two-argument
 * executeHttpProtocol, which may add the session id and then picks the ERM, race, exam or generic
 * web view by URL content. Any other result is shown in a dialog, and checkCanScan lets callers
 * vet http links first through the one-argument executeHttpProtocol. Host, session id and corp
 * code come from application-wide values, and most branches finish the scanning activity after
 * launching the next screen.
 */
package com.galmetra.android.defaults.qrc.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.domain.OpenResult;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.HttpUtils;
import com.galmetra.android.defaults.ck.util.CkEventCollectionUtil;
import com.galmetra.android.defaults.eim.ui.EimChatActivity;
import com.galmetra.android.defaults.erm.ui.ErmWebViewActivity;
import com.galmetra.android.defaults.me.util.MeUtil;
import com.galmetra.android.defaults.race.ui.RaceWebViewActivity;
import com.galmetra.android.defaults.tam.ui.TamActivitySignActivity;
import com.galmetra.android.defaults.tam.ui.TamWebViewActivity;
import com.galmetra.android.defaults.tdlist.util.TaskUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.util.AppInfoUtil;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static methods and keeps no fields; all context comes from the passed Activity and
 * application-wide values.
 */
public class QrcResultDispenseCenter {

    /**
     * 二维码扫描之后的业务分发中心
     *
     * @param resultStr
     * @param activity
     * @param args 参数说明：
     *             args[0]:  扫描结果
     *             args[1]:游戏ID，如果不是二维码游戏传null
     *             args[2]:游戏targetId，如果不是二维码游戏传null
     */
    public static void dispenseResult(final String resultStr, final Activity activity, final String... args) {
        // args[0] is read unconditionally, so callers must pass at least one vararg or an
        // ArrayIndexOutOfBoundsException follows. resultStr is used only for the event log below,
        // while all routing relies on args[0].
        final String scanResult = args[0];

        //记录扫描事件
        CkEventCollectionUtil.pushEntranceScanData(resultStr, scanResult);

        // The scheme alone chooses the branch: anything other than exactly "tbc", "http" or
        // "https" falls through to the dialog branch.
        String scanResultProtocol = QrcDecodeUrlUtil.getUrlProtocol(scanResult);
        if ("tbc".equals(scanResultProtocol)) {

            Map<String, String> urlParams = QrcDecodeUrlUtil.getUrlParams(scanResult);
            // A tbc link whose parameters cannot be parsed is dropped without feedback, and the
            // scanning activity stays open.
            if (urlParams == null) {
                return;
            }

            //处理二维码游戏的情况
            if (1 < args.length) {
                urlParams.put("extra_param", args[1]);
                if (2 < args.length) {
                    urlParams.put("tms_extra_param", args[2]);
                }
            }

            executeTbcProtocol(activity, urlParams);
            if (activity != null) {
                activity.finish();
            }

        } else if ("http".equals(scanResultProtocol) || "https".equals(scanResultProtocol)) {
            executeHttpProtocol(activity, scanResult);

            if (activity != null) {
                activity.finish();
            }
        } else {
            //此逻辑，用来解决，二维码为数字的情况
            String content = scanResult;
            // matches() tests the whole string, so pure digit content such as "123456" is replaced
            // with a fixed retry message, while mixed text like "abc123" is shown as scanned.
            Pattern p = Pattern.compile("[0-9]+");
            Matcher m = p.matcher(content);
            if (m.matches()) {
                content = "哎呀！失败了，再扫一次吧";
            }

            TbcDialog.Builder builder = new TbcDialog.Builder();
            // There is only one button, at index 0; tapping it closes the dialog and finishes the
            // scanning activity.
            builder.context(activity).setBtnList(new int[]{R.string.ok}).setContent(content).setTitle("扫描结果").setBtnSelectListener((btnText, pos, dialog) -> {
                if (pos == 0) {
                    dialog.dismiss();
                    activity.finish();
                }
            });

            TbcDialog dialog =  builder.build();
            dialog.show();
        }
    }

    /**
     * 检查扫描结果是否可处理
     */
    public static boolean checkCanScan(String scanResult) {
        // Only http and https results are vetted. They pass when the one-argument
        // executeHttpProtocol returns non-blank text, which happens only when isWxTbcInnerUrl
        // holds. Every other scheme, tbc included, returns true.
        String scanResultProtocol = QrcDecodeUrlUtil.getUrlProtocol(scanResult);
        if ("http".equals(scanResultProtocol) || "https".equals(scanResultProtocol)) {
            String str = executeHttpProtocol(scanResult);
            return StringUtils.isNotBlank(str);
        } else {
            return true;
        }

    }

    /**
     * 执行http协议
     *
     * @param url
     */
    private static String executeHttpProtocol(String url) {
        // URLs that are not marked internal yield an empty string, which checkCanScan reads as not
        // scannable.
        if (isWxTbcInnerUrl(url)) {
            StringBuilder sb = new StringBuilder();
            String[] strs = url.split("[?]");
            // A URL without a query is returned unchanged, and it is still non-empty, so
            // checkCanScan accepts it.
            if (strs.length > 1) {
                sb.append(strs[0]);
                sb.append("?");
                //组装session信息
                sb.append("eln_session_id=");
                sb.append(MainApplication.getSessionId());
                sb.append("&");
                sb.append(strs[1]);
                url = sb.toString();
            }
            return url;
        }

        return "";
    }

    /**
     * 判断URL参数中是否带有urlType且有值为tbc的参数
     * @param url
     */
    private static boolean isWxTbcInnerUrl(String url) {
        Map<String, String> urlParams = QrcDecodeUrlUtil.getUrlParams(url);
        if (urlParams != null) {
           // The two checks are independent. urlType must be present as a key, and some parameter,
           // not necessarily urlType, must equal "tbc" exactly. So "?urlType=x&k=tbc" passes but
           // "?urlType=tbcx" does not, unlike isTbcInnerUrl, which uses a substring test.
           return urlParams.containsKey("urlType") && urlParams.containsValue("tbc");
        }
        return false;
    }

    /**
     * 执行http协议
     *
     * @param activity
     * @param url
     */
    private static void executeHttpProtocol(Activity activity, String url) {
        // The session id is added here only when urlType contains "tbc" and the host matches the
        // configured host. A URL without '?' is left untouched.
        if (isTbcInnerUrl(url) && isAppHostUrl(url)) {
            StringBuilder sb = new StringBuilder();
            String[] strs = url.split("[?]");
            if (strs.length > 1) {
                sb.append(strs[0]);
                sb.append("?");
                //组装session信息
                sb.append("eln_session_id=");
                sb.append(MainApplication.getSessionId());
                sb.append("&");
                sb.append(strs[1]);
                url = sb.toString();
            }
        }
        if (url.contains("#/myErmDetail")) {
            int index = url.indexOf("#");
            String beforeUrl = url.substring(0, index);
            StringBuilder builder = new StringBuilder(beforeUrl);
            builder.append(beforeUrl.contains("?") ? "&" : "?");
            // The session id is skipped when the block above already inserted it, so the parameter
            // does not appear twice.
            if (isAppHostUrl(url) && !beforeUrl.contains("eln_session_id=")) {
                builder.append("eln_session_id=").append(MainApplication.getSessionId()).append("&");
            }
            builder.append("mobileType=android");
            builder.append("&corp_code=").append(MainApplication.getCorpCode());
            builder.append("&cloud_version=").append(AppInfoUtil.getVersionName());
            builder.append(url.substring(index, url.length()));
            Intent intent = new Intent();
            intent.setClass(activity, ErmWebViewActivity.class);
            intent.putExtra("url", builder.toString());
            activity.startActivity(intent);
            activity.finish();
        } else if (url.contains("functionName") && url.contains("raceId")
                && StringUtils.isNotBlank(getRaceIdFromWeRaceUrl(url))) {
            // A race id is returned only when functionName is exactly raceInfo, so other WeRace
            // links fall to the later branches. The target URL is built on the configured host,
            // not the scanned one, and carries over only raceId from the scan.
            String raceId = getRaceIdFromWeRaceUrl(url);
            StringBuilder builder = new StringBuilder();
            builder.append(GlobalH5UrlDefine.wxProtocol).append(AppEnvConstants.host).append(GlobalH5UrlDefine.raceDetailUrl).append(
                    "?eln_session_id=").append(MainApplication.getSessionId());
            builder.append("&mobileType=android").append("&cloud_version=").append(AppInfoUtil.getVersionName());
            builder.append("&raceId=").append(raceId);
            builder.append(MeUtil.appendLanguageCookie());
            Intent intent = new Intent();
            intent.setClass(activity, RaceWebViewActivity.class);
            intent.putExtra("url", builder.toString());
            activity.startActivity(intent);
            activity.finish();
        } else if (url.contains("myExam/jumpExamDetail")){
            //http://host.example/mobile/html/mobile/myExam.index.html?eln_session_id=xxx&corpCode=xxx#/jumpExamDetail/xxx/xxx
            try {
                // The lookbehind and lookahead capture the corpCode value up to the first "#/";
                // with the sample above this gives "xxx". If nothing matches, get(0) throws, the
                // catch absorbs it, and nothing is launched.
                String corpCodeInfo = RegexUtils.getMatches("(?<=corpCode=).*?(?=#/)", url).get(0);
                // A code from another corp is ignored, and in that case this method neither
                // navigates nor finishes the activity.
                if (corpCodeInfo.equals(MainApplication.getCorpCode())) {
                    // resourceId is the first path segment after "jumpExamDetail/", ending at the
                    // next '/'. The sample above yields the first "xxx".
                    String resourceId = RegexUtils.getMatches("(?<=jumpExamDetail/).*?(?=/)", url).get(0);
                    TaskUtil.navigateToTaskDetail("EMS_EXAM", resourceId, "", "", activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent();
            // Links that ask for the camera open AppWebViewActivity under the extra key "url"; all
            // others open TamWebViewActivity under "web_url". The two targets take the URL under
            // different extra keys.
            if (url.contains("eln_camera=true")) {
                intent.setClass(activity, AppWebViewActivity.class);
                intent.putExtra("url", url);
            } else {
                intent.setClass(activity, TamWebViewActivity.class);
                intent.putExtra("web_url", url);
            }
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Returns raceId only when both values are non-blank and functionName equals "raceInfo". Every
     * other case, including unparsable or empty parameters, returns an empty string.
     * executeHttpProtocol calls it twice: once as the branch test and once for the value.
     */
    private static String getRaceIdFromWeRaceUrl(String url) {
        Map<String, String> urlParams = QrcDecodeUrlUtil.getUrlParams(url);
        if (urlParams != null && !urlParams.isEmpty()) {
            String functionName = urlParams.get("functionName");
            String raceId = urlParams.get("raceId");
            if (StringUtils.isBlank(functionName) || StringUtils.isBlank(raceId)) {
                return "";
            } else if ("raceInfo".equals(functionName)){
                return raceId;
            }
        }

        return "";
    }

    /**
     * 用于内部分发逻辑，如果是TBC内部的地址，则需要做特殊处理，保证URL的正常打开
     * @param url
     */
    private static boolean isAppHostUrl(String url) {
        // A blank configured host makes every URL count as foreign, so no session id is attached
        // and onwall scans are refused.
        String schoolHost = AppEnvConstants.host;
        if (StringUtils.isBlank(schoolHost)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return schoolHost.equalsIgnoreCase(uri.getHost()) || schoolHost.equalsIgnoreCase(uri.getEncodedAuthority());
    }

    private static boolean isTbcInnerUrl(String url) {
        Map<String, String> urlParams = QrcDecodeUrlUtil.getUrlParams(url);
        if (urlParams != null) {
            if (urlParams.isEmpty()) {
                return false;
            }
            String urlType = urlParams.get("urlType");
            // This is a substring test, so a urlType such as "tbc" or "tbc_inner" counts, while a
            // missing or blank urlType does not.
            return !StringUtils.isBlank(urlType) && urlType.contains("tbc");
        }
        return false;
    }

    private static void executeTbcProtocol(Activity activity, final Map<String, String> urlAttr) {
        // Any of these can be null when absent. StringBuilder.append writes null as the text
        // "null", so a missing id appears literally in the URLs built below.
        String type = urlAttr.get("type");
        String qrCode = urlAttr.get("qrcode");
        String materialId = urlAttr.get("materialId");
        String activityId = urlAttr.get("activityId");
        if ("SIGN_IN".equals(type)) {
            //签到
            Intent intent = new Intent();
            intent.putExtra("activityId", activityId);
            intent.setClass(activity, TamActivitySignActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else if ("QUICK_VOTE".equals(type)) {
            //即时投票
            String cloudProtocol = GlobalH5UrlDefine.wxProtocol;
            String schoolHost = AppEnvConstants.host;
            String sessionId = MainApplication.getSessionId();
            StringBuilder url = new StringBuilder();
            url.append(cloudProtocol).append(schoolHost)
                    .append("/mobile/html/mobile/").append("trainActivity.index.do")
                    .append("?eln_session_id=").append(sessionId).append("#/quick_vote")
                    .append("/").append(activityId).append("/").append(materialId);

            Intent intent = new Intent();
            intent.setClass(activity, TamWebViewActivity.class);
            intent.putExtra("web_url", url.toString());
            activity.startActivity(intent);
            activity.finish();
        } else if ("QUESTIONNAIRE".equals(type)) {
            //问卷
            String cloudProtocol = GlobalH5UrlDefine.wxProtocol;
            String schoolHost = AppEnvConstants.host;
            String sessionId = MainApplication.getSessionId();
            StringBuilder url = new StringBuilder();
            url.append(cloudProtocol).append(schoolHost)
                    .append("/mobile/html/mobile/").append("trainActivity.index.do")
                    .append("?eln_session_id=").append(sessionId).append("#/common/tiny_survey")
                    .append("/").append(materialId).append("/").append(activityId);

            Intent intent = new Intent();
            intent.setClass(activity, TamWebViewActivity.class);
            intent.putExtra("web_url", url.toString());
            activity.startActivity(intent);
            activity.finish();
        } else if ("EVALUATION".equals(type)) {
            //(课堂)评价
            String cloudProtocol = GlobalH5UrlDefine.wxProtocol;
            String schoolHost = AppEnvConstants.host;
            String sessionId = MainApplication.getSessionId();
            StringBuilder url = new StringBuilder();
            url.append(cloudProtocol).append(schoolHost)
                    .append("/mobile/html/mobile/").append("trainActivity.index.do")
                    .append("?eln_session_id=").append(sessionId).append("#/common/tiny_evaluate")
                    .append("/").append(materialId).append("/").append(activityId);

            Intent intent = new Intent();
            intent.setClass(activity, TamWebViewActivity.class);
            intent.putExtra("web_url", url.toString());
            activity.startActivity(intent);
            activity.finish();
        } else if ("EXAM".equals(type)) {
            //考试
            String cloudProtocol = GlobalH5UrlDefine.wxProtocol;
            String schoolHost = AppEnvConstants.host;
            String sessionId = MainApplication.getSessionId();
            StringBuilder url = new StringBuilder();
            url.append(cloudProtocol).append(schoolHost)
                    .append("/mobile/html/mobile/").append("trainActivity.index.do")
                    .append("?eln_session_id=").append(sessionId).append("#/common/tiny_exam")
                    .append("/").append(materialId).append("/").append(activityId);

            Intent intent = new Intent();
            intent.setClass(activity, TamWebViewActivity.class);
            intent.putExtra("web_url", url.toString());
            activity.startActivity(intent);
            activity.finish();
        } else if ("MICRO_COURSE".equals(type)) {
            //微课点评
            String cloudProtocol = GlobalH5UrlDefine.wxProtocol;
            String schoolHost = AppEnvConstants.host;
            String sessionId = MainApplication.getSessionId();
            StringBuilder url = new StringBuilder();
            url.append(cloudProtocol).append(schoolHost)
                    .append("/mobile/html/mobile/").append("trainActivity.index.do")
                    .append("?eln_session_id=").append(sessionId).append("#/tiny_course")
                    .append("/").append(materialId);

            Intent intent = new Intent();
            intent.setClass(activity, TamWebViewActivity.class);
            intent.putExtra("web_url", url.toString());
            activity.startActivity(intent);
            activity.finish();
        } else if ("ACTIVITY".equals(type)) {
            //活动详情
            String cloudProtocol = GlobalH5UrlDefine.wxProtocol;
            String schoolHost = AppEnvConstants.host;
            String sessionId = MainApplication.getSessionId();
            StringBuilder url = new StringBuilder();
            url.append(cloudProtocol).append(schoolHost)
                    .append("/mobile/html/mobile/").append("trainActivity.index.do")
                    .append("?eln_session_id=").append(sessionId).append("#/activity_detail")
                    .append("/").append(activityId);

            Intent intent = new Intent();
            intent.setClass(activity, TamWebViewActivity.class);
            intent.putExtra("web_url", url.toString());
            activity.startActivity(intent);
            activity.finish();
        }else if ("SIGN_UP".equals(type)) {
            //报名签到
            String cloudProtocol = GlobalH5UrlDefine.wxProtocol;
            // SIGN_UP builds exactly the same activity_detail URL as the ACTIVITY branch.
            String schoolHost = AppEnvConstants.host;
            String sessionId = MainApplication.getSessionId();
            StringBuilder url = new StringBuilder();
            url.append(cloudProtocol).append(schoolHost)
                    .append("/mobile/html/mobile/").append("trainActivity.index.do")
                    .append("?eln_session_id=").append(sessionId).append("#/activity_detail")
                    .append("/").append(activityId);

            Intent intent = new Intent();
            intent.setClass(activity, TamWebViewActivity.class);
            intent.putExtra("web_url", url.toString());
            activity.startActivity(intent);
            activity.finish();
        } else if ("onwall".equals(type)) {
            //电子屏签到
            String redirectUrl = urlAttr.get("redirectUrl");
            String tmsExtra = urlAttr.get("tms_extra_param");
            String resourceId = urlAttr.get("extra_param");
            StringBuilder builder = new StringBuilder();
            // sessionId here is taken from the scanned code's parameters, not from
            // MainApplication. The assembled form body is either posted directly or handed back to
            // the caller.
            builder.append("sessionId=").append(urlAttr.get("sessionId"));
            builder.append("&corpCode=").append(MainApplication.getCorpCode());
            builder.append("&resourceId=").append(resourceId);
            builder.append("&userId=").append(MainApplication.getUserId_2());
            if (redirectUrl == null || !isAppHostUrl(redirectUrl)) {
                //上墙地址不在本应用的服务器上时，不发送用户信息
                ActivityUtils.showShortToast(activity, R.string.to_scan_tam_on_wall);
            } else if (StringUtils.isNotBlank(tmsExtra)) {
                //带有tms_extra_param时，直接请求上墙地址
                connectOnWallUrl(activity, redirectUrl, builder.toString());
            } else {
                // With no tms_extra_param, the data goes back to the calling screen through
                // setResult with RESULT_OK rather than being posted here. The intent is only a
                // carrier and is never started. A missing extra_param (no args[1]) shows a toast
                // instead.
                if(StringUtils.isNotEmpty(resourceId)){
                    Intent intent = new Intent(activity, EimChatActivity.class);
                    intent.putExtra("redirectUrl", redirectUrl);
                    intent.putExtra("onwall_params", builder.toString());
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }else {
                    ActivityUtils.showShortToast(activity, R.string.to_scan_tam_on_wall);
                }
            }
        } else if ("MICRO_WEBSITE".equals(type)){
            //微官网：不做处理
        } else if("QR_LOGIN".equals(type)){
            // The qrcode value is handed to the biz_login component through CC, asynchronously.
            // The callback runs on the main thread, possibly after dispenseResult has already
            // finished the activity, and only a failure is shown, as a toast.
            Bundle info = new Bundle();
            info.putString("login_intent_qrcode_key",qrCode);
            CC.obtainBuilder("biz_login")
                    .setActionName("action_login_intent_qrcode_result")
                    .setContext(activity)
                    .addParam("login_intent_pwd_data", info)
                    .build()
                    .callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            if (!result.isSuccess()) {
                                ToastUtils.showShort(result.getErrorMessage());
                            }
                        }
                    });
        } else {
            // This toast is shown both for a missing type and for any unrecognised value.
            ActivityUtils.showShortToast(activity, "type can not be null");
        }
    }

    /**
     * 异步请求电子屏签到的URL
     *
     * @param activity
     */
    private static void connectOnWallUrl(final Activity activity, final String onWallUrl,
                                         final String onWallParams) {
        // The POST runs off the main thread. Any exception is turned into an OpenResult with the
        // error flag and the exception message, so onPostExecute still gets a result to report.
        new AsyncTask<String, Void, OpenResult>() {
            @Override
            protected OpenResult doInBackground(String... params) {
                OpenResult result;
                try {
                    result = HttpUtils.sendPost(onWallUrl, onWallParams);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = new OpenResult();
                    result.setError(true);
                    result.setErrorMsg(e.getMessage());
                }

                return result;
            }

            @Override
            protected void onPostExecute(OpenResult result) {
                super.onPostExecute(result);

                // Success is judged only by an empty error message, not by the error flag. The
                // toast uses the activity passed in when the task was created.
                if (StringUtils.isEmpty(result.getErrorMsg())) {
                    ActivityUtils.showMiddleShortToast(activity, R.string.tam_on_wall_success);
                } else {
                    AppErrorInfo errorInfo = new AppErrorInfo();
                    errorInfo.setCause(result.getErrorMsg());
                    ActivityUtils.showMiddleShortToast(activity, errorInfo.getCause());
                }
            }
        }.execute();
    }
}
