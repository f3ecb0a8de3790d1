/*
 * Hashes the UTF-8 bytes of a string with MD5 and spells the 16-byte digest as 32 lowercase hex
 * characters through a lookup table.
 */
package com.belnofen.video.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具
 */
public class Md5Utils {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private Md5Utils() {
    }

    /**
     * 字符串 UTF-8 字节的 MD5, 32 位小写十六进制; null 按空串计算。
     */
    public static String getMD5String(String s) {
        if (s == null) {
            s = "";
        }
        try {
            // A fresh MessageDigest is created per call, because a digest instance holds state and
            // is not shared between threads here.
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(s.getBytes(Charset.forName("UTF-8")));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The mask is needed because >> keeps the sign: byte 0xAB is -85, -85 >> 4 is -6,
                // and -6 & 0x0f is 10, giving 'a'.
                out[i * 2] = HEX_DIGITS[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX_DIGITS[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // 所有 Java 平台都必须提供 MD5
            throw new IllegalStateException(e);
        }
    }
}
