/*
 * Wraps one short-video recorder from the Aliyun recording SDK and its clip manager behind a
 * single object. The private constructor means instances come only from createDefault, which
 * fetches the recorder, takes its clip manager and applies fixed capture, encoding and duration
 * settings before returning the object. The remaining methods forward directly to the recorder or
 * clip manager, so createDefault must have run before any of them is called.
 */
package com.galmetra.biz.svideo.utils

import android.content.Context
import android.view.SurfaceView

import com.aliyun.recorder.AliyunRecorderCreator
import com.aliyun.recorder.supply.AliyunIClipManager
import com.aliyun.recorder.supply.AliyunIRecorder
import com.aliyun.recorder.supply.RecordCallback
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType
import com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo
import com.galmetra.lib.base.constant.CommonConstant

/**
 * 小视频相关工具类
 */

class SVideoUtils private constructor() {

    companion object {
        // 创建默认的小视频类
        fun createDefault(context: Context) = SVideoUtils().apply {
            // 初始化小视频录制相关类
            recorder =
                    AliyunRecorderCreator.getRecorderInstance(context)
            // The clip manager is read from the recorder assigned just above, so this line must
            // follow that one; swapping them would read an uninitialized lateinit property.
            clipManager = recorder.clipManager
            // 设置小视频录制相关参数
            recorder.setMediaInfo(MediaInfo().apply {
                fps = 35
                // A width of 540 and a height of 960 give a portrait 9:16 frame.
                videoWidth = 540
                videoHeight = 960
                videoCodec = VideoCodecs.H264_HARDWARE
            })
            recorder.setOutputPath(CommonConstant.TBC_SVIDEO_DIR)
            recorder.setVideoQuality(VideoQuality.HD)
            recorder.setVideoBitrate(4096)
            recorder.setGop(250)
            // 只有一个摄像头时使用后置摄像头
            recorder.setCamera(if (recorder.cameraCount == 1) CameraType.BACK else CameraType.FRONT)
            recorder.setFocusMode(0)
            // Both limits are written as seconds times 1000, giving 60000 for the maximum and
            // 15000 for the minimum, in the same unit.
            clipManager.setMaxDuration(60 * 1000)
            clipManager.setMinDuration(15 * 1000)
        }
    }

    lateinit var recorder: AliyunIRecorder
    lateinit var clipManager: AliyunIClipManager

    fun destroy() = recorder.destroy()

    fun setRecordCallBack(callback: RecordCallback) = recorder.setRecordCallBack(callback)

    fun startPreview() = recorder.startPreview()

    fun stopPreview() = recorder.stopPreview()

    fun switchCamera() = recorder.switchCamera()

    fun setLight(flashType: FlashType) = recorder.setLight(flashType)

    fun switchLight() = recorder.switchLight()

    fun setZoom(rate: Float) = recorder.setZoom(rate)

    fun setFocus(xRatio: Float, yRatio: Float) = recorder.setFocus(xRatio, yRatio)

    fun setDisplayView(surfaceView: SurfaceView) = recorder.setDisplayView(surfaceView)

    fun setRotation(rotation: Int) = recorder.setRotation(rotation)

    fun deletePart() = clipManager.deletePart()
}
