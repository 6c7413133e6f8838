/*
 * Runs the login sequence and keeps its session state in MainApplication. baseLogin chains four
 * steps: host resolution through NetUtil.getHostNameByCorpCode, then getSessionId by password or
 * WeChat, then UcService.getUserInfo, then saving the user and credentials. Each successful login
 * response writes the session id and secret key into MainApplication inside its flatMap, before
 * getUserInfo is subscribed. getAccessLoginId supplies an identifier stored in shared preferences
 * that is attached to every password login.
 */
package com.galmetra.android.defaults.app.core.engine.util;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.core.net.domain.AppOpenException;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.uc.api.UcService;
import com.galmetra.android.defaults.uc.domain.AppClientInfo;
import com.galmetra.android.defaults.uc.domain.LoginResult;
import com.galmetra.android.defaults.uc.domain.WeiXinLoginResult;
import com.galmetra.android.defaults.uc.util.AppClientInfoUtil;
import com.galmetra.android.defaults.wxapi.domain.WxLoginUserInfo;
import com.galmetra.android.mc.character.DesEncrypt;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.lib.base.utils.TbcAESUtil;
import com.galmetra.lib.base.utils.TbcSPUtils;

import java.util.Date;

import rx.Observable;
import rx.functions.Func1;

/**
 * <p>获取sessionID的统一处理</p>
 */
public class SessionUtil {

	/**
	 * Password login. The password is AES-encoded as pwd + "#" + current millis + "#", so each
	 * request sends a different encoded value. The response's session id and secret key are copied
	 * into MainApplication before the result is emitted.
	 */
	public static Observable<LoginResult> getSessionId(String corpCode, String userName, String pwd, String captcha){
		UcService ucService = ServiceManager.getService(UcService.class);
		AppClientInfo appClientInfo = AppClientInfoUtil.getAppClientInfo();
		appClientInfo.setAccessLoginId(getAccessLoginId());
		return ucService.login(userName,
				TbcAESUtil.INSTANCE.encode(pwd + "#" + System.currentTimeMillis() + "#"),
				corpCode,
				"CloudStudy", captcha,
				appClientInfo
				).compose(RxJavaUtil.applySchedulersAndHandleError()).flatMap(new Func1<LoginResult, Observable<LoginResult>>() {
					@Override
					public Observable<LoginResult> call(LoginResult loginResult) {
						MainApplication.setSessionId(loginResult.getSessionId());
						MainApplication.setSecretKey(loginResult.getSecretKey());
						return Observable.just(loginResult);
					}});

	}

	/**
	 * The WeChat path is taken only when userInfo is non-null and has a non-empty unionid.
	 * Otherwise this method performs the same password login as the four-argument overload.
	 */
	public static Observable<LoginResult> getSessionId(final String corpCode, final String userName, final String pwd, final String captcha, final WxLoginUserInfo userInfo){
		if(userInfo!=null&&StringUtils.isNotEmpty(userInfo.getUnionid())){
			return ServiceManager.getService(UcService.class)
					.thirdPartyWxLoginV2(userInfo.getOpenid(), userInfo.getUnionid(),userInfo.getNickname(),userInfo.getHeadimgurl())
					.compose(RxJavaUtil.applySchedulersAndHandleError()).flatMap(new Func1<WeiXinLoginResult, Observable<LoginResult>>() {
						@Override
						public Observable<LoginResult> call(WeiXinLoginResult weiXinLoginResult) {
							LoginResult loginResult = new LoginResult();
							// statusOrSessionId holds either a session id or the status
							// "NOT_RELATED", which is compared ignoring case. Only a real id
							// stores the session, the secret key and the WeChat profile fields.
							String sessionId = weiXinLoginResult.getStatusOrSessionId();
							if((!"NOT_RELATED".equalsIgnoreCase(sessionId))&&!StringUtils.isEmpty(sessionId)){
								String secretKey = weiXinLoginResult.getSecretKey();
								loginResult.setSessionId(sessionId);
								loginResult.setSecretKey(secretKey);
								MainApplication.setSessionId(sessionId);
								MainApplication.setSecretKey(secretKey);
								TbcSharedpreferences.save("openid",userInfo.getOpenid());
								TbcSharedpreferences.save("nickname",userInfo.getNickname());
								TbcSharedpreferences.save("headimgurl",userInfo.getHeadimgurl());
								TbcSharedpreferences.save("unionid",userInfo.getUnionid());
							}else{
								// In this case MainApplication's session fields are left
								// untouched. The returned result carries only this status, which
								// baseLogin turns into an error.
								loginResult.setWxBindStatus("NOT_RELATED");
							}
							return Observable.just(loginResult);
						}
					});
		}
		else {
			// Identical to the four-argument overload.
			UcService ucService = ServiceManager.getService(UcService.class);
			AppClientInfo appClientInfo = AppClientInfoUtil.getAppClientInfo();
			appClientInfo.setAccessLoginId(getAccessLoginId());
			return ucService
					.login(userName, TbcAESUtil.INSTANCE.encode(pwd + "#" + System.currentTimeMillis() + "#"), corpCode,
							"CloudStudy", captcha,
							appClientInfo
					).compose(RxJavaUtil.applySchedulersAndHandleError()).flatMap(new Func1<LoginResult, Observable<LoginResult>>() {
						@Override
						public Observable<LoginResult> call(LoginResult loginResult) {
							MainApplication.setSessionId(loginResult.getSessionId());
							MainApplication.setSecretKey(loginResult.getSecretKey());
							return Observable.just(loginResult);
						}
					});
		}
	}

