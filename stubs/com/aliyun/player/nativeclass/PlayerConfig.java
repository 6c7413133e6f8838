// Stand-in for the Aliyun player SDK's PlayerConfig.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    /** Whether the picture is cleared when playback stops. */
    public boolean mClearFrameWhenStop;
}
