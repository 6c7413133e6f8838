/*
 * Encrypts a string's UTF-8 bytes with AES under the object's key and transformation and returns
 * hex; decode turns that hex back into the string.
 */
package com.galmetra.lib.base.utils

import com.blankj.utilcode.util.EncryptUtils

object TbcAESUtil {
    private var transformation = "AES/ECB/PKCS5Padding"
    private val key = "YOUR_AES_KEY_16B".toByteArray()
    fun encode(str: String): String = EncryptUtils.encryptAES2HexString(str.toByteArray(), key, transformation, null)

    fun decode(str: String): String {
        return String(EncryptUtils.decryptHexStringAES(str, key, transformation, null))
    }
}
