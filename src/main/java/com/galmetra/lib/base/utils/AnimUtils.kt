/*
 * Starts an endless linear slide: every two seconds the view moves down by one parent height and
 * then restarts from its own position.
 */
package com.galmetra.lib.base.utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation

object AnimUtils {

    /**
     * 控件在父布局中从上到下反复移动（如扫描线）
     */
    fun viewAnimTranslationY(view: View) {
        // Y goes from 0 to 1.0 times the parent's height, and X stays at 0.
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f
        )
        animation.duration = 2000
        animation.interpolator = LinearInterpolator()
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.RESTART
        view.startAnimation(animation)
    }
}
