// Stand-in for the Aliyun short-video SDK's AliyunIRecorder: the camera recorder.
package com.aliyun.recorder.supply;

import android.view.SurfaceView;

import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo;

public interface AliyunIRecorder {
    AliyunIClipManager getClipManager();

    void setMediaInfo(MediaInfo mediaInfo);

    void setOutputPath(String path);

    void setVideoQuality(VideoQuality quality);

    void setVideoBitrate(int bitrate);

    void setGop(int gop);

    int getCameraCount();

    void setCamera(CameraType cameraType);

    void setFocusMode(int mode);

    void setRecordCallBack(RecordCallback callback);

    void setDisplayView(SurfaceView surfaceView);

    void startPreview();

    void stopPreview();

    void switchCamera();

    void setLight(FlashType flashType);

    void switchLight();

    void setZoom(float rate);

    void setFocus(float xRatio, float yRatio);

    void setRotation(int rotation);

    void destroy();
}
