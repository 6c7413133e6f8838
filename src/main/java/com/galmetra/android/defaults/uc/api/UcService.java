/*
 * Retrofit declaration of the uc API: every call is a GET whose relative path is resolved against
 * the Retrofit instance's base URL. Each argument is sent as a query parameter, and a null
 * argument is left out. Each method returns an RxJava 1 Observable of ResponseModel, so the
 * request goes out when the caller subscribes. The typed payload sits inside the ResponseModel,
 * and where the type is Void there is only the status. Path prefixes split the calls into uc for
 * login, user for account and password work, mobile for post-login settings and fs for upload
 * addresses.
 */
package com.galmetra.android.defaults.uc.api;

import com.galmetra.android.defaults.app.business.domain.AppVersion;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.mapper.CloudSetting;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.home.domain.PopularizeInfo;
import com.galmetra.android.defaults.uc.domain.AppBaseInfo;
import com.galmetra.android.defaults.uc.domain.AppClientInfo;
import com.galmetra.android.defaults.uc.domain.FunctionSetting;
import com.galmetra.android.defaults.uc.domain.LoginResult;
import com.galmetra.android.defaults.uc.domain.MobileAppRel;
import com.galmetra.android.defaults.uc.domain.NetInfo;
import com.galmetra.android.defaults.uc.domain.VerifyPassInfo;
import com.galmetra.android.defaults.uc.domain.WeiXinLoginResult;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * uc-api：登录、账号、密码找回、用户信息和登录后的基础设置
 */
public interface UcService {

    // ---------- 登录 ----------

    /**
     * 按企业编码取服务域名
     */
    @GET("uc/checkCustomCorp.do")
    Observable<ResponseModel<NetInfo>> checkCustomCorp(@Query("corpCode") String corpCode);

    /**
     * 账号登录，密码为加密串
     */
    @GET("uc/login.do")
    Observable<ResponseModel<LoginResult>> login(@Query("loginName") String loginName, @Query("password") String password,
                                                 @Query("corpCode") String corpCode, @Query("appId") String appId,
                                                 @Query("captcha") String captcha, @Query("clientInfo") AppClientInfo clientInfo);

    /**
     * 单点登录
     */
    @GET("uc/sso.do")
    Observable<ResponseModel<LoginResult>> sso(@Query("tenantCode") String tenantCode, @Query("ticket") String ticket,
                                               @Query("hrdm") String hrdm, @Query("timestamp") Long timestamp);

    /**
     * 微信登录，未绑定账号时返回 "NOT_RELATED"
     */
    @GET("uc/thirdPartyWxLoginV2.do")
    Observable<ResponseModel<WeiXinLoginResult>> thirdPartyWxLoginV2(@Query("openid") String openid, @Query("unionid") String unionid,
                                                                     @Query("nickname") String nickname, @Query("headimgurl") String headimgurl);

    /**
     * 刷新登录验证码
     */
    @GET("uc/refreshValidateCode.do")
    Observable<ResponseModel<String>> refreshValidateCode(@Query("loginName") String loginName);

    /**
     * 注册设备推送信息
     */
    @GET("uc/registerMobileAppRel.do")
    Observable<ResponseModel<Boolean>> registerMobileAppRel(@Query("mobileAppRel") MobileAppRel mobileAppRel);

    // ---------- 用户 ----------

    @GET("user/getUserInfo.do")
    Observable<ResponseModel<UserInfo>> getUserInfo();

    /**
     * Takes an explicit userId, whereas getUserInfo takes none, and yields the same UserInfo
     * payload type.
     */
    @GET("user/getUserWithStatistics.do")
    Observable<ResponseModel<UserInfo>> getUserWithStatistics(@Query("userId") String userId);

    /**
     * The whole UserInfo travels as one query value named userInfo, turned into a string by the
     * Retrofit instance's string conversion; the reply has no payload.
     */
    @GET("user/updateUserDetail.do")
    Observable<ResponseModel<Void>> updateUserDetail(@Query("userInfo") UserInfo userInfo);

