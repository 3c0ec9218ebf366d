// Stand-in for Aliyun OSS's OSSUtils: sign gives the "OSS <accessKey>:<base64 HMAC-SHA1 of the
// content under the secret>" authorization value; null when a key part is missing.
package com.alibaba.sdk.android.oss.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OSSUtils {
    public static String sign(String accessKey, String accessSecret, String content) {
        if (accessKey == null || accessKey.isEmpty() || accessSecret == null || accessSecret.isEmpty() || content == null) {
            return null;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(accessSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] digest = mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return "OSS " + accessKey + ":" + Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
