// Stand-in for Aliyun OSS's OSS client interface: the put/get/delete calls the app makes.
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public interface OSS {
    OSSAsyncTask asyncPutObject(PutObjectRequest request,
                                OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback);

    OSSAsyncTask asyncGetObject(GetObjectRequest request,
                                OSSCompletedCallback<GetObjectRequest, GetObjectResult> callback);

    void deleteObject(DeleteObjectRequest request) throws ClientException, ServiceException;
}
