/*
 * Connects JavaScript in an X5WebView page to native Android actions. The page calls the
 * @JavascriptInterface methods. Those that touch views move onto the UI thread with
 * activity.runOnUiThread; others post Messages to the static handlers of AppWebViewActivity or
 * BaseWebViewActivity, start activities, or read and write TbcSharedpreferences. Results go back
 * to the page by loading "javascript:" URLs into the same webView, such as appShareCallBack or
 * OpenAudio. The title TextView and right ImageView are attached after construction through
 * chained setters. finishCourse must run before cloudStudyExitH5Course, because the second one
 * reads the three preference keys the first one writes.
 */
package com.galmetra.android.defaults.app.business.x5;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.base.BaseWebViewActivity;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.HttpUtils;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ShareUtil;
import com.galmetra.android.defaults.dis.domain.ColleagueShare;
import com.galmetra.android.defaults.eim.util.EimPopupActUtil;
import com.galmetra.android.defaults.els.domain.ElsStudyDone;
import com.galmetra.android.defaults.els.repository.ElsCourseLocalDataSource;
import com.galmetra.android.defaults.els.ui.ElsDetailNewActivity;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.defaults.km.model.KmDownloadModel;
import com.galmetra.android.defaults.live.util.LiveShare;
import com.galmetra.android.defaults.me.ui.MeMyTaskActivity;
import com.galmetra.android.defaults.me.util.NoviceTaskUtil;
import com.galmetra.android.defaults.race.ui.RaceWebViewActivity;
import com.galmetra.android.defaults.share.constants.ShareMedia;
import com.galmetra.android.defaults.share.domain.ShareParam;
import com.galmetra.android.defaults.share.domain.ShareResult;
import com.galmetra.android.defaults.tam.domain.ActInfo;
import com.galmetra.android.defaults.tam.ui.CommonShowImageActivity;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.defaults.uc.repository.WelcomeLocalDataSource;
import com.galmetra.android.defaults.vip.detail.VipCourseDetailActivity;
import com.galmetra.android.defaults.vip.domain.VipCourseInfo;
import com.galmetra.android.defaults.wxapi.domain.WxPayPayJSParam;
import com.galmetra.android.defaults.wxapi.domain.WxPayReqData;
import com.galmetra.android.defaults.wxapi.domain.WxPayUnifiedorderResData;
import com.galmetra.android.defaults.wxapi.util.WxPayUtil;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.lib.base.utils.ResUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * js交互
 */
public class TbcJavascriptInterface {

    /**
     * The what code that the handler built in kmDownload checks for; such a message must carry a
     * Boolean obj that decides whether the download goes ahead. It has the same number as
     * courseDownload's message code, but the two go to different handlers, so they never meet.
     */
    public static final int ALLOWED_DOWNLOAD_KNOWlEDGE = 101;

    /**
     * Replaced on every kmDownload call, so only the handler from the latest call is reachable
     * here; it is null until kmDownload has run once.
     */
    public static Handler handler;

    /**
     * The page that every "javascript:" callback in this class is loaded into.
     */
    X5WebView webView;
    private Activity activity;

    /**
     * Optional, like ivRight below: it stays null unless set through its setter, and the methods
     * that use it then return without doing anything.
     */
    private TextView tvTitle;
    ImageView ivRight;

