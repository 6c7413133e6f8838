/*
 * Maps any Throwable into an AppErrorInfo and checks in a fixed order. A lost network connection
 * comes first, whatever the exception is. An AppOpenException has its code, cause, verify code and
 * first argument copied. Anything else becomes a generic request error whose stack traces are
 * logged.
 */
package com.galmetra.android.defaults.app.core.engine.util;

import android.util.Log;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.AppOpenException;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.mc.net.NetUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * <p>异常处理工具类</p>
 *
 */
public class ThrowableUtil {
	/**
	 * 把异常解析成指定的dto返回
	 *
	 * @param e
	 * @return
	 */
	public static AppErrorInfo throwableToAppErrorInfo(Throwable e) {
		AppErrorInfo errorInfo = new AppErrorInfo();
		//网络判断
		if(!NetUtils.isNetworkConnected(MainApplication.getInstance())){
			errorInfo.setCause(ResourcesUtils.getString(R.string.app_network_disabled));
			errorInfo.setErrorCode(String.valueOf(AppErrorCode.NETWORK_DISABLE));
		}else if(e instanceof AppOpenException){
			AppOpenException appOpenException = (AppOpenException) e;
			errorInfo.setErrorCode(appOpenException.getErrorCode());
			errorInfo.setCause(appOpenException.getErrorCause());
			errorInfo.setVerifyCode(appOpenException.getVerifyCode());
			Object[] args = appOpenException.getArgs();
			// Only the first argument is kept, converted with String.valueOf, and any further
			// arguments are dropped.
			if(args != null && args.length > 0) {
				errorInfo.setData(String.valueOf(args[0]));
			}
		}else{
			errorInfo.setCause(ResourcesUtils.getString(R.string.request_error));
			errorInfo.setErrorCode(String.valueOf(AppErrorCode.UNKNOWN_ERROR));
			// The returned string is ignored here. The call is made so that the traces are written
			// to the log.
			getThrowableInfo(e);
		}

		return errorInfo;
	}

	/**
	 * 获取异常的堆栈信息
	 *
	 * @param e
	 * @return
	 */
	private static String getThrowableInfo(Throwable e) {
		// Writes the trace of e and then of each cause in turn into one string, and logs it at
		// error level under the tag "test".
		String info = "";
		StringWriter strWr = new StringWriter();
		PrintWriter writer = new PrintWriter(strWr);
		e.printStackTrace(writer);
		Throwable cause = e.getCause();
		while (cause != null) {
			cause.printStackTrace(writer);
			cause = cause.getCause();
		}
		info = strWr.toString();
		writer.close();

		Log.e("test",""+info);
		return info;
	}
}
