/*
 * Static Base64 helpers over the basic encoder and decoder of java.util.Base64.
 */
package com.belnofen.video.util;

import java.util.Base64;

/**
 * 标准 Base64 编解码 (不换行, 带 '=' 补位)。URL 编码由调用方另外处理。
 */
public class Encodes {

    private Encodes() {
    }

    /**
     * Base64 编码
     */
    public static String encodeBase64(byte[] input) {
        return Base64.getEncoder().encodeToString(input);
    }

    /**
     * Base64 解码; 输入不是合法的 Base64 时抛出 IllegalArgumentException。
     */
    public static byte[] decodeBase64(String input) {
        // trim drops surrounding whitespace such as a trailing newline; a null input throws
        // NullPointerException here.
        return Base64.getDecoder().decode(input.trim());
    }
}
