package com.galmetra.android.defaults.app.core.customNet.control;

import com.galmetra.android.defaults.app.core.net.ctrl.ProxyHandler;

/**
 * CustomServiceManager.getService 的动态代理
 */
public class CustomProxyHandler extends ProxyHandler {
}
