/*
 * Shows a start button that opens FaceCameraActivity in detector mode once camera permission is
 * granted, and closes this screen with a toast if it is refused. The screen stays open under the
 * camera screen and closes itself only when an EventFaceCompare arrives on the main thread
 * reporting the same person.
 */
package com.galmetra.biz.face.ui

import android.content.Intent
import android.widget.Button
import com.blankj.utilcode.util.ToastUtils
import com.galmetra.biz.face.R
import com.galmetra.lib.base.base.BaseActivity
import com.galmetra.lib.base.bean.EventFaceCompare
import com.galmetra.lib.base.utils.PermissionUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FaceDetectorActivity : BaseActivity() {

    override fun layoutId(): Int {
        return R.layout.biz_face_detector_activity
    }

    override fun initView() {
        setActTitle(R.string.biz_face_detector)
        setLeftViewShowAndListener()

        findViewById<Button>(R.id.btnDetectorStart).setOnClickListener {
            PermissionUtils.requestCamera({
                // The layout_type extra selects the FACE_DETECTOR mode of the camera screen; this
                // activity is not finished here, so it can still receive the comparison result.
                startActivity(Intent(this, FaceCameraActivity::class.java).putExtra("layout_type", FaceCameraActivity.FACE_DETECTOR))
            }, {
                ToastUtils.showShort("拒绝授予相关权限，无法开启人脸验证")
                finish()
            })
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventFaceCompare(event: EventFaceCompare) {
        // A result for a different person leaves the screen open so the user can press start
        // again.
        if (event.isSamePerson()) {
            finish()
        }
    }
}
