/*
 * Deletes one object from OSS when run, with a client built by glideUtils from the endpoint and
 * key pair. All five strings and glideUtils must be set first, and any error is silently dropped.
 */
package com.dornezo.lagenio.utils;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;

class DeleteObjectTask implements Runnable{
    @Override
    public void run() {
        try {
            // 创建OSSClient实例。
            OSS ossClient = glideUtils.createOssClient(accessKey, accessSecret, endpoint);
// 删除文件。
            ossClient.deleteObject(new DeleteObjectRequest(bucketName, objectKey));
        }catch (Exception e){
        }
    }
    String bucketName;
    String objectKey;
    String accessKey;
    String accessSecret;
    String endpoint;
    GlideUtils glideUtils;
}
