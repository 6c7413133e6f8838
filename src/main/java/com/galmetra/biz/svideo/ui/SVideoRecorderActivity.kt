/*
 * Shows the camera preview for short-video recording through an SVideoUtils instance created
 * lazily with default settings. initData attaches the SurfaceView and then requests recording
 * permission: a grant starts the preview, and a refusal shows a toast and closes the screen. The
 * close, camera-switch and flash buttons call into the same instance. The preview follows the
 * lifecycle: it starts in onResume, stops in onPause and is released in onDestroy.
 */
package com.galmetra.biz.svideo.ui

import android.graphics.Bitmap
import android.view.SurfaceView
import android.widget.ImageView
import com.aliyun.recorder.supply.RecordCallback
import com.blankj.utilcode.util.ToastUtils
import com.galmetra.biz.svideo.R
import com.galmetra.biz.svideo.utils.SVideoUtils
import com.galmetra.lib.base.base.BaseActivity
import com.galmetra.lib.base.utils.PermissionUtils

/**
 * 短视频录制界面
 */
class SVideoRecorderActivity : BaseActivity() {
    //音视频工具类
    private val utils by lazy { SVideoUtils.createDefault(mContext) }

    override fun layoutId(): Int {
        return R.layout.biz_svideo_recorder_activity
    }

    override fun initData() {
        val surfaceView: SurfaceView = findViewById(R.id.surfaceSVideoRecorderLayout)
        // The surface is attached before the permission request, whose grant callback starts the
        // preview on it.
        utils.setDisplayView(surfaceView)
        requestPermission()
        setRecordCallBack()
    }

    override fun initView() {
        findViewById<ImageView>(R.id.ivSVideoRecorderClose).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.ivSVideoRecorderSwitch).setOnClickListener { utils.switchCamera() }
        findViewById<ImageView>(R.id.ivSVideoRecorderFlashlight).setOnClickListener { utils.switchLight() }
    }

    private fun setRecordCallBack() {
        // Every callback here has an empty body, so recording events such as progress, finish and
        // errors cause no action on this screen.
        utils.setRecordCallBack(object : RecordCallback {
            override fun onComplete(validClip: Boolean, clipDuration: Long) {}
            override fun onFinish(outputPath: String) {}
            override fun onProgress(duration: Long) {}
            override fun onError(errorCode: Int) {}
            override fun onInitReady() {}
            override fun onDrawReady() {}
            override fun onPictureBack(bitmap: Bitmap) {}
            override fun onPictureDataBack(data: ByteArray?) {}
            override fun onMaxDuration() {}
        })
    }

    private fun requestPermission() {
        PermissionUtils.requestRecord({
            utils.startPreview()
        }, {
            ToastUtils.showShort("拒绝授予相关权限，无法录制短视频")
            finish()
        })
    }

    override fun onResume() {
        super.onResume()
        utils.startPreview()
    }

    override fun onPause() {
        super.onPause()
        utils.stopPreview()
    }

    override fun onDestroy() {
        super.onDestroy()
        utils.destroy()
    }
}
