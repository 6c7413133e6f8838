/*
 * Resolves strings, arrays, integers, booleans, colors, dimensions and drawables by resource ID
 * through the application context from Utils.getApp(). Callers therefore need no Context of their
 * own, and lookups use application-level configuration rather than an activity's. Each method is a
 * single delegation, and an unknown ID makes the underlying call throw
 * Resources.NotFoundException.
 */
package com.galmetra.lib.base.utils

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.annotation.ArrayRes
import androidx.annotation.BoolRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils

/**
 * Description:Resources utils
 **/
object ResUtils {

    fun getString(@StringRes id: Int): String = Utils.getApp().resources.getString(id)

    fun getString(@StringRes id: Int, vararg formatArgs: Any): String = Utils.getApp().resources.getString(id, *formatArgs)

    fun getStringArray(@ArrayRes id: Int): Array<String> = Utils.getApp().resources.getStringArray(id)

    fun getInteger(@IntegerRes id: Int): Int = Utils.getApp().resources.getInteger(id)

    fun getBoolean(@BoolRes id: Int): Boolean = Utils.getApp().resources.getBoolean(id)

    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(Utils.getApp(), id)

    fun getColorStateList(@ColorRes id: Int): ColorStateList? = ContextCompat.getColorStateList(Utils.getApp(), id)

    /**
     * The value is already scaled to pixels for the display density and is not rounded.
     */
    fun getDimension(@DimenRes id: Int): Float = Utils.getApp().resources.getDimension(id)

    fun getDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(Utils.getApp(), id)
}
