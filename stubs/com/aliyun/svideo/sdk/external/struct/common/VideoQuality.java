// Stand-in for the Aliyun short-video SDK's VideoQuality.
package com.aliyun.svideo.sdk.external.struct.common;

/**
 * Only HD exists here, while the SDK's enum also lists other quality levels.
 */
public enum VideoQuality {
    HD
}
