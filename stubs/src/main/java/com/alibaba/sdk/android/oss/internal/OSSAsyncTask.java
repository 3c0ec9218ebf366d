// Stand-in for Aliyun OSS's OSSAsyncTask: the handle of one request running on the stand-in
// OSSClient's background thread. A task cancelled before its work starts reports onFailure with a
// ClientException; cancelling a finished task only marks it.
package com.alibaba.sdk.android.oss.internal;

public class OSSAsyncTask {
    private volatile boolean canceled;

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
