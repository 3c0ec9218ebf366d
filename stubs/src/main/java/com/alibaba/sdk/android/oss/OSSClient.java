// Stand-in for Aliyun OSS's OSSClient: no network. Objects are files under one local folder,
// <context cacheDir (or java.io.tmpdir without a context)>/oss/<bucket>/<object key>; a bucket
// name is made file-safe (characters other than letters, digits, '.', '_', '-' become '_', an
// empty one is "_"), leading '/' of a key are dropped and a key leaving its bucket folder is
// refused. The endpoint and the signer are kept but not checked; the configuration is not read.
// Async calls run on a shared background thread pool and report to the callback on that thread.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OSSClient implements OSS {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "oss-stand-in");
        t.setDaemon(true);
        return t;
    });

    private final File root;
    private final String endpoint;
    private final OSSCustomSignerCredentialProvider credentialProvider;

    public OSSClient(Context context, String endpoint, OSSCustomSignerCredentialProvider credentialProvider,
                     ClientConfiguration conf) {
        File base = context != null && context.getCacheDir() != null
                ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        this.root = new File(base, "oss");
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
    }

    @Override
    public OSSAsyncTask asyncPutObject(final PutObjectRequest request,
                                       final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        return submit(request, callback, () -> {
            String path = request.getUploadFilePath();
            File source = path == null ? null : new File(path);
            if (source == null || !source.isFile()) {
                throw new ClientException("local file not found: " + path);
            }
            File target = objectFile(request.getBucketName(), request.getObjectKey());
            try {
                File dir = target.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new ClientException("upload failed", e);
            }
            return new PutObjectResult();
        });
    }

    @Override
    public OSSAsyncTask asyncGetObject(final GetObjectRequest request,
                                       final OSSCompletedCallback<GetObjectRequest, GetObjectResult> callback) {
        return submit(request, callback, () -> {
            File file = objectFile(request.getBucketName(), request.getObjectKey());
            if (!file.isFile()) {
                throw new ServiceException(404, "NoSuchKey", "The specified key does not exist: " + request.getObjectKey());
            }
            try {
                byte[] data = Files.readAllBytes(file.toPath());
                return new GetObjectResult(data.length, new ByteArrayInputStream(data));
            } catch (IOException e) {
                throw new ClientException("download failed", e);
            }
        });
    }

    @Override
    public void deleteObject(DeleteObjectRequest request) throws ClientException, ServiceException {
        File file = objectFile(request.getBucketName(), request.getObjectKey());
        // Like OSS, deleting a missing object succeeds.
        if (file.exists() && !file.delete()) {
            throw new ClientException("cannot delete " + request.getObjectKey());
        }
    }

    private File objectFile(String bucket, String key) throws ClientException {
        String k = key == null ? "" : key;
        while (k.startsWith("/")) {
            k = k.substring(1);
        }
        if (k.isEmpty()) {
            throw new ClientException("empty object key");
        }
        String folder = bucket == null ? "" : bucket.replaceAll("[^A-Za-z0-9._-]", "_");
        if (folder.isEmpty() || folder.equals(".") || folder.equals("..")) {
            folder = "_";
        }
        File dir = new File(root, folder);
        File file = new File(dir, k);
        try {
            if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                throw new ClientException("object key leaves its bucket: " + key);
            }
        } catch (IOException e) {
            throw new ClientException("bad object key: " + key, e);
        }
        return file;
    }

    private interface Work<R> {
        R run() throws ClientException, ServiceException;
    }

    private static <Q, R> OSSAsyncTask submit(final Q request, final OSSCompletedCallback<Q, R> callback, final Work<R> work) {
        final OSSAsyncTask task = new OSSAsyncTask();
        EXECUTOR.execute(() -> {
            R result = null;
            ClientException clientException = null;
            ServiceException serviceException = null;
            try {
                if (task.isCanceled()) {
                    throw new ClientException("task cancelled");
                }
                result = work.run();
            } catch (ClientException e) {
                clientException = e;
            } catch (ServiceException e) {
                serviceException = e;
            } catch (RuntimeException e) {
                clientException = new ClientException(String.valueOf(e), e);
            }
            if (callback == null) {
                return;
            }
            if (clientException == null && serviceException == null) {
                callback.onSuccess(request, result);
            } else {
                callback.onFailure(request, clientException, serviceException);
            }
        });
        return task;
    }
}
