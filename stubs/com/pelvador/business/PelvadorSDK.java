// Stand-in for the live SDK's business entry PelvadorSDK: the live service's sign-in server can't
// be had here, so login answers an error; the log switch drives the SDK's log.
package com.pelvador.business;

import android.content.Context;

import com.pelvador.business.data.source.UserInfoDataSource;
import com.pelvador.logmanager.L;

public class PelvadorSDK {
    /** Error code given to login's callback: the live service is not reachable. */
    private static final int ERROR_NOT_AVAILABLE = -1;

    public static void init(Context context, String appKey, String secretKey) {
        // Nothing to set up: the live service that would check the keys can't be had here.
    }

    public static void setLogEnable(boolean enable) {
        L.setLogLevel(enable ? L.LogLevel.FULL : L.LogLevel.NONE);
    }

    public static void login(String thirdUid, String nickName, UserInfoDataSource.UserInfoCallback callback) {
        callback.onError(ERROR_NOT_AVAILABLE, "live service not available");
    }
}
