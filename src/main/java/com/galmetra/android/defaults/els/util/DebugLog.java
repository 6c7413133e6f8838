/*
 * Formats log messages with the caller's file name, method and line number and passes them to
 * LogUtil.debug. The e, i, d, v, w and wtf entry points all behave the same way. Each one first
 * asks isDebuggable, then fills the shared static fields from a fresh stack trace, then builds the
 * text from them, so that order must be kept.
 */
package com.galmetra.android.defaults.els.util;

import com.galmetra.android.defaults.app.utils.LogUtil;

public class DebugLog {

    private DebugLog() {
    }

    public static boolean isDebuggable() {

        // This is a constant false, so every logging method returns before it captures a stack
        // trace.
        return false;
    }

    private static String createLog(String log) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        buffer.append(methodName);
        buffer.append(":");
        buffer.append(lineNumber);
        buffer.append("]");
        buffer.append(log);
        return buffer.toString();
    }

    static String methodName;
    static String className;
    static int lineNumber;

    /**
     * Index 1 is the frame that called the public logging method, because the Throwable is created
     * inside that method; index 0 is the logging method itself.
     */
    private static void getMethodNames(StackTraceElement[] sElements) {
        className = sElements[1].getFileName();
        methodName = sElements[1].getMethodName();
        lineNumber = sElements[1].getLineNumber();
    }

    public static void e(String message) {
        if (!isDebuggable()) return;
        getMethodNames(new Throwable().getStackTrace());
        LogUtil.debug(className, createLog(message));
    }

    public static void i(String message) {
        if (!isDebuggable()) return;
        getMethodNames(new Throwable().getStackTrace());
        LogUtil.debug(className, createLog(message));
    }

    public static void d(String message) {
        if (!isDebuggable()) return;
        getMethodNames(new Throwable().getStackTrace());
        LogUtil.debug(className, createLog(message));
    }

    public static void v(String message) {
        if (!isDebuggable()) return;
        getMethodNames(new Throwable().getStackTrace());
        LogUtil.debug(className, createLog(message));
    }

    public static void w(String message) {
        if (!isDebuggable()) return;
        getMethodNames(new Throwable().getStackTrace());
        LogUtil.debug(className, createLog(message));
    }

    public static void wtf(String message) {
        if (!isDebuggable()) return;
        getMethodNames(new Throwable().getStackTrace());
        LogUtil.debug(className, createLog(message));
    }

}
