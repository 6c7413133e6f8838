/*
 * Runs a front-camera screen in one of two modes, chosen by the LAYOUT_TYPE intent extra. In entry
 * mode the user takes a photo, reviews it, and uploads the saved file through the presenter. In
 * detector mode a 60-second countdown runs, and capture happens on its own after more than 20
 * consecutive single-face callbacks, or by hand once the button appears, before being compared
 * with the stored base64 face. The layoutType field links everything: the surface callbacks, the
 * Handler messages and the face listener all read it to decide whether the camera should be open.
 * Results leave through saveFaceDetectResult, or through an EventFaceCompare posted on EventBus
 * before the screen finishes.
 */
package com.galmetra.biz.face.ui

import android.graphics.Bitmap
import android.hardware.Camera
import android.os.Message
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.orhanobut.logger.Logger
import com.galmetra.biz.face.R
import com.galmetra.biz.face.mvp.contract.FaceCameraContract
import com.galmetra.biz.face.mvp.presenter.FaceCameraPresenter
import com.galmetra.lib.base.GlobalData
import com.galmetra.lib.base.base.BaseMvpActivity
import com.galmetra.lib.base.bean.EventFaceCompare
import com.galmetra.lib.base.bean.UserInfoBean
import com.galmetra.lib.base.constant.CommonConstant
import com.galmetra.lib.base.utils.AnimUtils
import com.galmetra.lib.base.utils.ImageCompressUtils
import kotlinx.android.synthetic.main.biz_face_camera_activity.*
import org.greenrobot.eventbus.EventBus

/**
 * 人脸识别器
 */

class FaceCameraActivity : BaseMvpActivity<FaceCameraPresenter>(), FaceCameraContract.View {

    override fun createPresenter() = FaceCameraPresenter()

    override fun layoutId(): Int = R.layout.biz_face_camera_activity

    private val mHolder: SurfaceHolder by lazy { findViewById<SurfaceView>(R.id.surfaceFaceCameraPreview).holder }
    /**
     * Null when no front camera opened or after destroyedCamera, so every takePicture call through
     * ?. is skipped.
     */
    internal var mCamera: Camera? = null

    /**
     * Supplies the precision threshold for faceCompareResult; when it is null, the result posted
     * is always false.
     */
    private val faceInfo: UserInfoBean.FaceInfoBean? by lazy { GlobalData.getInstance().userInfo?.faceInfo }
    /**
     * Reference image for the comparison; when it is null, startFaceCompare never calls the
     * presenter.
     */
    internal val faceImageBase64: String? by lazy { GlobalData.getInstance().faceImageBase64 }

    /**
     * Set from the intent in initData and changed by the FACE_INFO_ENTRY_* Handler messages;
     * initView's mode check sees the extra only if initData has run first.
     */
    private var layoutType = FACE_INFO_ENTRY_TAKE_PIC

