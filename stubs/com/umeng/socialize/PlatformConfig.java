// Stand-in for Umeng share's PlatformConfig: no share platform is reachable here, so the keys go nowhere.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }
}
