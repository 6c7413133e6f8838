/*
 * encrypt and decrypt share doFinal, which builds a DES cipher from the key and runs it in one
 * shot. encrypt hex-encodes the cipher bytes, and decrypt first parses hex pairs back into bytes.
 * Null data returns null from both, while cipher errors come out as IllegalArgumentException.
 */
package com.galmetra.android.mc.character;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加解密（ECB/PKCS5Padding），密文为大写十六进制串。
 * 密钥按 UTF-8 取字节，不足 8 字节时补 0，超出部分不用。
 */
public class DesEncrypt {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encrypt(String data, String key) {
        if (data == null) {
            return null;
        }
        byte[] bytes = doFinal(Cipher.ENCRYPT_MODE, data.getBytes(UTF_8), key);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Two uppercase digits per byte; with PKCS5 padding, 5 input bytes give 8 cipher
            // bytes, which is 16 hex characters.
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    public static String decrypt(String data, String key) {
        if (data == null) {
            return null;
        }
        // An odd-length string drops its last character, and a non-hex pair makes parseInt throw
        // NumberFormatException.
        byte[] bytes = new byte[data.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(data.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(doFinal(Cipher.DECRYPT_MODE, bytes, key), UTF_8);
    }

    private static byte[] doFinal(int mode, byte[] input, String key) {
        try {
            // A null key throws NullPointerException here, which the catch below does not wrap.
            byte[] keyBytes = Arrays.copyOf(key.getBytes(UTF_8), 8);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            // Checked security exceptions become unchecked, so callers need no try block but will
            // fail at run time on a bad key or bad padding.
            throw new IllegalArgumentException(e);
        }
    }
}
