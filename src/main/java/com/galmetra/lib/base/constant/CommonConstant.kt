/*
 * The paths are computed once, on first access to the object, from the external app files path.
 */
package com.galmetra.lib.base.constant

import com.blankj.utilcode.util.PathUtils

/**
 * 公共常量：应用在外部存储中的目录，都以分隔符结尾
 */
object CommonConstant {

    val TBC_DIR: String = PathUtils.getExternalAppFilesPath() + "/tbc/"

    val TBC_IMG_DIR: String = TBC_DIR + "img/"

    val TBC_SVIDEO_DIR: String = TBC_DIR + "svideo/"
}