    /**
     * Maps display rotation to the angle used both for setDisplayOrientation and for rotating the
     * captured bitmap, e.g. a portrait display (ROTATION_0) gives 90.
     */
    internal val degrees: Int by lazy {
        windowManager.defaultDisplay.run {
            when (rotation) {
                Surface.ROTATION_0 -> 90
                Surface.ROTATION_90 -> 0
                Surface.ROTATION_180 -> 270
                Surface.ROTATION_270 -> 180
                else -> 360
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(flFaceCameraTitle).hideBar(BarHide.FLAG_HIDE_BAR).init()
    }

    override fun initData() {
        // The camera is not opened here; it is opened later from surfaceCreated once the preview
        // surface exists.
        openSurfaceView()
        layoutType = intent.getIntExtra(LAYOUT_TYPE, FACE_INFO_ENTRY_TAKE_PIC)
    }

    /**
     * Seconds left in detector mode, lowered by one on each FACE_DETECTOR tick.
     */
    private var detectorCountdownTime = 60

    override fun initView() {
        if (layoutType == FACE_DETECTOR) {
            tvFaceCameraDetectorCountdown.visibility = View.VISIBLE
            ivFaceCameraDetectorScan.visibility = View.VISIBLE
            ivFaceCameraPreview.setBackgroundResource(R.drawable.biz_face_bg_detector)
            flFaceCameraDetectorTips.visibility = View.VISIBLE
            flFaceCameraEntry.visibility = View.GONE
            tvFaceCameraDetectorCountdown.text = "$detectorCountdownTime"
            AnimUtils.viewAnimTranslationY(ivFaceCameraDetectorScan)
            // The first tick arrives one second later, and each tick schedules the next.
            mHandler.sendEmptyMessageDelayed(FACE_DETECTOR, ONE_SECOND)
        }

        ivFaceCameraClose.setOnClickListener {
            onBackPressedSupport()
        }

        ivFaceCameraEntryTakePic.setOnClickListener {
            // Disabled so a second tap cannot start a second capture; createdCamera enables it
            // again when the camera reopens.
            ivFaceCameraEntryTakePic.isEnabled = false
            mCamera?.takePicture(null, null) { data, _ ->
                val bitmap = ImageUtils.bytes2Bitmap(data)
                // Scaling by -1 horizontally mirrors the front-camera image, then it is rotated by
                // degrees so the still matches the preview.
                val cameraBitmap = ImageUtils.rotate(
                    ImageUtils.scale(bitmap, -1f, 1f, true),
                    degrees,
                    0f,
                    0f
                )
                val cameraDataByte = ImageUtils.bitmap2Bytes(cameraBitmap, Bitmap.CompressFormat.JPEG, 100)
                // Writes to PIC_FILEPATH + PIC_FILENAME; upload, retake and compare all use this
                // same file.
                ImageCompressUtils.saveAndCompressImage(mContext, cameraDataByte, PIC_FILEPATH, PIC_FILENAME)
                ivFaceCameraPreview.setImageBitmap(cameraBitmap)

                // Switches to the confirm layout, which also releases the camera.
                mHandler.sendEmptyMessage(FACE_INFO_ENTRY_CONFIRM)
            }
        }
        btnFaceCameraEntryUpload.setOnClickListener {
            // 上传图片
            confirmUploadFaceInfo()
        }
        // Retake deletes the saved file and clears the still; the TAKE_PIC message then reopens
        // the camera and preview.
        btnFaceCameraEntryRe.setOnClickListener {
            FileUtils.delete(PIC_FILEPATH + PIC_FILENAME)
            ivFaceCameraPreview.setImageBitmap(null)
            mHandler.sendEmptyMessage(FACE_INFO_ENTRY_TAKE_PIC)
        }
    }

    /**
     * Message codes act both as countdown ticks (FACE_DETECTOR) and as mode switches for the entry
     * flow.
     */
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            FACE_DETECTOR -> {
                // Pre-decrement, so the first tick shows 59.
                tvFaceCameraDetectorCountdown.text = "${--detectorCountdownTime}"
                mHandler.sendEmptyMessageDelayed(FACE_DETECTOR, ONE_SECOND)
                // With a wait time of 45 the manual button appears 15 seconds in; the GONE check
                // makes the listener get set only once rather than on every tick.
                if (detectorCountdownTime <= FACE_DETECTOR_WAIT_TIME && View.GONE == ivFaceCameraDetectorTakePic.visibility) {
                    ivFaceCameraDetectorTakePic.visibility = View.VISIBLE
                    ivFaceCameraDetectorTakePic.setOnClickListener {
                        startFaceCompare()
                    }
                }
                // At zero the screen closes without posting any comparison result.
                if (detectorCountdownTime <= 0) {
                    finish()
                }
            }
            FACE_INFO_ENTRY_TAKE_PIC -> {
                layoutType = FACE_INFO_ENTRY_TAKE_PIC
                // createdCamera only opens the camera and attaches the display; restartCamera
                // applies the parameters and starts the preview.
                createdCamera()
                restartCamera()
                llFaceCameraEntryPrepare.visibility = View.VISIBLE
                llFaceCameraEntryConfirm.visibility = View.GONE
            }
            FACE_INFO_ENTRY_CONFIRM -> {
                // layoutType is set before the camera is released, so the surface callbacks that
                // check it neither reopen nor restart the camera while the photo is being
                // reviewed.
                layoutType = FACE_INFO_ENTRY_CONFIRM
                destroyedCamera()
                llFaceCameraEntryPrepare.visibility = View.GONE
                llFaceCameraEntryConfirm.visibility = View.VISIBLE
            }
        }
    }

