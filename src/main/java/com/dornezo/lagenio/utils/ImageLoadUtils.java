/*
 * Turns a stored picture value into a full url where needed and hands it to GlideUtils.loadImage
 * with fallback options. Every entry point returns quietly on a null view or context, and shows
 * the fallback resource for an empty url or the text "null". An 11-character value, or a
 * 10-character value starting with FFFF, is expanded through MainApplication's builders with a
 * matching prefix and the device IMEI. Some methods also expand other values by device type.
 * Values left as they are reach loadImage unchanged, so they only download if they already carry a
 * known prefix.
 */
package com.dornezo.lagenio.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.dbflow.DeviceModel;

public class ImageLoadUtils {
    /**
     * Uses url as given, with ic_name_type_tenth both in the options and as loadImage's error
     * image.
     */
    public static void showImage(Context ctx, String url, ImageView imageView) {
        if (imageView == null || ctx == null){
            return;
        }
        if (TextUtils.isEmpty(url)){
            imageView.setImageResource(R.mipmap.ic_name_type_tenth);
            return;
        }
        // The literal text "null" is handled the same as a missing url.
        if (url.equals("null")){
            imageView.setImageResource(R.mipmap.ic_name_type_tenth);
            return;
        }
        // The options get the same fallback resource plus DiskCacheStrategy.ALL and quality 90; loadImage
        // uses the separate error argument when it cannot resolve the url.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.ic_name_type_tenth).error(R.mipmap.ic_name_type_tenth).diskCacheStrategy(DiskCacheStrategy.ALL).encodeQuality(90);
        GlideUtils.getInstance().loadImage(ctx, url, requestOptions, imageView, R.mipmap.ic_name_type_tenth);
    }


    /**
     * Expands url for the given device. Unlike an empty url, a missing device or IMEI returns
     * without touching the view, which keeps whatever it showed before.
     */
    public static void loadImageForDevice(Context ctx, DeviceModel deviceModel, String url, int defaultImageRes, ImageView imageView) {
        if (imageView == null || ctx == null){
            return;
        }
        if (TextUtils.isEmpty(url)){
            imageView.setImageResource(defaultImageRes);
            return;
        }
        if (url.equals("null")){
            imageView.setImageResource(defaultImageRes);
            return;
        }
        RequestOptions requestOptions = new RequestOptions().placeholder(defaultImageRes).error(defaultImageRes).diskCacheStrategy(DiskCacheStrategy.ALL).encodeQuality(90);
        if(deviceModel == null || TextUtils.isEmpty(deviceModel.getImei())){
            return;
        }
        // The checks run in order. An 11-character value takes the first prefix, even if it starts
        // with FFFF. A 10-character FFFF value takes the second. Any other value gets a third
        // prefix only for the listed device types; a type 7 device with abc.jpg is expanded, while
        // a type 1 device keeps abc.jpg unchanged.
        if(!TextUtils.isEmpty(url) && url.length() == 11 ){
            url = MainApplication.getInstance().buildPathFromParts(AesUtil.decrypt("3c3c1xGbxpxgxx5MxHLxs22fc53f1486fa3d31ef43627cae8e358e76618498180e08eb4311f626f73daf771485c007031d8391352ff26111d8ac1bc45117a8709f10777658e99137399adea85131f1413d21a01012dfe76b8358d8ab84742c04c842f2f"), deviceModel.getImei(), url);
        } else if(!TextUtils.isEmpty(url) && url.length() == 10 && url.startsWith("FFFF")){
            url = MainApplication.getInstance().buildPathFromParts(AesUtil.decrypt("3c3c4UQD96d6nsx4xCrQh8a958cccfc696f58210f2edc0936c96f95c1bc80315271c4c8d7bb7591e23146c544b842658ddf462e8179133eb357bc31cb76ee863d84ed7f423b2c737fa47e15b7f4c31279bf8148005077b268272a41739e27331f6a7bd9c1ab08390c104b76a15ece81ab2f2f"), deviceModel.getImei(), url);
        } else if((deviceModel.getDevice_type() == 21 ||deviceModel.getDevice_type() == 18 ||deviceModel.getDevice_type() == 22 ||deviceModel.getDevice_type() == 20 ||deviceModel.getDevice_type() == 19 ||deviceModel.getDevice_type() == 25 ||deviceModel.getDevice_type() == 15 ||deviceModel.getDevice_type() == 13 ||deviceModel.getDevice_type() == 24 ||deviceModel.getDevice_type() == 7 ||deviceModel.getDevice_type() == 8 ||deviceModel.getDevice_type() == 4 ||deviceModel.getDevice_type() == 27 ||deviceModel.getDevice_type() == 28 ||deviceModel.getDevice_type() == 29 || deviceModel.getDevice_type() == 30 || deviceModel.getDevice_type() == 17|| deviceModel.getDevice_type() == 34|| deviceModel.getDevice_type() == 36|| deviceModel.getDevice_type() == 37) && !TextUtils.isEmpty(url)){
            url = MainApplication.getInstance().buildPathFromParts(AesUtil.decrypt("3c3c1MQxRx3xExxxuGaMF5fc82dc29f41425534f35513925969619c32f5e04c2375617aed5522ca55edc7d9e265083e401f7e82d879b3b5bc802844db04c6d40653f56d2cb6882614c6ed9ff0ece9f7938beaec2129cae40ab064292f2f"), deviceModel.getImei(), url);
        }
        GlideUtils.getInstance().loadImage(ctx, url, requestOptions, imageView, defaultImageRes);
    }


