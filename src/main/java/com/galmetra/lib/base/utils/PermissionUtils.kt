/*
 * Requests runtime permission groups through the blankj PermissionUtils and routes its granted or
 * denied result to optional callbacks. The camera and record helpers also ask for storage, and the
 * record helper adds microphone as well. JvmOverloads lets Java callers omit trailing callbacks.
 */
package com.galmetra.lib.base.utils

import com.blankj.utilcode.constant.PermissionConstants

object PermissionUtils {

    @JvmOverloads
    fun requestStorage(onGrantedMethod: (() -> Unit)? = null, onDeniedMethod: (() -> Unit)? = null) {
        requestPermissions(PermissionConstants.STORAGE, onGrantedMethod = onGrantedMethod, onDeniedMethod = onDeniedMethod)
    }

    @JvmOverloads
    fun requestCamera(onGrantedMethod: (() -> Unit)? = null, onDeniedMethod: (() -> Unit)? = null) {
        requestPermissions(PermissionConstants.STORAGE, PermissionConstants.CAMERA, onGrantedMethod = onGrantedMethod, onDeniedMethod = onDeniedMethod)
    }

    @JvmOverloads
    fun requestRecord(onGrantedMethod: (() -> Unit)? = null, onDeniedMethod: (() -> Unit)? = null) {
        requestPermissions(PermissionConstants.STORAGE, PermissionConstants.CAMERA, PermissionConstants.MICROPHONE, onGrantedMethod = onGrantedMethod, onDeniedMethod = onDeniedMethod)
    }

    @JvmOverloads
    fun requestPermissions(
        vararg permissions: String,
        onGrantedMethod: (() -> Unit)? = null,
        onDeniedMethod: (() -> Unit)? = null
    ) {
        // The callbacks run once the library reports the outcome of request; a null callback is
        // skipped, so a caller may react to only one outcome.
        com.blankj.utilcode.util.PermissionUtils.permission(*permissions).callback(object : com.blankj.utilcode.util.PermissionUtils.SimpleCallback {
            override fun onGranted() {
                onGrantedMethod?.invoke()
            }

            override fun onDenied() {
                onDeniedMethod?.invoke()
            }
        }).request()
    }
}
