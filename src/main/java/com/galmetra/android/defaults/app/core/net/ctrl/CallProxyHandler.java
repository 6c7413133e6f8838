package com.galmetra.android.defaults.app.core.net.ctrl;

/**
 * ServiceManager.getCallService 的动态代理，服务方法返回 Retrofit 的 Call
 */
public class CallProxyHandler extends ProxyHandler {
}
