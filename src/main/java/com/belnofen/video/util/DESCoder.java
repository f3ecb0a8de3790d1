/*
 * Symmetric encryption and decryption of raw bytes with one fixed key. Each call builds its own
 * key and Cipher, so no state is shared between calls or threads.
 */
package com.belnofen.video.util;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 接口参数的 DES 加解密 (DES/ECB/PKCS5Padding), 客户端与服务端共用同一个 8 字节密钥。
 * 改动密钥后与服务端的通信将无法解密。
 */
public class DESCoder {

    private static final String ALGORITHM = "DES";
    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";
    /**
     * 固定的 8 字节密钥
     */
    private static final byte[] KEY = "bnf#Vd8k".getBytes(Charset.forName("UTF-8"));

    private DESCoder() {
    }

    /**
     * DESKeySpec reads the first 8 bytes of KEY, so KEY must stay at least 8 bytes long.
     */
    private static SecretKey toKey() throws Exception {
        DESKeySpec dks = new DESKeySpec(KEY);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
        return keyFactory.generateSecret(dks);
    }

    /**
     * 加密
     */
    public static byte[] encrypt(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, toKey());
        // PKCS5 padding always adds 1 to 8 bytes, so 5 input bytes give 8 output bytes and 8 input
        // bytes give 16.
        return cipher.doFinal(data);
    }

    /**
     * 解密; 密文不是用同一密钥加密的 (或长度不是 8 的倍数) 时抛出异常。
     */
    public static byte[] decrypt(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, toKey());
        return cipher.doFinal(data);
    }
}