    /**
     * Only the activity and page are bound here; the title view and right icon come later through
     * the chained setters.
     */
    public TbcJavascriptInterface(Activity activity, X5WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Returns this so the setters can chain straight after the constructor.
     */
    public TbcJavascriptInterface setTitleTextView(TextView tvTitle){
        this.tvTitle = tvTitle;
        return this;
    }

    public TbcJavascriptInterface setRightImageView(ImageView ivRight){
        this.ivRight = ivRight;
        return this;
    }

    //========================================js Interface function====================================

    /**
     * 是否隐藏分享按钮
     * @param b true 隐藏， false 显示
     */
    @JavascriptInterface
    public void imRacingHideShare(boolean b){
        // ivRight is only touched on the UI thread, and a missing ivRight turns the call into a
        // no-op.
        activity.runOnUiThread(() -> {
            if(ivRight == null) return;
            if (b) {
                ivRight.setVisibility(View.GONE);
            } else {
                ivRight.setVisibility(View.VISIBLE);
                ivRight.setImageResource(R.drawable.share_img);
                // Picks the page's share function by a substring of the URL at click time, not at
                // setup, and the first match wins. A URL holding both "/toQuestionDetail/" and
                // "/km/" calls QA.share. Both race patterns call Race.share, and a URL matching
                // nothing makes the click do nothing.
                ivRight.setOnClickListener(v -> {
                    String url = webView.getUrl();
                    if (url.contains("/toQuestionDetail/")){
                        webView.loadUrl("javascript:QA.share()");
                    } else if (url.contains("/km/")){
                        webView.loadUrl("javascript:KM.share()");
                    } else if(url.contains("/race-mobile/")) {
                        webView.loadUrl("javascript:Race.share()");
                    } else if(url.contains("studybill2018Entrance.do")) {
                        webView.loadUrl("javascript:Race.share()");
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void showAudioButton(boolean show, boolean open){
        // Each call with show=true installs a fresh listener whose toggle state starts from the
        // open argument, so any state from an older listener is dropped.
        activity.runOnUiThread(() -> {
            if(ivRight == null) return;
            if(show){
                ivRight.setVisibility(View.VISIBLE);
                ivRight.setImageResource(open ? R.drawable.ic_music_open : R.drawable.ic_music_close);
                ivRight.setOnClickListener(new View.OnClickListener() {
                    // The listener's own copy of the state, flipped before each report. For
                    // example, open=true makes the first click send OpenAudio(false) and show the
                    // closed icon, and the second click sends OpenAudio(true).
                    private boolean thisOpen = open;
                    @Override
                    public void onClick(View v) {
                        thisOpen = !thisOpen;
                        webView.loadUrl("javascript:OpenAudio(" + thisOpen + ")");
                        ivRight.setImageResource(thisOpen ? R.drawable.ic_music_open : R.drawable.ic_music_close);
                    }
                });
            } else {
                ivRight.setVisibility(View.GONE);
            }
        });
    }

    /**
     * js修改webViewa中头部的标题
     * @param title 标题
     */
    @JavascriptInterface
    public void setWebTitle(String title){
        activity.runOnUiThread(() -> {
            if(tvTitle == null) return;
            tvTitle.setText(title);
            // Tells AppWebViewActivity not to replace this title when the page finishes loading;
            // other activity types only get the text change.
            if (activity instanceof AppWebViewActivity){
                ((AppWebViewActivity) activity).setOnPageFinishedChangeWebTitle(false);
            }
        });
    }

    //====================Interface for the url contains appshell，app use the interface to open an h5 page====================

    /**
     * 打开h5分享 微信朋友， 微信朋友圈
     * @param title             标题
     * @param descr             内容描述
     * @param webPageUrl        网址url
     * @param imgUrl            图片url
     * @param thumbImgUrl       预览图片 url
     * @param purpose           查看分享记录的用途
     * @param miniProgramId     小程序 Id
     * @param miniProgramPath   小程序 页面路径
     */
    @JavascriptInterface
    public void shareToOther(String title, String descr, String webPageUrl, String imgUrl, String thumbImgUrl, String purpose, String miniProgramId, String miniProgramPath){
        activity.runOnUiThread(() -> {
            ShareUtil shareUtil = new ShareUtil(activity);
            // The mini-program share is chosen only when both the id and the path are non-empty;
            // otherwise the same fields go to the plain social share, and the mini-program values
            // are dropped.
            if(!StringUtils.isEmpty(miniProgramId) && !StringUtils.isEmpty(miniProgramPath)){
                shareUtil.shareWXMiniProgram(title, descr, webPageUrl, imgUrl, thumbImgUrl, purpose, miniProgramId, miniProgramPath);
            } else {
                shareUtil.socializeShare(title, descr, webPageUrl, imgUrl, thumbImgUrl, purpose);
            }
        });


    }

    /**
     * 调用Socialize微信分享，含朋友圈，不含小程序
     * @param shareParam    分享内容
     */
    @JavascriptInterface
    public void socializeShare(String shareParam){
        activity.runOnUiThread(() -> {
            // The JSON keys must match ShareParam's fields. A field that is absent stays null and
            // is passed as null to UMWeb and UMImage.
            ShareParam param = new Gson().fromJson(shareParam, ShareParam.class);

            UMWeb web = new UMWeb(param.getWebpageUrl());
            web.setTitle(param.getTitle());
            web.setThumb(new UMImage(activity, param.getThumbImageUrl()));
            web.setDescription(param.getDescr());

            // The panel offers only WeChat chat and WeChat moments, and every outcome is reported
            // to the page through CustomShareListener.
            new ShareAction(activity)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(web)
                    .setCallback(new CustomShareListener())
                    .open();
        });
    }

    /**
     * Turns each share outcome into a ShareResult JSON and hands it to the page's
     * appShareCallBack. onStart sends nothing.
     */
    private class CustomShareListener implements UMShareListener {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Success reaches the page only for platforms outside this exclusion list; for the
            // listed ones nothing is sent at all.
            if ((platform != SHARE_MEDIA.MORE) && (platform != SHARE_MEDIA.SMS)
                    && (platform != SHARE_MEDIA.EMAIL) && (platform != SHARE_MEDIA.FLICKR)
                    && (platform != SHARE_MEDIA.FOURSQUARE) && (platform != SHARE_MEDIA.TUMBLR)
                    && (platform != SHARE_MEDIA.POCKET) && (platform != SHARE_MEDIA.PINTEREST)
                    && (platform != SHARE_MEDIA.LINKEDIN) && (platform != SHARE_MEDIA.INSTAGRAM)
                    && (platform != SHARE_MEDIA.GOOGLEPLUS) && (platform != SHARE_MEDIA.YNOTE)
                    && (platform != SHARE_MEDIA.EVERNOTE)) {
                ShareResult result = new ShareResult();
                result.setShareState("success");
                // The share type is looked up by the enum constant's name in ShareMedia.mediaMap,
                // so a platform missing from the map reports a null type.
                result.setShareType(ShareMedia.mediaMap.get(platform.name()));
                // The JSON is embedded inside a single-quoted JavaScript string literal, and the
                // page receives it as a string to parse.
                String url = "javascript:appShareCallBack('" + new Gson().toJson(result) + "')";
                webView.loadUrl(url);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Uses the same exclusion list as onResult, so the listed platforms never report a
            // failure either.
            if ((platform != SHARE_MEDIA.MORE) && (platform != SHARE_MEDIA.SMS)
                    && (platform != SHARE_MEDIA.EMAIL) && (platform != SHARE_MEDIA.FLICKR)
                    && (platform != SHARE_MEDIA.FOURSQUARE) && (platform != SHARE_MEDIA.TUMBLR)
                    && (platform != SHARE_MEDIA.POCKET) && (platform != SHARE_MEDIA.PINTEREST)
                    && (platform != SHARE_MEDIA.LINKEDIN) && (platform != SHARE_MEDIA.INSTAGRAM)
                    && (platform != SHARE_MEDIA.GOOGLEPLUS) && (platform != SHARE_MEDIA.YNOTE)
                    && (platform != SHARE_MEDIA.EVERNOTE)) {
                ShareResult result = new ShareResult();
                result.setShareState("fail");
                result.setShareType(ShareMedia.mediaMap.get(platform.name()));
                String url = "javascript:appShareCallBack('" + new Gson().toJson(result) + "')";
                webView.loadUrl(url);
                // Logged only after the page has been told, and only when a throwable was
                // supplied.
                if (t != null) {
                    LogUtil.error("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Unlike success and failure, a cancel is reported for every platform, with no
            // exclusion list.
            ShareResult result = new ShareResult();
            result.setShareState("cancel");
            result.setShareType(ShareMedia.mediaMap.get(platform.name()));
            String url = "javascript:appShareCallBack('" + new Gson().toJson(result) + "')";
            webView.loadUrl(url);
        }
    }

    /**
     * 分享内容到其他平台
     * @param title 标题
     * @param descr 内容描述
     * @param webPageUrl 网址url
     * @param imgUrl 图片url
     * @param thumbImgUrl 预览图片 url
     * @param purpose 查看分享记录的用途
     */
    @JavascriptInterface
    public void shareToOther(String title, String descr, String webPageUrl, String imgUrl, String thumbImgUrl, String purpose){
        // This six-argument overload never takes the mini-program path; it always does the plain
        // social share.
        activity.runOnUiThread(() -> new ShareUtil(activity).socializeShare(title, descr, webPageUrl, imgUrl, thumbImgUrl, purpose));
    }

    @JavascriptInterface
    public void shareToDisWorkCircle(String shareTitle, String shareDescription, String shareUrl, String imageUrl, String resourceId, String resourceType){
        // Built on the calling thread and posted with code 106 to AppWebViewActivity.handler,
        // which must already be set; that handler's thread does the work.
        ColleagueShare colleagueShare = new ColleagueShare();
        colleagueShare.setShareTitle(shareTitle);
        colleagueShare.setShareDescription(shareDescription);
        colleagueShare.setShareUrl(shareUrl);
        colleagueShare.setImageUrl(imageUrl);
        colleagueShare.setResourceId(resourceId);
        colleagueShare.setResourceType(resourceType);

        Message.obtain(AppWebViewActivity.handler, 106, colleagueShare).sendToTarget();
    }

    @JavascriptInterface
    public void goTms(String stageId, String taskId){
        // Posts the stage and task ids as a Pair, stage first, with code 105 to
        // AppWebViewActivity.handler.
        Pair<String, String> pair = new Pair<>(stageId, taskId);
        Message.obtain(AppWebViewActivity.handler, 105, pair).sendToTarget();
    }



    //    ================================callback tbs load url====================================

    /**
     * 关闭学习的webView交互
     */
    @JavascriptInterface
    public void cloudStudyExitH5Course() {
        // Passes the results saved by finishCourse back to the activity that opened this page;
        // each value reads as 0 when finishCourse never stored it.
        try {
            Intent intent4Data = new Intent();
            double score = TbcSharedpreferences.get("ELS_SHARE_INTERFACE_SCORE", 0f);
            double coinAmount = TbcSharedpreferences.get("ELS_SHARE_INTERFACE_COIN_AMOUNT", 0f);
            double transAmount = TbcSharedpreferences.get("ELS_SHARE_INTERFACE_TRANS_AMOUNT", 0f);

            intent4Data.putExtra("score", score);
            intent4Data.putExtra("coinAmount", coinAmount);
            intent4Data.putExtra("transAmount", transAmount);

            // With no activity, nothing is returned and the saved values are left in place for a
            // later call.
            if (activity != null) {
                // The result code is ElsDetailNewActivity.H5ACTIVITY and must be set before
                // finish() so the caller gets the extras. Removing the keys next means the
                // following course starts again from zero.
                activity.setResult(ElsDetailNewActivity.H5ACTIVITY, intent4Data);

                //---------------清除缓存--------------------
                TbcSharedpreferences.remove("ELS_SHARE_INTERFACE_SCORE");
                TbcSharedpreferences.remove("ELS_SHARE_INTERFACE_COIN_AMOUNT");
                TbcSharedpreferences.remove("ELS_SHARE_INTERFACE_TRANS_AMOUNT");

                activity.finish();
            }
        } catch (Exception e) {
            // Any failure is only printed, so the page gets no sign that the exit did not happen.
            e.printStackTrace();
        }
    }

    /**
     * 完成课程
     *
     * @param jsonStr 课程完成实体 json
     */
    @JavascriptInterface
    public void finishCourse(String jsonStr) {
        // Each number is turned into text and parsed as a float: a field whose string is "85.5" is
        // stored as 85.5f, and a null field stays 0. A non-numeric value throws
        // NumberFormatException, which is not caught here.
        ElsStudyDone elsStudyDone = new Gson().fromJson(jsonStr, ElsStudyDone.class);

        float score = 0f;
        float transAmount = 0f;
        float coinAmount = 0f;
        if (elsStudyDone.getScore() != null) {
            score = Float.parseFloat(elsStudyDone.getScore().toString());
        }
        if (elsStudyDone.getTransAmount() != null) {
            transAmount = Float.parseFloat(elsStudyDone.getTransAmount().toString());
        }
        if (elsStudyDone.getCoinAmount() != null) {
            coinAmount = Float.parseFloat(elsStudyDone.getCoinAmount().toString());
        }
        // These key names must match the ones cloudStudyExitH5Course reads and clears.
        TbcSharedpreferences.save("ELS_SHARE_INTERFACE_COIN_AMOUNT", coinAmount);
        TbcSharedpreferences.save("ELS_SHARE_INTERFACE_SCORE", score);
        TbcSharedpreferences.save("ELS_SHARE_INTERFACE_TRANS_AMOUNT", transAmount);

        LogUtil.debug("jsonStr1", "---  " + jsonStr);
    }

    /**
     * 在线课程内容学习
     *
     * @param param 课程参数
     */
    @JavascriptInterface
    public void loadCourseStudy(String param) {
        // Hands the raw parameter string and the activity to ElsNativeUtil, which does the
        // checking; the two-argument overload below does exactly the same.
        ElsNativeUtil.checkUserCanLoadCourse(param, activity);
    }


    /**
     * 成功完成新手任务
     *
     * @param taskCode 新手任务目标记录的code
     * @param type     新手任务记录的type
     */
    @JavascriptInterface
    public void accomplishedNoviceTask(String taskCode, String type) {
        // 提问的新手记录的任务的code和type
        if (taskCode.equals("TASK_QA_ANSWER_QUESTIONS") && type.equals("qa")) {
            // Completion is reported only for the QA answer task with type "qa", and taskCode must
            // be non-null or equals throws. The page goes back one step in every case.
            activity.runOnUiThread(() -> NoviceTaskUtil.noviceTaskCompleted(activity, taskCode, type));
        }
        activity.runOnUiThread(() -> webView.goBack());
    }

    /**
     * 保存图片到本地
     *
     * @param imgUrl 图片地址
     */
    @JavascriptInterface
    public void savePhotoFormUrl(String imgUrl) {

        // Glide loads the image as raw bytes, and submit() starts the request without any view
        // target, so the listener is the only consumer. Both callbacks return false so Glide
        // carries on with its normal handling. A failed load is silent, and a failed save is only
        // printed.
        activity.runOnUiThread(
                () -> Glide.with(activity).as(byte[].class).load(imgUrl)
                        .apply(new RequestOptions().centerCrop()).listener(
                        new RequestListener<byte[]>() {
                            @Override
                            public boolean onResourceReady(byte[] resource, Object model,
                                    Target<byte[]> target,
                                    DataSource dataSource,
                                    boolean isFirstResource) {
                                try {
                                    // The file name is the current time in milliseconds plus
                                    // ".jpg", so repeated saves do not overwrite each other unless
                                    // they fall in the same millisecond.
                                    String fileName = System.currentTimeMillis() + ".jpg";
                                    saveFileToSD(fileName, resource);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                    Target<byte[]> target, boolean isFirstResource) {
                                return false;
                            }
                        }).submit());


    }

    /**
     * 保存图片到本地
     *
     * @param fileName 文件名称
     * @param data     文件数据
     * @throws Exception 保存异常
     */
    final void saveFileToSD(String fileName, byte[] data) throws Exception {
        // Works only when external storage reports MEDIA_MOUNTED; otherwise it only shows a toast.
        // Write errors are thrown to the caller, and the toasts go through runOnUiThread so the
        // method can be called from any thread.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            String sdCardDir =
                    Environment.getExternalStorageDirectory().getCanonicalPath() + "/TbcDownload";
            // 目录不存在时创建
            File dir = new File(sdCardDir);
            // Creates the TbcDownload folder, with any missing parents, before the first write.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String filename = sdCardDir + "/" + fileName;
            //输出图片文件
            FileOutputStream outStream = new FileOutputStream(filename);
            outStream.write(data);
            outStream.close();
            activity.runOnUiThread(() -> Toast.makeText(activity, "图片已成功保存到" + sdCardDir, Toast.LENGTH_SHORT).show());
            //保存图片后发送广播通知更新数据库
            try {
                // A FileNotFoundException from the media-store insert is only printed, so the scan
                // broadcast below is still sent.
                MediaStore.Images.Media.insertImage(activity.getContentResolver(), filename,
                        fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Asks the media scanner to index the saved file so gallery apps can list it.
            Uri uri = Uri.fromFile(new File(filename));
            activity.sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

        } else {
            activity.runOnUiThread(() -> Toast.makeText(activity, "SD卡不存在或者不可读写", Toast.LENGTH_SHORT).show());
        }
    }

    //=============================微信支付api============================

    /**
     * 判断当前版本是否支持微信支付
     * @return 是否支持
     */
    @JavascriptInterface
    public boolean isSupportWxPay() {
        // Returns true when the installed WeChat app reports a supported API level at or above the
        // fixed threshold in this line.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
        int wxSdkVersion = api.getWXAppSupportAPI();
        return wxSdkVersion >= 570425345;
    }

    /**
     * 调用微信统一下单
     * @param wxPayReqDataStr 生成订单的数据json对象
     * @return 下单返回数据
     */
    @JavascriptInterface
    public String unifiedorder(String wxPayReqDataStr) {
        // Builds the unified-order request from the page's JSON plus fixed app and merchant ids
        // and a fresh nonce. It signs the request, sends it as XML, and returns the decoded reply
        // to the page as JSON. The HTTP call blocks the calling thread until the reply arrives.
        WxPayReqData wxPayReqData = new Gson().fromJson(wxPayReqDataStr, WxPayReqData.class);

        String nonce_str = WxPayUtil.genNonceStr(); //随机串
        String out_trade_no = wxPayReqData.getOut_trade_no(); //订单号

        Map<String, String> data = new HashMap<>();
        data.put("appid", "YOUR_WX_APP_ID");
        data.put("attach", wxPayReqData.getAttach());
        data.put("body", wxPayReqData.getBody());
        data.put("detail", wxPayReqData.getDetail());
        data.put("mch_id", "YOUR_WX_MCH_ID");
        data.put("nonce_str", nonce_str);
        data.put("notify_url", wxPayReqData.getNotify_url());
        data.put("out_trade_no", out_trade_no);
        data.put("spbill_create_ip", wxPayReqData.getSpbill_create_ip());
        // total_fee is sent as whatever text the getter's value turns into.
        data.put("total_fee", String.valueOf(wxPayReqData.getTotal_fee()));
        data.put("trade_type", "APP");

        // The signature is computed before "sign" is put into the map, so it covers only the
        // eleven fields above.
        String generatedSign = WxPayUtil.getSign(data);
        data.put("sign", generatedSign);

        String xml = WxPayUtil.toXml(data);

        String xmlStr = null;
        try {
            // The XML bytes, encoded in the platform's default charset, are read back as ISO8859-1
            // characters. If that throws, xmlStr stays null and null is what gets posted.
            xmlStr = new String(xml.getBytes(), "ISO8859-1");
        } catch (UnsupportedEncodingException e) {
            LogUtil.error(e);
        }

        // The value of the returned result is taken as the reply XML text.
        String responseXmlStr = HttpUtils.sendPost("https://api.mch.weixin.qq.com/pay/unifiedorder", xmlStr)
                .getValue().toString();

        Map<String, String> responseMap = WxPayUtil.decodeXml(responseXmlStr);

        WxPayUnifiedorderResData wxPayReturnData = new WxPayUnifiedorderResData();
        // When the reply cannot be decoded, the page gets a JSON object whose fields are all null.
        if (responseMap != null) {
            wxPayReturnData.setAppid(responseMap.get("appid"));
            wxPayReturnData.setMch_id(responseMap.get("mch_id"));
            wxPayReturnData.setNonce_str(responseMap.get("nonce_str"));
            wxPayReturnData.setPrepay_id(responseMap.get("prepay_id"));
            wxPayReturnData.setResult_code(responseMap.get("result_code"));
            wxPayReturnData.setReturn_code(responseMap.get("return_code"));
            wxPayReturnData.setReturn_msg(responseMap.get("return_msg"));
            wxPayReturnData.setSign(responseMap.get("sign"));
            wxPayReturnData.setTrade_type(responseMap.get("trade_type"));
        }

        return new Gson().toJson(wxPayReturnData);
    }

    /**
     * 微信支付
     *
     * @param wxData 生成预订单的数据
     */
    @JavascriptInterface
    public void pay(String wxData) {
        // Records which entry point started the payment: "pay" here, "doPay" in doPay.
        TbcSharedpreferences.save("pay_type", "pay");

        WxPayPayJSParam param = new Gson().fromJson(wxData, WxPayPayJSParam.class);
        String prePayId = param.getPrepayid();
        String outTradeNo = param.getOutTradeNoStr();

        // Only this entry point stores the order number; doPay stores none.
        TbcSharedpreferences.save("out_trade_no", outTradeNo);

        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");

        PayReq request = new PayReq();
        request.appId = "YOUR_WX_APP_ID";
        request.partnerId = "YOUR_WX_MCH_ID";
        request.prepayId = prePayId;
        request.nonceStr = WxPayUtil.genNonceStr();
        // The timestamp is in whole seconds, so 1234567 ms becomes "1234".
        request.timeStamp = String.valueOf((System.currentTimeMillis()) / 1000);
        request.packageValue = "Sign=WXPay";

        // The signed keys are these six lower-case names, which are not the PayReq field names.
        // Each must hold exactly the value set on the request, or the signature will not match
        // what is sent.
        Map<String, String> data = new HashMap<>();
        data.put("appid", request.appId);
        data.put("noncestr", request.nonceStr);
        data.put("package", request.packageValue);
        data.put("partnerid", request.partnerId);
        data.put("prepayid", request.prepayId);
        data.put("timestamp", request.timeStamp);

        request.sign = WxPayUtil.getSign(data);

        // Hands the signed request to the WeChat app.
        api.sendReq(request);
    }

    @JavascriptInterface
    public void doPay(String prepayId){
        // Does the same as pay, but takes the prepay id directly instead of JSON and stores no
        // order number.
        TbcSharedpreferences.save("pay_type", "doPay");

        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");

        PayReq request = new PayReq();
        request.appId = "YOUR_WX_APP_ID";
        request.partnerId = "YOUR_WX_MCH_ID";
        request.prepayId = prepayId;
        request.nonceStr = WxPayUtil.genNonceStr();
        request.timeStamp = String.valueOf((System.currentTimeMillis()) / 1000);
        request.packageValue = "Sign=WXPay";

        Map<String, String> data = new HashMap<>();
        data.put("appid", request.appId);
        data.put("noncestr", request.nonceStr);
        data.put("package", request.packageValue);
        data.put("partnerid", request.partnerId);
        data.put("prepayid", request.prepayId);
        data.put("timestamp", request.timeStamp);

        request.sign = WxPayUtil.getSign(data);

        api.sendReq(request);
    }

    //==================================题库练习：js 调用 native=========================================

    /**
     * 例题播放
     * @param params1 音频地址
     * @param params2 音频名称
     */
    @JavascriptInterface
    public void playSco(String params1, String params2){
        Pair<String,String> pair = new Pair<>(params1,params2);
        // The audio address and name go as a Pair, address first, with code 102 to
        // BaseWebViewActivity.handler rather than AppWebViewActivity's.
        Message.obtain(BaseWebViewActivity.handler, 102, pair).sendToTarget();
    }

    //==================================kindle电子书：js 调用 native=========================================
    @JavascriptInterface
    public void courseDownload(String id){
        // Posts the raw id with code 101 to BaseWebViewActivity.handler.
        Message.obtain(BaseWebViewActivity.handler, 101, id).sendToTarget();
    }

    //=================================js 调用 native===============================================

    /**
     * 完成新手任务，跳转到我的任务详情页
     */
    @JavascriptInterface
    public void accomplishNoviceTask() {
        Intent intent = new Intent(activity, MeMyTaskActivity.class);
        // CLEAR_TOP reuses a MeMyTaskActivity already in the task and finishes everything above
        // it, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * 记录已完成的资料 id
     */
    @JavascriptInterface
    public void getFinishedMaterial(String materialId) {
        // A single static slot: each call overwrites the id from the call before.
        EimPopupActUtil.finishedMaterialId = materialId;
    }

    /**
     * 跳转到原生活动列表
     */
    @JavascriptInterface
    public void goToActivityListPage() {
        // Returns to the list only by finishing this activity, so the list must be the screen
        // underneath.
        activity.finish();
    }

    /**
     * 报名打开报名(/活动详情
     */
    @JavascriptInterface
    public void openActivityByState(String actInfo){
        // The ActInfo JSON is parsed and handed to TamUtil together with the activity.
        ActInfo act = GsonUtils.fromJson(actInfo, ActInfo.class);
        TamUtil.openActivityByState(act, activity);
    }

    /**
     * 保存图片
     * @param clickUrl 当前点击的图片url
     * @param urls 所有要保存的图片url
     */
    @JavascriptInterface
    public void getMicroCourseUrl(String clickUrl, String urls) {
        urls = urls.substring(1, urls.length() - 1);
        String[] urlsArr = urls.split(",");

        ArrayList<String> newUrlArr = new ArrayList<>();
        for(String url : urlsArr) {
            //直接处理掉了 ""
            newUrlArr.add(url.substring(1, url.length() - 1));
        }
        // The iterator's own remove() is used because removing from the list inside a for-each
        // loop would throw ConcurrentModificationException.
        Iterator<String> iterator = newUrlArr.iterator();
        while (iterator.hasNext()) {
            String tmp = iterator.next();
            if (!isHttpUrl(tmp)) {
                iterator.remove();
            }
        }
        // The index is taken after filtering, so it is -1 when the clicked URL is absent or was
        // filtered out.
        int position = newUrlArr.indexOf(clickUrl);
        Intent intent = new Intent(activity, CommonShowImageActivity.class);
        intent.putStringArrayListExtra("url", newUrlArr);
        intent.putExtra("save_img", true);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    private static boolean isHttpUrl(String urls){
        String regex = "(((https|http)?://)?([a-z0-9]+[.])|(www.))"
                + "\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z0-9]{0,}+|/?)";//设置正则表达式

        Pattern pat = Pattern.compile(regex.trim());//比对
        Matcher mat = pat.matcher(urls.trim());

        return mat.matches();//判断是否匹配
    }

    @JavascriptInterface
    public void kmDownload(String KnowledgeId){
        //进行下载权限判断
        KmDownloadModel.getKmInFo(KnowledgeId);
        // Starts the permission lookup, then installs a handler for the reply. On
        // ALLOWED_DOWNLOAD_KNOWlEDGE with true, it forwards this call's id with code 100 to
        // AppWebViewActivity.handler; with false, it shows the can't-download toast. A newer call
        // replaces the handler, so only the latest id can be forwarded.
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == TbcJavascriptInterface.ALLOWED_DOWNLOAD_KNOWlEDGE) {
                    // msg.obj is unboxed as a Boolean, so a null or non-Boolean obj throws.
                    if ((boolean) msg.obj) {
                        Message.obtain(AppWebViewActivity.handler, 100, KnowledgeId).sendToTarget();
                    } else {
                        ActivityUtils.showShortToast(activity, R.string.can_not_download);
                    }
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * 返回首页
     */
    @JavascriptInterface
    public void goToHomePage() {
        activity.finish();
    }

    @JavascriptInterface
    public void shareToRace(boolean b){
        // Only a RaceWebViewActivity acts on this; any other host just logs the flag. The call
        // does not move to the UI thread here.
        LogUtil.debug("TAG", "b: " +b);
        if (activity instanceof RaceWebViewActivity) {
            ((RaceWebViewActivity)activity) .setShareBtnVisible(b);
        }
    }

    /**
     * 分享内容到其他平台
     *  @param type       渠道 Colleague 同事圈、WeChatTimeLine 微信朋友圈、WeChatSession 微信好友
     * @param title      标题
     * @param descr      内容描述
     * @param pageUrl    分享加载的url
     * @param fullImgUrl 图片url
     * @param imgUrl     文字+url
     * @param content    预览图片 url
     * @param miniProgramId   小程序 Id
     * @param miniProgramPath 小程序 页面路径
     */
    @JavascriptInterface
    public void shareToPlatform(String type, String title, String descr, String pageUrl,
                                String fullImgUrl, String imgUrl, String content, String miniProgramId, String miniProgramPath) {
        activity.runOnUiThread(() -> {
            ShareUtil shareUtil = new ShareUtil(activity);
            // The mini-program path wins whenever both its id and path are set, whatever type
            // says.
            if(!StringUtils.isEmpty(miniProgramId) && !StringUtils.isEmpty(miniProgramPath)){
                shareUtil.shareWXMiniProgram(title, descr, pageUrl, fullImgUrl, imgUrl, content, miniProgramId, miniProgramPath);
            } else {
                LiveShare liveShare = new LiveShare(activity);
                // Switching on a null type throws NullPointerException, and an unknown type shares
                // nothing.
                switch (type) {
                    case "Colleague":
                        // The colleague circle is used only when WelcomeLocalDataSource reports it
                        // enabled; otherwise a centred toast says it is not opened.
                        if(WelcomeLocalDataSource.getEnabledColleague()){
                            liveShare.tsCircleShare(imgUrl, fullImgUrl, title, pageUrl, descr, content);
                        } else {
                            ActivityUtils.showCenterShortToast(activity,
                                    ResUtils.INSTANCE.getString(R.string.colleague_circle_unopened));
                        }
                        break;
                    case "WeChatTimeLine":
                        // The two WeChat routes use fullImgUrl only; imgUrl is used only by the
                        // colleague-circle share.
                        liveShare.wxCircleShare(title, descr, fullImgUrl, pageUrl, content);
                        break;
                    case "WeChatSession":
                        liveShare.wxFriendShare(title, descr, fullImgUrl, pageUrl, content);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @JavascriptInterface
    public void toVipCourse(String productId, String courseId, String title) {
        // The page's arguments are mapped as follows: productId becomes goodsId, courseId becomes
        // orderItemId, and title becomes codeItemId.
        Intent intent = new Intent(activity, VipCourseDetailActivity.class);
        VipCourseInfo detailApp = new VipCourseInfo();
        detailApp.setGoodsId(productId);
        detailApp.setOrderItemId(courseId);
        detailApp.setCodeItemId(title);
        intent.putExtra("vip_course_detail", detailApp);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void loadCourseStudy(String param, Boolean exist) {
        // The exist flag is ignored, so this behaves exactly like the one-argument overload.
        ElsNativeUtil.checkUserCanLoadCourse(param, activity);
    }

    @JavascriptInterface
    public void deleteCourseInfoDB(String id) {
        // Deletes the locally stored course record with this id through ElsCourseLocalDataSource.
        ElsCourseLocalDataSource.deleteElsCourseInfo(id);
    }
}