    /**
     * Sends only a face URL string, not image data, and gets no payload back.
     */
    @GET("user/updateUserFace.do")
    Observable<ResponseModel<Void>> updateUserFace(@Query("faceUrl") String faceUrl);

    /**
     * Takes the same four WeiXin parameters as thirdPartyWxLoginV2 but answers with no payload
     * instead of a WeiXinLoginResult.
     */
    @GET("user/relatedWx.do")
    Observable<ResponseModel<Void>> relatedWx(@Query("openid") String openid, @Query("unionid") String unionid,
                                              @Query("nickname") String nickname, @Query("headimgurl") String headimgurl);

    /**
     * Counterpart of relatedWx that sends no parameters at all and also gets no payload back.
     */
    @GET("user/unRelatedWx.do")
    Observable<ResponseModel<Void>> unRelatedWx();

    /**
     * The new password goes twice, as newPassword and confirmPassword; modifyPassword instead
     * takes functionCode, loginName and corpCode and no confirmation.
     */
    @GET("user/modifyUserPassword.do")
    Observable<ResponseModel<Void>> modifyUserPassword(@Query("oldPassword") String oldPassword, @Query("newPassword") String newPassword,
                                                       @Query("confirmPassword") String confirmPassword);

    // ---------- 密码找回与修改 ----------

    @GET("user/checkCorpCodeOrNameExist.do")
    Observable<ResponseModel<VerifyPassInfo>> checkCorpCodeOrNameExist(@Query("corpCode") String corpCode, @Query("loginName") String loginName,
                                                                       @Query("validateCode") String validateCode);

    /**
     * Keyed by appCode and loginName like getUserMobileByLoginName, and also answers with a
     * String.
     */
    @GET("user/getVerifyCode.do")
    Observable<ResponseModel<String>> getVerifyCode(@Query("appCode") String appCode, @Query("loginName") String loginName);

    /**
     * Takes the same functionCode, loginName and corpCode as sendValidateCode and likewise returns
     * a String.
     */
    @GET("user/checkLoginName.do")
    Observable<ResponseModel<String>> checkLoginName(@Query("functionCode") String functionCode, @Query("loginName") String loginName,
                                                     @Query("corpCode") String corpCode);

    /**
     * Asks with nothing but a functionCode and gets a Boolean back.
     */
    @GET("user/checkAllowPhoneServer.do")
    Observable<ResponseModel<Boolean>> checkAllowPhoneServer(@Query("functionCode") String functionCode);

    /**
     * Keyed by appCode and loginName, while sendPhoneValidateCode and validatePhoneCode are keyed
     * by appCode and phoneNum instead.
     */
    @GET("user/getUserMobileByLoginName.do")
    Observable<ResponseModel<String>> getUserMobileByLoginName(@Query("appCode") String appCode, @Query("loginName") String loginName);

    /**
     * Boolean reply; validatePhoneCode takes this same appCode and phoneNum pair plus a
     * validateCode.
     */
    @GET("user/sendPhoneValidateCode.do")
    Observable<ResponseModel<Boolean>> sendPhoneValidateCode(@Query("appCode") String appCode, @Query("phoneNum") String phoneNum);

    /**
     * Adds validateCode to the appCode and phoneNum pair and answers with a Boolean.
     */
    @GET("user/validatePhoneCode.do")
    Observable<ResponseModel<Boolean>> validatePhoneCode(@Query("appCode") String appCode, @Query("phoneNum") String phoneNum,
                                                         @Query("validateCode") String validateCode);

    /**
     * Unlike the phone code calls it takes loginName and corpCode rather than a phone number, and
     * answers with a String, not a Boolean.
     */
    @GET("user/sendEmailValidateCode.do")
    Observable<ResponseModel<String>> sendEmailValidateCode(@Query("appCode") String appCode, @Query("loginName") String loginName,
                                                            @Query("corpCode") String corpCode);

