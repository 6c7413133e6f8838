/*
 * Serializable set of public fields passed under the "param" Intent extra to the live screens.
 * Each screen reads only the fields it needs, and the rest stay null or 0.
 */
package com.galmetra.android.defaults.live.uilibs;

import java.io.Serializable;

/**
 * 进入直播间（观看、回放、发起直播、互动）时随 Intent 传递的参数
 */
public class Param implements Serializable {
    /** 直播活动 id */
    public String id;
    /** 直播平台的活动 id（发起直播） */
    public String activityId;
    /** 观看的房间 id */
    public String watchId;
    /** 发起直播的房间 id 与推流 token */
    public String broId;
    /**
     * BroadcastActivity passes this together with broId when it enters the room.
     */
    public String broToken;
    public String liveTitle;
    /** 直播类型，如 VIDEO、AUDIO */
    public String liveType;
    public String summary;
    public String userName;
    public String userPelvadorId;
    /** 1 观看直播，2 观看回放 */
    public int watch_type;
    public int bufferSecond;
    public int pixel_type;
    public int screenOri;
    public int videoFrameRate;
    public int videoBitrate;
}