	/**
	 * Returns the stored id. When the stored value is missing or empty, it creates current millis
	 * + "CloudStudy" and saves it, so later calls return that same value.
	 */
	public static String getAccessLoginId(){
		String accessId = TbcSharedpreferences.get("UC_LOGIN_ACCESS_ID", "");
		 if(StringUtils.isEmpty(accessId)){
			 //时间戳+应用标识，仅在尚未保存时生成
			 accessId=System.currentTimeMillis()+ "CloudStudy";
			 TbcSharedpreferences.save("UC_LOGIN_ACCESS_ID",accessId);
		 }
		 return accessId;
	}
	
	public static Observable<String> baseLogin(String corpCode, final String userName, final String pwd, final String captcha, final WxLoginUserInfo userInfo) {
		// A one-element array lets the second flatMap hand the login mode to the last one, because
		// captured locals cannot be reassigned inside anonymous classes.
		final String[] loginSpecialCode = new String[1];
		return NetUtil.getHostNameByCorpCode(corpCode).compose(RxJavaUtil.applySchedulers())
				.flatMap(new Func1<String, Observable<LoginResult>>() {
					@Override
					public Observable<LoginResult> call(String corpCode4Url) {
						// corpCode4Url is the value emitted by getHostNameByCorpCode, which is the
						// original corpCode, whether that is a code or a URL.
						return SessionUtil.getSessionId(corpCode4Url,
								userName,
								pwd,
								captcha,userInfo);
					}
				}).flatMap(new Func1<LoginResult, Observable<UserInfo>>() {
					@Override
					public Observable<UserInfo> call(LoginResult loginResult) {

						// The check is case-sensitive, which matches the exact string set on the
						// WeChat path. The error ends the chain, so user info is not fetched and
						// nothing is saved.
						if("NOT_RELATED".equals(loginResult.getWxBindStatus())){
							return Observable.error(new AppOpenException("NOT_RELATED","NOT_RELATED"));
						}
						loginSpecialCode[0] = loginResult.getMode();
						return ServiceManager.getService(UcService.class).getUserInfo()
								.compose(RxJavaUtil.applySchedulersAndHandleError());
					}
				}).flatMap(new Func1<UserInfo, Observable<String>>() {
					@Override
					public Observable<String> call(UserInfo userInfo) {
						// The DES-encrypted password and the auto_login flag are stored only after
						// user info has arrived, so a failed login never reaches this point.
						TbcSPUtils.getSP().put("des_password", DesEncrypt.encrypt(pwd, "tbc"));
						// 记住密码
                        TbcSPUtils.getSP().put("auto_login", true);
						userInfo.setLastLoginTime(new Date().getTime());
						MainApplication.setUserInfo(userInfo);
						// Emits the login mode captured earlier. The WeChat path's LoginResult
						// never has a mode set in this class.
						return Observable.just(loginSpecialCode[0]);
					}
				});
	}

}