    /**
     * Same three query parameters as checkLoginName at a different path, again with a String
     * payload.
     */
    @GET("user/sendValidateCode.do")
    Observable<ResponseModel<String>> sendValidateCode(@Query("functionCode") String functionCode, @Query("loginName") String loginName,
                                                       @Query("corpCode") String corpCode);

    /**
     * Names the account by loginName and corpCode, has no confirmation field unlike
     * modifyUserPassword, and answers with a String.
     */
    @GET("user/modifyPassword.do")
    Observable<ResponseModel<String>> modifyPassword(@Query("functionCode") String functionCode, @Query("loginName") String loginName,
                                                     @Query("oldPassword") String oldPassword, @Query("newPassword") String newPassword,
                                                     @Query("corpCode") String corpCode);

    /**
     * Despite its name the account goes as userId, not loginName, and no corpCode is sent; the
     * reply has no payload.
     */
    @GET("user/modifyPasswordByLoginName.do")
    Observable<ResponseModel<Void>> modifyPasswordByLoginName(@Query("functionCode") String functionCode, @Query("userId") String userId,
                                                              @Query("oldPassword") String oldPassword, @Query("newPassword") String newPassword);

    // ---------- 登录后的设置 ----------

    /**
     * 按类型取启用的推广信息，如启动页广告 "STARTUP_PAGE"
     */
    @GET("mobile/listEnabledInfoByType.do")
    Observable<ResponseModel<List<PopularizeInfo>>> listEnabledInfoByType(@Query("type") String type);

    /**
     * Returns the CloudSetting type that WelcomeLocalDataSource stores as json and reads its
     * switches from.
     */
    @GET("mobile/loadCloudSetting.do")
    Observable<ResponseModel<CloudSetting>> loadCloudSetting(@Query("version") String version, @Query("osFlag") String osFlag);

    @GET("mobile/loadInfoAfterLogin.do")
    Observable<ResponseModel<AppBaseInfo>> loadInfoAfterLogin(@Query("appName") String appName, @Query("terminal") String terminal,
                                                              @Query("userId") String userId, @QueryMap Map<String, List<String>> appCodes);

    @GET("mobile/loadFunctionSetting.do")
    Observable<ResponseModel<FunctionSetting>> loadFunctionSetting();

    /**
     * The payload maps string keys to Boolean flags, so Map.get on a key it lacks reads as null,
     * not false.
     */
    @GET("mobile/getSnapshotForbidMap.do")
    Observable<ResponseModel<Map<String, Boolean>>> getSnapshotForbidMap();

    /**
     * Sends appId, osType and a version string and gets an AppVersion; the OS parameter is named
     * osType here but osFlag in loadCloudSetting.
     */
    @GET("mobile/getLatestAppVersion.do")
    Observable<ResponseModel<AppVersion>> getLatestAppVersion(@Query("appId") String appId, @Query("osType") String osType,
                                                              @Query("version") String version);

    /**
     * 线上服务的跳转链接
     */
    @GET("mobile/getAdaptedLink.do")
    Observable<ResponseModel<String>> getAdaptedLink();

    // ---------- 文件上传地址 ----------

    @GET("fs/getImgUploadUrl.do")
    Observable<ResponseModel<String>> getImgUploadUrl(@Query("isTrust") boolean isTrust);

    /**
     * The boolean is written as text, so getAudioUploadUrl(false) requests
     * fs/getAudioUploadUrl.do?isTrust=false relative to the base URL.
     */
    @GET("fs/getAudioUploadUrl.do")
    Observable<ResponseModel<String>> getAudioUploadUrl(@Query("isTrust") boolean isTrust);

    /**
     * Same isTrust flag as the two upload-address calls, at fs/loadFileUrl.do, also returning a
     * String.
     */
    @GET("fs/loadFileUrl.do")
    Observable<ResponseModel<String>> loadFileUrl(@Query("isTrust") boolean isTrust);
}