    /**
     * Works like loadImageForDevice but takes the device from MainApplication.getDeviceModel(). In
     * the last case it reads device_type from settings, defaulting to 0, instead of the model's
     * own type.
     */
    public static void loadImageWithDeviceType(Context ctx, String url, int defaultImageRes, ImageView imageView) {
        if (imageView == null || ctx == null){
            return;
        }
        if (TextUtils.isEmpty(url)){
            imageView.setImageResource(defaultImageRes);
            return;
        }
        if (url.equals("null")){
            imageView.setImageResource(defaultImageRes);
            return;
        }
        RequestOptions requestOptions = new RequestOptions().placeholder(defaultImageRes).error(defaultImageRes).diskCacheStrategy(DiskCacheStrategy.ALL).encodeQuality(90);
        DeviceModel deviceModel= MainApplication.getInstance().getDeviceModel();
        if(deviceModel == null || TextUtils.isEmpty(deviceModel.getImei())){
            return;
        }
        if(!TextUtils.isEmpty(url) && url.length() == 11 ){
            url = MainApplication.getInstance().buildPathFromParts(AesUtil.decrypt("3c3c1xGbxpxgxx5MxHLxs22fc53f1486fa3d31ef43627cae8e358e76618498180e08eb4311f626f73daf771485c007031d8391352ff26111d8ac1bc45117a8709f10777658e99137399adea85131f1413d21a01012dfe76b8358d8ab84742c04c842f2f"), deviceModel.getImei(), url);
        } else if(!TextUtils.isEmpty(url) && url.length() == 10 && url.startsWith("FFFF")){
            url = MainApplication.getInstance().buildPathFromParts(AesUtil.decrypt("3c3c4UQD96d6nsx4xCrQh8a958cccfc696f58210f2edc0936c96f95c1bc80315271c4c8d7bb7591e23146c544b842658ddf462e8179133eb357bc31cb76ee863d84ed7f423b2c737fa47e15b7f4c31279bf8148005077b268272a41739e27331f6a7bd9c1ab08390c104b76a15ece81ab2f2f"), deviceModel.getImei(), url);
        } else {
            int deviceType = SettingSPUtils.getInstance().getInt("device_type",0);
            // Setting types 2 through 6 expand the value with buildPictureUrl, which takes no
            // IMEI; the default of 0 leaves url unchanged.
            if((deviceType == 2 || deviceType == 3 || deviceType == 4 || deviceType == 5 || deviceType == 6) && !TextUtils.isEmpty(url)){
                url = MainApplication.getInstance().buildDeviceImagePath(AesUtil.decrypt("3c3c1MQxRx3xExxxuGaMF5fc82dc29f41425534f35513925969619c32f5e04c2375617aed5522ca55edc7d9e265083e401f7e82d879b3b5bc802844db04c6d40653f56d2cb6882614c6ed9ff0ece9f7938beaec2129cae40ab064292f2f"), url);
            }
        }
        GlideUtils.getInstance().loadImage(ctx, url, requestOptions, imageView, defaultImageRes);
    }




