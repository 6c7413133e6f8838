package com.galmetra.android.defaults.app.core.engine.util;

import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.init.InitCenter;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.uc.api.UcService;
import com.galmetra.android.defaults.uc.domain.NetInfo;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.lib.base.api.UrlConstant;
import com.galmetra.lib.base.utils.TbcSPUtils;

import rx.Observable;
import rx.functions.Func1;

public class NetUtil {
	
	/**
	 * <p>手动输入自定义企业编码的处理</p>
	 * 并设置baseURL
	 * @param corpCode
	 * @return
	 */
	public static Observable<String> getHostNameByCorpCode(final String corpCode) {
		// corpCode must be non-null, because startsWith is called on it directly.
		if(!corpCode.startsWith("http://")&&!corpCode.startsWith("https://")){
			// The environment config is reinitialized and the saved "host_corp_code" is removed
			// before the lookup, so in this class only the URL branch leaves a stored value.
			InitCenter.initEnvConfig();
			TbcSPUtils.getSP().remove("host_corp_code");
			return ServiceManager.getService(UcService.class).checkCustomCorp(corpCode).compose(RxJavaUtil.applySchedulersAndHandleError()).flatMap(new Func1<NetInfo, Observable<String>>() {
				@Override
				public Observable<String> call(NetInfo netInfo) {
					// When the lookup yields null or an empty domain name, the host settings are
					// left as they were and the code is still emitted. appKey and appSecret are
					// overwritten only when the response carries them.
					if(netInfo!=null&&StringUtils.isNotEmpty(netInfo.getDomainName())){
						AppEnvConstants.host=netInfo.getDomainName();
						// baseUrl is built as host_header + host + "/" + baseDir + "/", and
						// customBaseUrl uses the same pattern with custom_baseDir.
						AppEnvConstants.baseUrl=AppEnvConstants.host_header+ AppEnvConstants.host+"/"+ AppEnvConstants.baseDir+"/";
						//学习集市打通的baseURL
						AppEnvConstants.customBaseUrl=AppEnvConstants.host_header+AppEnvConstants.host+"/"+AppEnvConstants.custom_baseDir+"/";
						if(netInfo.getAppKey()!=null){
							AppEnvConstants.appKey=netInfo.getAppKey();
						}
						if(netInfo.getAppSecret()!=null){
							AppEnvConstants.appSecret=netInfo.getAppSecret();
						}
						//mc 资源运行环境配置
						UrlConstant.INSTANCE.setBASE_URL(AppEnvConstants.host_header+AppEnvConstants.host);
					}
					return Observable.just(corpCode);
				}
			});
		}else{//配置地址方式
			AppEnvConstants.host_header=corpCode.substring(0, corpCode.indexOf("/")+2);
			AppEnvConstants.host= corpCode.substring(corpCode.indexOf("/")+2);
			AppEnvConstants.baseUrl=AppEnvConstants.host_header+AppEnvConstants.host+"/"+ AppEnvConstants.baseDir+"/";
			//学习集市打通的baseURL
			AppEnvConstants.customBaseUrl=AppEnvConstants.host_header+AppEnvConstants.host+"/"+AppEnvConstants.custom_baseDir+"/";
			//mc 资源运行环境配置
			UrlConstant.INSTANCE.setBASE_URL(AppEnvConstants.host_header+AppEnvConstants.host);
			// WEB_BASE_URL is set only in this branch. The lookup branch updates BASE_URL alone.
			UrlConstant.INSTANCE.setWEB_BASE_URL(AppEnvConstants.host_header+AppEnvConstants.host);
			TbcSPUtils.getSP().put("host_corp_code",corpCode);
			return Observable.just(corpCode);
		}

	}

	  /**
	   * Prints the scheme/host split used in the configured-address branch for a sample URL.
	   */
	  public static void main(String[] args) {
		  String aString="https://lbox.example";
		  String host_header = aString.substring(0, aString.indexOf("/")+2);
		  String host = aString.substring(aString.indexOf("/")+2);
		  System.out.println(host_header);
		  System.out.println(host);
	}
	
	
}
