/*
 * Builds a confirm dialog with MaterialDialogUtils in which only the positive button has an
 * action, AppUtils.exitApp.
 */
package com.galmetra.lib.base.utils

import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.galmetra.lib.base.R

object DialogUtils {

    /**
     * 询问是否退出应用，确定后退出
     */
    @JvmStatic
    fun showAppExitDialog(context: Context) {
        MaterialDialogUtils(context)
            .message(R.string.base_exit_app_tips)
            .positiveButton(android.R.string.ok) { AppUtils.exitApp() }
            .negativeButton(android.R.string.cancel)
            .show()
    }
}
