// Stand-in for the Aliyun short-video SDK's FlashType: the flash modes (the app names none).
package com.aliyun.svideo.sdk.external.struct.recorder;

public enum FlashType {
}