    /**
     * Uses the current device's IMEI and only the two short forms, so every other value passes
     * through unchanged.
     */
    public static void loadImageForCurrentDevice(Context ctx, String url, ImageView imageView) {
        if (imageView == null || ctx == null){
            return;
        }
        if (TextUtils.isEmpty(url)){
            imageView.setImageResource(R.mipmap.ic_name_type_tenth);
            return;
        }
        if (url.equals("null")){
            imageView.setImageResource(R.mipmap.ic_name_type_tenth);
            return;
        }
        DeviceModel deviceModel= MainApplication.getInstance().getDeviceModel();
        // A missing device or IMEI returns without setting any image, unlike the empty-url checks
        // above.
        if(deviceModel == null || TextUtils.isEmpty(deviceModel.getImei())){
            return;
        }
        if(!TextUtils.isEmpty(url) && url.length() == 11 ){
            url = MainApplication.getInstance().buildPathFromParts(AesUtil.decrypt("3c3c1xGbxpxgxx5MxHLxs22fc53f1486fa3d31ef43627cae8e358e76618498180e08eb4311f626f73daf771485c007031d8391352ff26111d8ac1bc45117a8709f10777658e99137399adea85131f1413d21a01012dfe76b8358d8ab84742c04c842f2f"), deviceModel.getImei(), url);
        } else if (!TextUtils.isEmpty(url) && url.startsWith("FFFF") && url.length() == 10) {
            url = MainApplication.getInstance().buildPathFromParts(AesUtil.decrypt("3c3c4UQD96d6nsx4xCrQh8a958cccfc696f58210f2edc0936c96f95c1bc80315271c4c8d7bb7591e23146c544b842658ddf462e8179133eb357bc31cb76ee863d84ed7f423b2c737fa47e15b7f4c31279bf8148005077b268272a41739e27331f6a7bd9c1ab08390c104b76a15ece81ab2f2f"), deviceModel.getImei(), url);
        }
        // The options are built after the expansion here, which changes nothing because they do
        // not depend on url.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.ic_name_type_tenth).error(R.mipmap.ic_name_type_tenth).diskCacheStrategy(DiskCacheStrategy.ALL).encodeQuality(90);
        GlideUtils.getInstance().loadImage(ctx, url, requestOptions, imageView, R.mipmap.ic_name_type_tenth);
    }



    /**
     * Takes the IMEI directly, so no device lookup can stop the call, and imei reaches
     * buildImeiPictureUrl exactly as passed.
     */
    public static void loadImageWithImei(Context ctx, String imei, String url, int defaultImageRes, ImageView imageView) {
        if (imageView == null || ctx == null){
            return;
        }
        if (TextUtils.isEmpty(url)){
            imageView.setImageResource(defaultImageRes);
            return;
        }
        if (url.equals("null")){
            imageView.setImageResource(defaultImageRes);
            return;
        }
        RequestOptions requestOptions = new RequestOptions().placeholder(defaultImageRes).error(defaultImageRes).diskCacheStrategy(DiskCacheStrategy.ALL).encodeQuality(90);
        // The isEmpty tests here always pass, because empty urls have already returned; only the
        // length and FFFF checks decide the branch.
        if(!TextUtils.isEmpty(url) && url.length() == 11 ){
            url = MainApplication.getInstance().buildPathFromParts(AesUtil.decrypt("3c3c1xGbxpxgxx5MxHLxs22fc53f1486fa3d31ef43627cae8e358e76618498180e08eb4311f626f73daf771485c007031d8391352ff26111d8ac1bc45117a8709f10777658e99137399adea85131f1413d21a01012dfe76b8358d8ab84742c04c842f2f"), imei, url);
        } else if(!TextUtils.isEmpty(url) && url.length() == 10 && url.startsWith("FFFF")){
            url = MainApplication.getInstance().buildPathFromParts(AesUtil.decrypt("3c3c4UQD96d6nsx4xCrQh8a958cccfc696f58210f2edc0936c96f95c1bc80315271c4c8d7bb7591e23146c544b842658ddf462e8179133eb357bc31cb76ee863d84ed7f423b2c737fa47e15b7f4c31279bf8148005077b268272a41739e27331f6a7bd9c1ab08390c104b76a15ece81ab2f2f"), imei, url);
        }
        GlideUtils.getInstance().loadImage(ctx, url, requestOptions, imageView, defaultImageRes);
    }


}
