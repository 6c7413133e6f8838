// Stand-in for the live SDK's LogInfo: the business and room fields sent along with player logs,
// as a JSON string.
package com.pelvador.logmanager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class LogInfo {
    private static final LogInfo INSTANCE = new LogInfo();

    public String roomId = "";
    private String biz = "";
    private String subBiz = "";
    private String platform = "";
    private String domain = "";

    public static LogInfo getInstance() {
        return INSTANCE;
    }

    public void setBiz(String biz, String subBiz, String platform, String domain) {
        this.biz = biz;
        this.subBiz = subBiz;
        this.platform = platform;
        this.domain = domain;
    }

    @Override
    public String toString() {
        Map<String, String> fields = new HashMap<>();
        fields.put("biz", biz);
        fields.put("sub_biz", subBiz);
        fields.put("platform", platform);
        fields.put("domain", domain);
        fields.put("room_id", roomId);
        return new JSONObject(fields).toString();
    }
}
