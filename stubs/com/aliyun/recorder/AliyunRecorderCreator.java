// Stand-in for the Aliyun short-video SDK's AliyunRecorderCreator: its recorder engine can't be had
// here, so starting the preview reports an error to the record callback and nothing is recorded;
// the camera count is Android's.
package com.aliyun.recorder;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.aliyun.recorder.supply.AliyunIClipManager;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.recorder.supply.RecordCallback;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo;

public class AliyunRecorderCreator {
    /** Error code given to RecordCallback.onError: there is no recorder engine. */
    private static final int ERROR_NOT_AVAILABLE = -1;

    public static AliyunIRecorder getRecorderInstance(Context context) {
        return new Recorder();
    }

    private static class Recorder implements AliyunIRecorder, AliyunIClipManager {
        private RecordCallback callback;

        @Override
        public AliyunIClipManager getClipManager() {
            return this;
        }

        /**
         * Ignored here, so onMaxDuration never fires; the SDK calls it once a recording reaches
         * this length.
         */
        @Override
        public void setMaxDuration(int maxDurationMs) {
        }

        @Override
        public void setMinDuration(int minDurationMs) {
        }

        @Override
        public void deletePart() {
        }

        @Override
        public void setMediaInfo(MediaInfo mediaInfo) {
        }

        @Override
        public void setOutputPath(String path) {
        }

        @Override
        public void setVideoQuality(VideoQuality quality) {
        }

        @Override
        public void setVideoBitrate(int bitrate) {
        }

        @Override
        public void setGop(int gop) {
        }

        @Override
        public int getCameraCount() {
            return Camera.getNumberOfCameras();
        }

        @Override
        public void setCamera(CameraType cameraType) {
        }

        @Override
        public void setFocusMode(int mode) {
        }

        @Override
        public void setRecordCallBack(RecordCallback callback) {
            this.callback = callback;
        }

        @Override
        public void setDisplayView(SurfaceView surfaceView) {
        }

        /**
         * Unlike the SDK, which opens the camera and draws its preview into the display view, this
         * stub only reports ERROR_NOT_AVAILABLE to the callback set earlier, and does nothing when
         * none is set.
         */
        @Override
        public void startPreview() {
            if (callback != null) {
                callback.onError(ERROR_NOT_AVAILABLE);
            }
        }

        @Override
        public void stopPreview() {
        }

        @Override
        public void switchCamera() {
        }

        @Override
        public void setLight(FlashType flashType) {
        }

        @Override
        public void switchLight() {
        }

        @Override
        public void setZoom(float rate) {
        }

        @Override
        public void setFocus(float xRatio, float yRatio) {
        }

        @Override
        public void setRotation(int rotation) {
        }

        @Override
        public void destroy() {
            callback = null;
        }
    }
}
