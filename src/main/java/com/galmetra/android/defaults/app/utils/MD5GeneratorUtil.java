/*
 * Hashes text, encoded as UTF-8, to an MD5 hex string. A null text throws at getBytes.
 */
package com.galmetra.android.defaults.app.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5GeneratorUtil {

    /**
     * 文本（UTF-8）的 MD5，32 位小写十六进制
     */
    public static String getHexMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns each signed byte into 0..255, and %02x pads it to two
                // digits. For example, byte -1 gives "ff" and byte 10 gives "0a", so 16 bytes
                // always give 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
