/*
 * Resolves an image URL to a local file, downloads it from Alibaba Cloud OSS if it has not been
 * fetched before, and shows it in an ImageView with Glide. loadImage first looks for an ImageModel
 * row that already holds a local path for the URL. On a miss, it matches the URL against several
 * prefixes to get a bucket, endpoint and object key, reads the key pair from settings, and calls
 * downloadPicture. downloadPicture builds a new client through createOssClient and writes the
 * object into a picture folder. It then posts the path back through a Handler with what 993, and
 * the callback saves the URL-to-path row and shows the file.
 */
package com.dornezo.lagenio.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dbflow5.config.FlowManager;
import com.dbflow5.query.SQLite;
import com.socks.library.KLog;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.ImageModel;
import com.dornezo.lagenio.dbflow.ImageModel_Table;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Holds no state besides the singleton, so every download builds its own OSS client from the
 * values it is given.
 */
public class GlideUtils {
    private static GlideUtils instance;
    /**
     * Lazily creates the one shared instance. Locking on the class object stops two threads from
     * each creating one, and every call takes the lock, even after creation.
     */
    public static GlideUtils getInstance(){
        synchronized(GlideUtils.class) {
            if (instance == null)
                instance = new GlideUtils();
        }
        return instance;
    }
    /**
     * Builds a new OSS client on every call, with 15 second connect and socket timeouts, at most 5
     * concurrent requests and 2 retries after an error. Requests are signed locally with the key
     * pair captured by the anonymous provider, and the client is bound to the application context.
     */
    public OSS createOssClient(final String accessKey, final String accessSecret, final String endpoint) {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        OSSCustomSignerCredentialProvider credentialProvider;
        credentialProvider = new OSSCustomSignerCredentialProvider() {
            @Override
            public String signContent(String content) {
                // Each string-to-sign the SDK hands over is signed with the captured key and
                // secret through OSSUtils.sign.
                return OSSUtils.sign(accessKey, accessSecret, content);
            }
        };
        return new OSSClient(MainApplication.getInstance().getApplicationContext(), endpoint, credentialProvider, conf);
    }
    /**
     * Starts an asynchronous fetch and returns its task. It returns null when NetworkUtils.b() is
     * false, after showing the network error toast. Results reach the caller only through handler:
     * message 993 carries the saved file path on success and null on failure, including a short
     * read or a failed write. No message is posted when the content length is zero, and a null
     * handler means nothing is reported.
     */
    public OSSAsyncTask downloadPicture(String bucketName, String objectKey, String accessKey, String accessSecret, String endpoint,Handler handler) {
        if(!NetworkUtils.b()){
            RequestToastUtils.showNetworkErrorToastWithContext(null);
            return null;
        }
        // 构造下载文件请求。
        GetObjectRequest get = new GetObjectRequest(bucketName, objectKey);
        // A new client is made for every download, so the key pair and endpoint can differ from
        // one call to the next.
        OSS oss = createOssClient(accessKey, accessSecret, endpoint);
        OSSAsyncTask task = oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                // The whole object is buffered in memory in an array sized from its reported
                // content length, cast to int. A length of zero or less skips both the write and
                // any message to the handler.
                long length = result.getContentLength();
                if (length > 0) {
                    byte[] buffer = new byte[(int) length];
                    int readCount = 0;
                    // read may return fewer bytes than asked, so the loop keeps filling the rest
                    // of the buffer until the reported length is reached. For example, a
                    // 10000-byte object read in chunks of 4096, 4096 and 1808 ends with readCount
                    // at 10000.
                    InputStream content = result.getObjectContent();
                    try {
                        while (readCount < length) {
                            int n = content.read(buffer, readCount, (int) length - readCount);
                            if (n < 0) {
                                break;
                            }
                            readCount += n;
                        }
                    } catch (Exception e) {
                        KLog.c(e.toString());
                    } finally {
                        try {
                            content.close();
                        } catch (Exception e) {
                        }
                    }
                    if (readCount < length) {
                        if (handler != null) {
                            handler.sendMessage(handler.obtainMessage(993, null));
                        }
                        return;
                    }
                    try {
                        File file = null;
                        // Files land in a picture folder under the app's private files directory.
                        String localPath = MainApplication.getInstance().getFilesDir().getPath() + "/picture/";
                        File dir = new File(localPath);
                        // Slashes in the object key become underscores, so every key maps to one
                        // flat file name: a/b/c.jpg is stored as a_b_c.jpg.
                        file = new File(localPath + objectKey.replace("/","_"));
                        // The folder is created only when it is missing, and createNewFile is
                        // tried only then; the FileOutputStream below creates the file itself when
                        // it does not exist.
                        if(!dir.exists()){
                            dir.mkdirs();
                            try{
                                file.createNewFile();
                            }catch (Exception e){
                            }
                        }
                        FileOutputStream fout = new FileOutputStream(localPath + objectKey.replace("/","_"));
                        try {
                            fout.write(buffer);
                        } finally {
                            fout.close();
                        }
                        //下载完成
                        if(handler != null){
                            // The same flattened path goes out as msg.obj under what 993, and
                            // loadImage's callback reads it back as a String.
                            handler.sendMessage(handler.obtainMessage(993, localPath + objectKey.replace("/","_")));
                        }
                    } catch (Exception e) {
                        KLog.c(e.toString());
                        if (handler != null) {
                            handler.sendMessage(handler.obtainMessage(993, null));
                        }
                    }
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if(handler != null){
                    // Failure posts 993 with a null object, which the receiving callback treats
                    // like an empty path by showing the error image.
                    handler.sendMessage(handler.obtainMessage(993, null));
                }
            }
        });
        return task;
    }
    /**
     * Shows url in view. An empty url shows the error resource at once, and a url with a saved
     * ImageModel row loads the stored local file. Any other url goes through the OSS download. The
     * error resource is also shown when the url matches none of the known prefixes or any of the
     * five values comes out empty.
     */
    public void loadImage(final Context ctx, final String url, final RequestOptions options, final ImageView view, final int error){
        if(TextUtils.isEmpty(url)){
            view.setImageResource(error);
            return;
        }

        // ImageModel rows act as a lasting cache from remote url to local file path; a non-null
        // result means the picture was downloaded before.
        ImageModel models = SQLite.select().from(ImageModel.class)
                .where(ImageModel_Table.url.i(url))
                .querySingle(FlowManager.getDatabase(AppDataBase.class));
        // The stored path is loaded as a file Uri with the caller's options, and the file's
        // existence is not checked here.
        if (models != null){
            Glide.with(ctx)
                    .load(Uri.fromFile(new File(models.getLocalUrl())))
                    .apply(options)
                    .into(view);
        }else {
            // All five values stay null unless one prefix branch below matches; a url with no
            // match then falls through to the error image in the final check.
            String accessSecret = null;
            String accessKey = null;
            String endpoint = null;
            String bucketName = null;
            String objectKey = null;
            // Each branch tests url for a decrypted prefix, and the first match wins, so branch
            // order matters if one prefix contains another. The object key is the url with every
            // occurrence of that prefix removed, so prefix P followed by folder/pic.jpg gives
            // folder/pic.jpg.
            if (url.contains(AesUtil.decrypt("3c3c1MQxRx3xExxxuGaMF5fc82dc29f41425534f35513925969619c32f5e04c2375617aed5522ca55edc7d9e265083e401f7e82d879b3b5bc802844db04c6d40653f56d2cb6882614c6ed9ff0ece9f7938beaec2129cae40ab064292f2f"))) {
                bucketName = AesUtil.decrypt("3c3c5USTc3xCHTVxA6x8t578c5b837254733163e2bc937e852183f7ef8f80e0b4b4da0cedff323228387cdb949461bf4c34f190a5962f2f");
                endpoint = AesUtil.decrypt("3c3c5xAxTxOlx74qNxs81a74eae1092f36236ad118cd85f54f8da7b193e6bdef54b5c2d4fa2ef3dc806f6d8520b137e6586ddade1ef80fbf9095fca9c74f90adf9cfe0a71fb149d8cddb206f9a8a42f2f");
                objectKey = url.replace(AesUtil.decrypt("3c3c1MQxRx3xExxxuGaMF5fc82dc29f41425534f35513925969619c32f5e04c2375617aed5522ca55edc7d9e265083e401f7e82d879b3b5bc802844db04c6d40653f56d2cb6882614c6ed9ff0ece9f7938beaec2129cae40ab064292f2f"), "");
                // The key pair is read from settings in encrypted form under lagenio_id_r and
                // lagenio_secret_r, and is the same for every branch.
                accessKey = AesUtil.decrypt(SettingSPUtils.getInstance().getString("lagenio_id_r", ""));
                accessSecret = AesUtil.decrypt(SettingSPUtils.getInstance().getString("lagenio_secret_r", ""));
            } else if (url.contains(AesUtil.decrypt("3c3c1xGbxpxgxx5MxHLxs22fc53f1486fa3d31ef43627cae8e358e76618498180e08eb4311f626f73daf771485c007031d8391352ff26111d8ac1bc45117a8709f10777658e99137399adea85131f1413d21a01012dfe76b8358d8ab84742c04c842f2f"))) {
                bucketName = AesUtil.decrypt("3c3c50XxOHxCxxx8x5Mc5f79254ac56ccfa5cd55e7dffba387d16e346b7ed2489c7b17cca91f59459890745310cc69b17f8780aed950b37d8fb56d12f2f");
                endpoint = AesUtil.decrypt("3c3c5xxwExf16GxJxgvv0e6af5d8012dad7b354d3517722e28d861e77bc31f2a9809ff2d30e677ea0cdc9a99f64f5dacfc5722b33bd12de09fe05685480061b135718ca865fc752c5599e34cc969a2f2f");
                objectKey = url.replace(AesUtil.decrypt("3c3c1xGbxpxgxx5MxHLxs22fc53f1486fa3d31ef43627cae8e358e76618498180e08eb4311f626f73daf771485c007031d8391352ff26111d8ac1bc45117a8709f10777658e99137399adea85131f1413d21a01012dfe76b8358d8ab84742c04c842f2f"), "");
                accessKey = AesUtil.decrypt(SettingSPUtils.getInstance().getString("lagenio_id_r", ""));
                accessSecret = AesUtil.decrypt(SettingSPUtils.getInstance().getString("lagenio_secret_r", ""));
            } else if (url.contains(AesUtil.decrypt("3c3c42yxMxmNKxxC8xHtS733e5731b9b06af8c5b624e2987c0615b2655cd073aeee38f8ebcbf7263b1dfcb2780de72104c3b869060cb917e360093d85918242eee7ea7c6830e0ad3f97ac22051b7a562288e47c3420723160092992ff7e861ba55c4b0213b8a71bafbc6669f4ab7a42da2f2f"))) {
                // This branch and the next use a literal bucket name instead of a decrypted one,
                // and share the endpoint of the branch above.
                bucketName = "qx1yu1ly7khpicp4vkdsxqfv2fcdjr4v";
                endpoint = AesUtil.decrypt("3c3c5xxwExf16GxJxgvv0e6af5d8012dad7b354d3517722e28d861e77bc31f2a9809ff2d30e677ea0cdc9a99f64f5dacfc5722b33bd12de09fe05685480061b135718ca865fc752c5599e34cc969a2f2f");
                objectKey = url.replace(AesUtil.decrypt("3c3c42yxMxmNKxxC8xHtS733e5731b9b06af8c5b624e2987c0615b2655cd073aeee38f8ebcbf7263b1dfcb2780de72104c3b869060cb917e360093d85918242eee7ea7c6830e0ad3f97ac22051b7a562288e47c3420723160092992ff7e861ba55c4b0213b8a71bafbc6669f4ab7a42da2f2f"), "");
                accessKey = AesUtil.decrypt(SettingSPUtils.getInstance().getString("lagenio_id_r", ""));
                accessSecret = AesUtil.decrypt(SettingSPUtils.getInstance().getString("lagenio_secret_r", ""));
            } else if (url.contains(AesUtil.decrypt("3c3c4UQD96d6nsx4xCrQh8a958cccfc696f58210f2edc0936c96f95c1bc80315271c4c8d7bb7591e23146c544b842658ddf462e8179133eb357bc31cb76ee863d84ed7f423b2c737fa47e15b7f4c31279bf8148005077b268272a41739e27331f6a7bd9c1ab08390c104b76a15ece81ab2f2f"))) {
                bucketName = "li354mubyrpfc34oh3umx2c30xg0zt56";
                endpoint = AesUtil.decrypt("3c3c5xxwExf16GxJxgvv0e6af5d8012dad7b354d3517722e28d861e77bc31f2a9809ff2d30e677ea0cdc9a99f64f5dacfc5722b33bd12de09fe05685480061b135718ca865fc752c5599e34cc969a2f2f");
                objectKey = url.replace(AesUtil.decrypt("3c3c4UQD96d6nsx4xCrQh8a958cccfc696f58210f2edc0936c96f95c1bc80315271c4c8d7bb7591e23146c544b842658ddf462e8179133eb357bc31cb76ee863d84ed7f423b2c737fa47e15b7f4c31279bf8148005077b268272a41739e27331f6a7bd9c1ab08390c104b76a15ece81ab2f2f"), "");
                accessKey = AesUtil.decrypt(SettingSPUtils.getInstance().getString("lagenio_id_r", ""));
                accessSecret = AesUtil.decrypt(SettingSPUtils.getInstance().getString("lagenio_secret_r", ""));
            }
            // The download starts only when all five values are non-empty; otherwise the error
            // resource is shown.
            if (!TextUtils.isEmpty(accessKey) && !TextUtils.isEmpty(accessSecret) && !TextUtils.isEmpty(objectKey) && !TextUtils.isEmpty(bucketName) && !TextUtils.isEmpty(endpoint)){
                // The Handler is bound to the calling thread's Looper, so the callback runs there
                // and loadImage must be called from a thread that has one.
                downloadPicture(bucketName, objectKey, accessKey, accessSecret, endpoint, new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(@NonNull Message msg) {
                        // A non-empty path means the file was written, so it is saved as a new
                        // ImageModel and later calls for the same url skip the download.
                        if(msg.what == 993 && !TextUtils.isEmpty((String) msg.obj)){
                            ImageModel imageModel = new ImageModel();
                            imageModel.setLocalUrl((String) msg.obj);
                            imageModel.setUrl(url);
                            imageModel.save(FlowManager.getDatabase(AppDataBase.class));
                            try {
                                // If ctx is an Activity that is finishing or destroyed, the image
                                // is not loaded, though the row has already been saved. Other
                                // kinds of context always load, and any exception from loading is
                                // swallowed.
                                if (ctx instanceof Activity){
                                    if(!isActivityDestroyed((Activity) ctx)){
                                        Glide.with(ctx)
                                                .load(Uri.fromFile(new File((String) msg.obj)))
                                                .apply(options)
                                                .into(view);
                                    }
                                }else {
                                    Glide.with(ctx)
                                            .load(Uri.fromFile(new File((String) msg.obj)))
                                            .apply(options)
                                            .into(view);
                                }
                            } catch (Exception e) {
                            }
                        }else {
                            view.setImageResource(error);
                        }
                        // Returning false passes the message on to the Handler's own
                        // handleMessage, which a plain Handler leaves empty.
                        return false;
                    }
                }));
            }else {
                view.setImageResource(error);
            }
        }
    }



    /**
     * Treats a null Activity the same as one that is finishing or already destroyed.
     */
    public static boolean isActivityDestroyed(Activity mActivity) {
        return mActivity==null || mActivity.isFinishing() || mActivity.isDestroyed();
    }
}
