// Stand-in for the Aliyun short-video SDK's recorder MediaInfo: the format to record in.
package com.aliyun.svideo.sdk.external.struct.recorder;

import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;

public class MediaInfo {
    public int fps;
    public int videoWidth;
    public int videoHeight;
    public VideoCodecs videoCodec;
}
