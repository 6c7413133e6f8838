// Stand-in for the Aliyun short-video SDK's AliyunIClipManager: the clips of a recording.
package com.aliyun.recorder.supply;

public interface AliyunIClipManager {
    void setMaxDuration(int maxDurationMs);

    void setMinDuration(int minDurationMs);

    void deletePart();
}
