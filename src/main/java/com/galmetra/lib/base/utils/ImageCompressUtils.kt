/*
 * Decodes the image bytes to a bitmap, re-encodes it in memory as JPEG at quality 80, writes the
 * result to disk, and optionally asks the media scanner to index the file.
 */
package com.galmetra.lib.base.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.blankj.utilcode.util.FileIOUtils
import java.io.ByteArrayOutputStream
import java.io.File

object ImageCompressUtils {

    /**
     * 图片按 JPEG 质量 80 压缩后保存为 dir + fileName（dir 以分隔符结尾，不存在时创建）
     * @param notifyGallery 是否通知相册收录该图片
     * @return 是否保存成功；bytes 不是图片时为 false
     */
    fun saveAndCompressImage(
        context: Context,
        bytes: ByteArray,
        dir: String,
        fileName: String,
        notifyGallery: Boolean = false
    ): Boolean {
        // decodeByteArray returns null for bytes it cannot decode, which ends the call with false
        // before anything is written.
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return false
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
        val file = File(dir + fileName)
        val saved = FileIOUtils.writeFileFromBytesByStream(file, out.toByteArray())
        if (saved && notifyGallery) {
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
        }
        return saved
    }
}
