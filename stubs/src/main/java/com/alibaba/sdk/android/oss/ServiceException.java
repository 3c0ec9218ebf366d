// Stand-in for Aliyun OSS's ServiceException: the store answered with an error, e.g. 404
// NoSuchKey for an object that isn't there.
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    public ServiceException(int statusCode, String errorCode, String message) {
        super(statusCode + " " + errorCode + ": " + message);
    }
}
