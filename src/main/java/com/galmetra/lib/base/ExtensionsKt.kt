/*
 * Extension helpers for views and Activities. They set a left or top compound drawable on a
 * TextView while keeping the other sides, tear down a WebView, change only some sides of padding,
 * and start an Activity by its type. JvmName lets Java callers reach these functions through
 * ExtensionsKt.
 */
@file:JvmName("ExtensionsKt")

package com.galmetra.lib.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tencent.smtt.sdk.WebView

/**
 * compoundDrawables is ordered left, top, right, bottom. Bounds are set to the drawable's
 * intrinsic size because setCompoundDrawables does not size drawables itself. A null argument
 * leaves the view unchanged.
 */
fun TextView.setCompoundDrawableLeft(left: Drawable?) {
    val drawables = compoundDrawables
    if (left != null) {
        left.setBounds(0, 0, left.intrinsicWidth, left.intrinsicHeight)
        setCompoundDrawables(left, drawables[1], drawables[2], drawables[3])
    }
}

fun TextView.setCompoundDrawableTop(top: Drawable?) {
    val drawables = compoundDrawables
    if (top != null) {
        top.setBounds(0, 0, top.intrinsicWidth, top.intrinsicHeight)
        setCompoundDrawables(drawables[0], top, drawables[2], drawables[3])
    }
}

/**
 * The WebView is detached from its parent and emptied before destroy is called.
 */
fun WebView.doDestroy() {
    clearCache(true)
    (parent as? ViewGroup)?.removeView(this)
    removeAllViews()
    destroy()
}

/**
 * Each default is the current padding, so setPaddingAround(topPadding = 8) changes only the top.
 */
fun View.setPaddingAround(
    leftPadding: Int = paddingLeft,
    topPadding: Int = paddingTop,
    rightPadding: Int = paddingRight,
    bottomPadding: Int = paddingBottom
) {
    setPadding(leftPadding, topPadding, rightPadding, bottomPadding)
}

/**
 * 启动Activity快速方法
 */
inline fun <reified A : Activity> Context.startActivity(configIntent: Intent.() -> Unit = {}) =
    startActivity(Intent(this, A::class.java).apply(configIntent))
