// Stand-in for the Aliyun short-video SDK's VideoCodecs.
package com.aliyun.svideo.sdk.external.struct.encoder;

/**
 * Only the hardware H.264 encoder exists here; the SDK's enum also lists software encoders.
 */
public enum VideoCodecs {
    H264_HARDWARE
}
