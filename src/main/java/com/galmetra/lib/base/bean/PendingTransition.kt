/*
 * Maps each screen-switch animation name to the animation resource id held in value.
 */
package com.galmetra.lib.base.bean

import com.galmetra.lib.base.R

/**
 * 界面切换动画，value 为动画资源
 */
enum class PendingTransition(val value: Int) {
    SLIDE_IN_LEFT(R.anim.base_slide_in_left),
    SLIDE_OUT_LEFT(R.anim.base_slide_out_left),
    SLIDE_OUT_RIGHT(R.anim.base_slide_out_right),
    SLIDE_CENTER(R.anim.base_slide_center)
}
