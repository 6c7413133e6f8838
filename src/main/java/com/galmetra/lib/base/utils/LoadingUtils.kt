/*
 * Shows and hides a single shared loading popup with a spinning circular progress indicator.
 * showLoading reuses the cached popup while the same Context is passed, and builds a new one when
 * the Context differs or the weak reference has been cleared. dismissLoading acts on whichever
 * popup is cached. Starting and stopping the spinner is tied to showing and dismissing the popup,
 * and both are handed to the context's runOnUiThread.
 */
package com.galmetra.lib.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.blankj.utilcode.util.SizeUtils
import com.galmetra.lib.base.R
import java.lang.ref.WeakReference
import razerdp.basepopup.BasePopupWindow

@SuppressLint("StaticFieldLeak")
object LoadingUtils {

    /**
     * Held weakly so this object does not on its own keep the popup or its Context reachable; a
     * cleared reference reads as null and leads to a new popup on the next showLoading.
     */
    private var loading: WeakReference<LoadingPopup>? = null

    /**
     * @param context 实现点击不消失，需要传可用的Context，即Activity
     */
    fun showLoading(context: Context) {
        // Defaults to letting the user dismiss the popup by touching outside or pressing back.
        showLoading(context, true)
    }

    /**
     * @param context 实现点击不消失，需要传可用的Context，即Activity
     * @param allowManualDismiss 是否允许点击消失
     */
    @Synchronized
    fun showLoading(context: Context, allowManualDismiss: Boolean) {
        // A cleared reference gives null, which never equals a real Context, so a new popup is
        // built both after collection and when a different Context is passed.
        if (loading?.get()?.context != context) {
            loading = WeakReference(LoadingPopup(context))
        }
        // Skipping a popup that is already showing keeps repeated calls from showing it again; the
        // dismiss flag is only applied on a call that actually shows it.
        if (loading?.get() != null && !loading?.get()!!.isShowing) {
            loading?.get()?.apply {
                allowManualDismiss(allowManualDismiss)
                this.context.runOnUiThread { showPopupWindow() }
            }
        }
    }

    fun dismissLoading() {
        // Does nothing if no popup was ever created or the reference has been cleared.
        loading?.get()?.apply { context.runOnUiThread { dismiss() } }
    }

    /**
     * The init block forces both lazy values, so the drawable is attached to the layout's image
     * view once, when the popup is built.
     */
    private class LoadingPopup(context: Context) : BasePopupWindow(context) {

        private val ivCircularProgress: ImageView by lazy {
            contentView.findViewById<ImageView>(R.id.ivCircularProgress)
        }
        private val progressDrawable: CircularProgressDrawable by lazy {
            CircularProgressDrawable(context).apply {
                //设置不确定模式下旋转多长弧度结束，取值0～1,值越小弧度越小
                setStartEndTrim(0f, .8f)
                //设置尺寸样式：LARGE 或 DEFAULT
                setStyle(CircularProgressDrawable.DEFAULT)
                // Sizes are given in dp and converted to pixels; at a density of 2, 4dp becomes an
                // 8px stroke.
                setStrokeWidth(SizeUtils.dp2px(4f).toFloat())
                setStrokeCap(Paint.Cap.ROUND)
                //设置内半径
                setCenterRadius(SizeUtils.dp2px(12f).toFloat())
                //设置背景颜色
                setBackgroundColor(Color.WHITE)
                //设置颜色
                setColorSchemeColors(
                    Color.parseColor("#F1462D"),
                    Color.parseColor("#0AE555"),
                    Color.parseColor("#098EE0")
                )
            }
        }

        init {
            ivCircularProgress.setImageDrawable(progressDrawable)
        }

        /**
         * One flag controls both outside-touch and back-press dismissal, so they are always on or
         * off together.
         */
        fun allowManualDismiss(outSideDismiss: Boolean) {
            setOutSideDismiss(outSideDismiss)
            setBackPressEnable(outSideDismiss)
        }

        override fun showPopupWindow() {
            super.showPopupWindow()
            // The animation starts only after the window is shown and stops after it is dismissed,
            // so the spinner does not run while hidden.
            progressDrawable.start()
        }

        override fun dismiss() {
            super.dismiss()
            progressDrawable.stop()
        }

        override fun onCreateContentView(): View {
            return createPopupById(R.layout.circular_progress_layout)
        }
    }
}
