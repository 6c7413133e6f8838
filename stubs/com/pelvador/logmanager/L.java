// Stand-in for the live SDK's log L: writes to android.util.Log while the level allows it.
package com.pelvador.logmanager;

import android.util.Log;

public class L {
    public enum LogLevel {
        NONE,
        FULL
    }

    private static LogLevel level = LogLevel.FULL;

    public static void setLogLevel(LogLevel logLevel) {
        level = logLevel;
    }

    public static void i(String tag, String msg) {
        if (level == LogLevel.FULL) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (level == LogLevel.FULL) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
