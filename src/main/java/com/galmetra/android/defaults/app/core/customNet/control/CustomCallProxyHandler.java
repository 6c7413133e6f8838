package com.galmetra.android.defaults.app.core.customNet.control;

import com.galmetra.android.defaults.app.core.net.ctrl.ProxyHandler;

/**
 * CustomServiceManager.getCallService 的动态代理，服务方法返回 Retrofit 的 Call
 */
public class CustomCallProxyHandler extends ProxyHandler {
}
