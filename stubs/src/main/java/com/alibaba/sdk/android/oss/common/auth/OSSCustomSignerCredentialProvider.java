// Stand-in for Aliyun OSS's OSSCustomSignerCredentialProvider: the app signs each string-to-sign
// itself. The stand-in OSSClient keeps objects in local files and checks no signature.
package com.alibaba.sdk.android.oss.common.auth;

public abstract class OSSCustomSignerCredentialProvider {
    public abstract String signContent(String content);
}
