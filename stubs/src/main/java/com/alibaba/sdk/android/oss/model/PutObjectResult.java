// Stand-in for Aliyun OSS's PutObjectResult: an upload finished; the app reads nothing from it.
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
}
