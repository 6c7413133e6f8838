/*
 * Picks one of two layouts in onResume from the current user's face record: an entry prompt when
 * no image URL exists, or the stored image with its last update time. The shared start button
 * opens FaceCameraActivity in take-picture entry mode after camera permission and finishes this
 * screen whether permission is granted or refused.
 */
package com.galmetra.biz.face.ui

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ToastUtils
import com.galmetra.biz.face.R
import com.galmetra.lib.base.GlobalData
import com.galmetra.lib.base.base.BaseActivity
import com.galmetra.lib.base.glide.ImageLoaderUtils
import com.galmetra.lib.base.utils.DateUtils
import com.galmetra.lib.base.utils.PermissionUtils
import com.galmetra.lib.base.utils.ResUtils

class FaceInfoActivity : BaseActivity() {

    /**
     * Read once on first access, which happens in onResume; it is null when there is no user info
     * or no face record, and later onResume calls reuse the first value.
     */
    private val faceInfo by lazy {
        GlobalData.getInstance().getUserInfo()?.faceInfo
    }

    override fun layoutId(): Int {
        return R.layout.biz_face_info_activity
    }

    override fun initView() {
        setLeftViewShowAndListener()

        findViewById<Button>(R.id.btnDetectorStart).setOnClickListener {
            PermissionUtils.requestCamera({
                startActivity(Intent(this, FaceCameraActivity::class.java).putExtra("layout_type", FaceCameraActivity.FACE_INFO_ENTRY_TAKE_PIC))
                // Finishing right after starting the camera screen means this screen is not left
                // beneath it.
                finish()
            }, {
                ToastUtils.showShort("拒绝授予相关权限，无法开启人脸验证")
                finish()
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // 根据人脸录入有无来设置界面
        if (ObjectUtils.isNotEmpty(faceInfo?.imgUrl)) {
            setActTitle(R.string.biz_face_info)
            findViewById<LinearLayout>(R.id.llFaceInfoEntryLayout).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.clFaceInfoLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvFaceInfoUpdateTime).text = ResUtils.getString(R.string.biz_face_info_update_time) + DateUtils.transferLongToDate("yyyy/MM/dd HH:mm", faceInfo?.lastModifyTime)
            ImageLoaderUtils.loadImage(mContext, findViewById<ImageView>(R.id.ivFaceInfoImage), faceInfo?.imgUrl)
            findViewById<Button>(R.id.btnDetectorStart).apply {
                text = ResUtils.getString(R.string.biz_face_info_remake)
                // Retake is enabled only when isShoot is exactly true; null or false dims the
                // button to 0.6 alpha and disables it.
                val isOpen = faceInfo?.isShoot == true
                alpha = if (isOpen) 1f else 0.6f
                isEnabled = isOpen
            }

        } else {
            // With no record, only the entry layout is shown and the button is relabelled as the
            // start of entry.
            setActTitle(R.string.biz_face_info_entry)
            findViewById<LinearLayout>(R.id.llFaceInfoEntryLayout).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clFaceInfoLayout).visibility = View.GONE

            findViewById<Button>(R.id.btnDetectorStart).text = ResUtils.getString(R.string.biz_face_info_entry_start)
        }
    }
}
