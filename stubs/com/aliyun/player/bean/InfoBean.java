// Stand-in for the Aliyun player SDK's InfoBean: a report from the player, its kind and its value
// (for CurrentPosition, the play position in milliseconds).
package com.aliyun.player.bean;

public class InfoBean {
    private InfoCode code;
    private long extraValue;

    public InfoCode getCode() {
        return code;
    }

    public long getExtraValue() {
        return extraValue;
    }
}
