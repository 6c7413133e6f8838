/*
 * InvocationHandler that forwards every proxied call to the object given to setObject. setObject
 * must run before the proxy is used, because reflecting an instance method onto null throws
 * NullPointerException.
 */
package com.galmetra.android.defaults.app.core.net.ctrl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * ServiceManager 的动态代理：接口的每次调用都交给 Retrofit 生成的服务对象
 */
public class ProxyHandler implements InvocationHandler {

    private Object object;

    public void setObject(Object object) {
        this.object = object;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(object, args);
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so callers see the target method's own exception.
            throw e.getCause();
        }
    }
}
