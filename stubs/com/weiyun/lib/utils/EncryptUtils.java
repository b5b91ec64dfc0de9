/* Stand-in for the maker's unserved utility library: the reply cipher (AES, Base64 text) whose key
 * the API server replacement shares. */
package com.weiyun.lib.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {
    private static final SecretKeySpec KEY = new SecretKeySpec(
            "weiyun-reply-key".getBytes(StandardCharsets.UTF_8), "AES");

    public static String encrypt(String text) {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String text) {
        return new String(cipher(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
    }

    private static byte[] cipher(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, KEY);
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot " + (mode == Cipher.ENCRYPT_MODE ? "encrypt" : "decrypt"), e);
        }
    }
}