    private fun confirmUploadFaceInfo() {
        mPresenter.saveFaceDetect(PIC_FILEPATH + PIC_FILENAME)
    }

    override fun saveFaceDetectResult() {
        ToastUtils.showShort("录入成功")
        finish()
    }

    /**
     * Shared by the manual button and by the face listener's automatic trigger.
     */
    private fun startFaceCompare() {
        ivFaceCameraDetectorTakePic.isEnabled = false
        mCamera?.takePicture(null, null) { data, _ ->
            val bitmap = ImageUtils.bytes2Bitmap(data)
            val cameraBitmap = ImageUtils.rotate(
                ImageUtils.scale(bitmap, -1f, 1f, true),
                degrees,
                0f,
                0f
            )
            val cameraDataByte = ImageUtils.bitmap2Bytes(cameraBitmap, Bitmap.CompressFormat.JPEG, 100)
            ImageCompressUtils.saveAndCompressImage(mContext, cameraDataByte, PIC_FILEPATH, PIC_FILENAME)
            ivFaceCameraPreview.setImageBitmap(cameraBitmap)

            tvFaceCameraDetectorCountdown.visibility = View.GONE
            flFaceCameraDetectorTips.visibility = View.GONE
            ivFaceCameraDetectorTakePic.visibility = View.GONE
            // Clears pending ticks, so the countdown stops and cannot finish the screen while the
            // comparison runs.
            mHandler.removeCallbacksAndMessages(null)

            // After a 1200 ms delay, the saved and compressed file is read back and base64-encoded
            // for the comparison, not the in-memory JPEG bytes.
            mHandler.postDelayed({
                faceImageBase64?.let {
                    val photoData = EncodeUtils.base64Encode2String(FileIOUtils.readFile2BytesByStream(PIC_FILEPATH + PIC_FILENAME))
                    mPresenter.faceCompare(it, photoData)
                }
            }, 1200)
        }
    }

    /**
     * The match must be strictly greater, e.g. precision 0.8 with confidence 0.8 fails; a null
     * faceInfo posts false with no toast.
     */
    override fun faceCompareResult(confidence: Double) {
        var compare = EventFaceCompare(false)
        faceInfo?.let { faceInfo ->
            if (confidence > faceInfo.precision) {
                ToastUtils.showShort("人脸识别通过")
                compare = EventFaceCompare(true)
            } else {
                ToastUtils.showShort("人脸识别不通过")
                compare = EventFaceCompare(false)
            }
        }
        EventBus.getDefault().post(compare)
        finish()
    }

    /**
     * ----------------------摄像头 相关处理----------------------------------------
     */

