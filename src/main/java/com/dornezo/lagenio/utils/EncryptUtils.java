package com.dornezo.lagenio.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Request signatures: SHA-1 of the text as lower-case hex.
 */
public class EncryptUtils {
    public static String sign(String content) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(content.getBytes(StandardCharsets.UTF_8));
            return AesUtil.toHex(digest);
        } catch (Exception e) {
            return "";
        }
    }
}
