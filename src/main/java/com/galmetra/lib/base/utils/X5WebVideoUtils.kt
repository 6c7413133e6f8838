/*
 * Hides controls in a window by searching the decor view's tree after every layout change of that
 * view. The listener hides the grandparent of the first view whose text matches. It then flattens
 * the tree with getAllChildrenView and hides the entry at position 43 if it is an ImageView, so
 * which view is hit depends on the exact tree shape.
 */
package com.galmetra.lib.base.utils

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

/**
 * Description:x5 kernel utils
 **/
object X5WebVideoUtils {

    /**
     * Dynamically remove [download] and [share] button
     */
    fun removeDownloadAndShare(decorView: View) {
        decorView.addOnLayoutChangeListener { v, i, i2, i3, i4, i5, i6, i7, i8 ->
            //Hide download
            val viewArray1: ArrayList<View> = ArrayList<View>()
            decorView.findViewsWithText(viewArray1, "下载", View.FIND_VIEWS_WITH_TEXT)
            if (viewArray1.size > 0) {
                viewArray1[0].parent?.parent?.let { parent ->
                    (parent as ViewGroup).visibility = View.GONE
                }
            }

            //Hide sharing
            val list = getAllChildrenView(decorView)
            if (43 < list.size) {
                val view = list[43]
                if (view is ImageView) {
                    view.visibility = View.GONE
                }
            }
        }
    }

    /**
     * recursion gets all the controls
     *
     * @param v current view
     */
    fun getAllChildrenView(v: View): ArrayList<View> {
        if (v !is ViewGroup) {
            return ArrayList<View>().apply {
                add(v)
            }
        } else {
            // Each child contributes the parent followed by the child's subtree, so a group with
            // leaves A and B gives [v, A, v, B], and a group with no children gives an empty list
            // rather than itself.
            val list = ArrayList<View>()
            val group = v
            val cCount = group.childCount
            for (i in 0 until cCount) {
                val child = group.getChildAt(i)
                list.addAll(ArrayList<View>().apply {
                    add(v)
                    addAll(getAllChildrenView(child))
                })
            }
            return list
        }
    }
}