    private fun openSurfaceView() {
        mHolder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                Logger.t(TAG).d("surfaceCreated")
                // Opens only when no camera is held and the user is not reviewing a photo.
                if (layoutType != FACE_INFO_ENTRY_CONFIRM && mCamera == null) {
                    createdCamera()
                }
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                Logger.t(TAG).d("surfaceChanged")
                // Each surface size change stops the preview, reapplies parameters and starts it
                // again.
                if (layoutType != FACE_INFO_ENTRY_CONFIRM) {
                    restartCamera()
                }
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                Logger.t(TAG).d("surfaceDestroyed")
                // In confirm mode the camera was already released by the Handler, so nothing is
                // done here.
                if (layoutType != FACE_INFO_ENTRY_CONFIRM) {
                    destroyedCamera()
                }
            }
        })
    }

    // -----------------------------------------------------相机-----------------------------------------------------

    /**
     * 初始化 打开 摄像头
     */
    @Suppress("DEPRECATION")
    private fun createdCamera() {
        var tempCamera: Camera? = null
        val cameraInfo = Camera.CameraInfo()
        // 获取摄像头个数
        val number = Camera.getNumberOfCameras()
        // Every camera is checked and each front-facing one is opened; failures are printed and
        // leave tempCamera unchanged.
        for (i in 0 until number) {
            Camera.getCameraInfo(i, cameraInfo)
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    tempCamera = Camera.open(i)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        mCamera = tempCamera
        // Re-enables both capture buttons that a previous capture disabled.
        ivFaceCameraEntryTakePic.isEnabled = true
        ivFaceCameraDetectorTakePic.isEnabled = true
        mCamera?.let { camera ->
            // 设置人脸识别监听
            camera.setFaceDetectionListener(object : Camera.FaceDetectionListener {
                // These counters belong to this listener instance, so they start fresh each time
                // createdCamera runs.
                private var faceDetectorSum = 0
                private var canTakePicture = true

                override fun onFaceDetection(faces: Array<out Camera.Face>?, camera: Camera?) {
                    if (layoutType == FACE_DETECTOR && canTakePicture) {
                        // Only an unbroken run of callbacks with exactly one face counts; none,
                        // several or null resets the count, so 21 in a row trigger capture.
                        if (faces?.size == 1) {
                            faceDetectorSum++
                        } else {
                            faceDetectorSum = 0
                        }
                        if (faceDetectorSum > 20) {
                            // Stops any further automatic capture from this listener.
                            canTakePicture = false
                            startFaceCompare()
                        }
                    }
                }
            })
            camera.setPreviewDisplay(mHolder)
        }
        // Called after the listener is set so detection results reach it.
        startFaceDetection()
    }

    /**
     * 重新开启系统摄像头
     */
    private fun restartCamera() {
        // Without a surface the preview cannot be attached, so the camera is left untouched.
        if (mHolder.surface == null) {
            Logger.t(TAG).d("mHolder.getSurface() == null")
            return
        }
        mCamera?.let { camera ->
            camera.stopPreview()
            camera.setPreviewDisplay(mHolder)
            // Parameters are changed only while the preview is stopped, between stopPreview and
            // startPreview.
            setCameraParams(mCamera)
            camera.startPreview()
        }
        startFaceDetection()
    }

    /**
     * 释放摄像头
     */
    private fun destroyedCamera(): Unit {
        mCamera?.let {
            it.stopPreview()
            it.release()
        }
        // Clearing the field lets later ?. calls do nothing and allows surfaceCreated to open the
        // camera again.
        mCamera = null
    }

    private fun startFaceDetection() {
        val parameters = mCamera?.parameters
        // Without detection support, only a toast is shown, so automatic capture never fires; the
        // manual button still appears.
        if (parameters != null && parameters.maxNumDetectedFaces <= 0) {
            ToastUtils.showShort("设备不支持人脸检测")
        } else {
            try {
                mCamera?.startFaceDetection()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sets 640x480 JPEG stills at quality 100, uses continuous-picture focus only when the device
     * lists it, and sets the preview rotation to degrees.
     */
    private fun setCameraParams(camera: Camera?) {
        camera ?: return
        val cameraParameters = camera.parameters
        cameraParameters.setPictureSize(640, 480)   //设置照片大小
        cameraParameters.setJpegQuality(100) // 设置照片质量（0-100）
        // 设置连续聚焦模式
        if (cameraParameters.supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            cameraParameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
        }
        //相机  镜头  聚焦
        camera.cancelAutoFocus()
        //显示的旋转角度
        camera.setDisplayOrientation(degrees)
        //把 参数 配置 给相机
        camera.parameters = cameraParameters
    }

    companion object {
        const val LAYOUT_TYPE = "layout_type"

        private const val TAG = "FaceDetector"

        private const val ONE_SECOND: Long = 1000

        /**
         * Mode values also serve as Handler message codes, so one constant selects both a layout
         * and a message.
         */
        const val FACE_DETECTOR = 0
        /**
         * Countdown value at or below which the manual capture button appears.
         */
        private const val FACE_DETECTOR_WAIT_TIME = 45
        const val FACE_INFO_ENTRY_TAKE_PIC = 1
        const val FACE_INFO_ENTRY_CONFIRM = 2

        private const val PIC_FILENAME = "face-pic.jpg"
        private val PIC_FILEPATH: String = CommonConstant.TBC_DIR
    }
}
