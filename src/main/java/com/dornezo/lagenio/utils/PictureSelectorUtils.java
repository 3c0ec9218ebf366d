/*
 * Opens the image picker library in a camera or gallery mode with fixed single-image settings, and
 * clears the picker's cached files. createPictureStyle builds the colour and icon style that the
 * camera path and the first gallery path both apply. The camera path and cache clearing first ask
 * for image access through RxPermissions: READ_MEDIA_IMAGES from Android 13 (TIRAMISU) on,
 * WRITE_EXTERNAL_STORAGE before it. They act only when onNext reports a grant, and show a toast
 * otherwise. Each picker is created from the fragment, so the picked file comes back to that
 * fragment under request code 1006 for the camera or 1005 for either gallery.
 */
package com.dornezo.lagenio.utils;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.GlideEngine;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.permissions.RxPermissions;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class PictureSelectorUtils {
    /**
     * Builds a new style object on every call. Every resource colour is resolved through
     * MainApplication's context rather than a caller's, so callers need pass nothing.
     */
    public static PictureParameterStyle createPictureStyle() {
        PictureParameterStyle pictureParameterStyle = new PictureParameterStyle();
        pictureParameterStyle.isChangeStatusBarFontColor = false;
        pictureParameterStyle.isOpenCompletedNumStyle = false;
        pictureParameterStyle.isOpenCheckNumStyle = false;
        // The status bar, title bar and navigation bar share one literal colour, which is also the
        // third colour given to the crop style in openPictureSelector.
        pictureParameterStyle.pictureStatusBarColor = Color.parseColor("#393a3e");
        pictureParameterStyle.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e");
        pictureParameterStyle.pictureContainerBackgroundColor = ContextCompat.getColor(MainApplication.getAppContext(), R.color.app_color_black);
        pictureParameterStyle.pictureTitleUpResId = R.drawable.picture_icon_arrow_up;
        pictureParameterStyle.pictureTitleDownResId = R.drawable.picture_icon_arrow_down;
        pictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;
        pictureParameterStyle.pictureLeftBackIcon = R.drawable.picture_icon_back;
        pictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(MainApplication.getAppContext(), R.color.picture_color_white);
        pictureParameterStyle.pictureCancelTextColor = ContextCompat.getColor(MainApplication.getAppContext(), R.color.picture_color_white);
        pictureParameterStyle.pictureAlbumStyle = R.drawable.picture_new_item_select_bg;
        pictureParameterStyle.pictureCheckedStyle = R.drawable.picture_checkbox_selector;
        pictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(MainApplication.getAppContext(), R.color.picture_color_grey);
        pictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;
        pictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(MainApplication.getAppContext(), R.color.picture_color_fa632d);
        pictureParameterStyle.pictureUnPreviewTextColor = ContextCompat.getColor(MainApplication.getAppContext(), R.color.picture_color_white);
        pictureParameterStyle.pictureCompleteTextColor = ContextCompat.getColor(MainApplication.getAppContext(), R.color.picture_color_fa632d);
        pictureParameterStyle.pictureUnCompleteTextColor = ContextCompat.getColor(MainApplication.getAppContext(), R.color.picture_color_white);
        pictureParameterStyle.picturePreviewBottomBgColor = ContextCompat.getColor(MainApplication.getAppContext(), R.color.picture_color_grey);
        pictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete;
        pictureParameterStyle.pictureOriginalControlStyle = R.drawable.picture_original_wechat_checkbox;
        pictureParameterStyle.pictureOriginalFontColor = ContextCompat.getColor(MainApplication.getAppContext(), R.color.app_color_white);
        pictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;
        pictureParameterStyle.pictureNavBarColor = Color.parseColor("#393a3e");
        pictureParameterStyle.folderTextColor = Color.parseColor("#4d4d4d");
        pictureParameterStyle.folderTextSize = 16;
        return pictureParameterStyle;
    }

    /**
     * Deletes the picker's cached files once image access is granted. Without a grant, only the
     * missing-permission toast appears and the cache stays as it is.
     */
    public static void clearCacheFiles(Activity activity) {
        // The permission name depends on the running API level, so the same call works below and
        // above Android 13. The Disposable handed to onSubscribe is not kept, so this request
        // cannot be cancelled from here.
        new RxPermissions(activity)
                .request(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU
                        ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // If the permission stream fails, no cache is deleted and no toast appears.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(activity, 0);
                        } else {
                            XToastUtils.toast(R.string.picture_jurisdiction);
                        }
                    }
                });
    }

    /**
     * srcType 1 opens the camera and any other value opens the gallery; for example, 0 or 2 both
     * lead to the gallery with code 1005. activity is read only for the camera permission request.
     * fragment is what the picker launches from and where the result arrives.
     */
    public static void openPictureSelector(final Activity activity, final Fragment fragment, int srcType) {
        if (srcType == 1) {
            // With no activity there is nothing to request permission through, so the camera path
            // returns without opening anything or showing a toast.
            if (activity == null) {
                return;
            }
            new RxPermissions(activity)
                    .request(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU
                            ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onComplete() {

                        }

                        // As in clearCacheFiles, a failed permission stream opens nothing and
                        // shows nothing.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            // The picker configuration below is built inside the callback, so it
                            // runs only after the permission result arrives and only on a grant.
                            if (aBoolean) {
                                // The captured photo is saved as .png, then cropped in a 1:1 frame
                                // that can be rotated, scaled and dragged, then compressed before
                                // return. Request code 1006 keeps the camera result apart from the
                                // gallery's 1005 in the fragment's result handling.
                                PictureSelector.create(fragment).openCamera(PictureMimeType.ofImage())
                                        .theme(R.style.picture_default_style)
                                        .imageEngine(GlideEngine.createGlideEngine())
                                        .setPictureStyle(PictureSelectorUtils.createPictureStyle())
                                        .setPictureCropStyle(new PictureCropParameterStyle(
                                                ContextCompat.getColor(MainApplication.getAppContext(), R.color.app_color_grey),
                                                ContextCompat.getColor(MainApplication.getAppContext(), R.color.app_color_grey),
                                                Color.parseColor("#393a3e"),
                                                ContextCompat.getColor(MainApplication.getAppContext(), R.color.app_color_white),
                                                false))
                                        .maxSelectNum(1)
                                        .minSelectNum(1)
                                        .imageSpanCount(4)
                                        .selectionMode(PictureConfig.SINGLE)
                                        .isPreviewImage(true)
                                        .isPreviewVideo(true)
                                        .isEnablePreviewAudio(false)
                                        .isCamera(false)
                                        .setCameraImageFormat(".png")
                                        .isZoomAnim(true)
                                        .isEnableCrop(true)
                                        .isCompress(true)
                                        .withAspectRatio(1, 1)
                                        .hideBottomControls(false)
                                        .isGif(false)
                                        .freeStyleCropMode(1)
                                        .circleDimmedLayer(false)
                                        .showCropFrame(true)
                                        .showCropGrid(true)
                                        .isOpenClickSound(false)
                                        .isPreviewEggs(true)
                                        .synOrAsy(true)
                                        .rotateEnabled(true)
                                        .scaleEnabled(true)
                                        .isDragFrame(true)
                                        .cutOutQuality(90)
                                        .minimumCompressSize(20)
                                        .forResult(1006);
                            } else {
                                XToastUtils.toast(R.string.picture_jurisdiction);
                            }
                        }
                    });
        } else {
            // The gallery path requests no permission here. It lets the user pick exactly one
            // image (min and max both 1) in a four-column grid. Editing is on, and cropping starts
            // at 1:1 with free-style cropping enabled. The image is compressed at quality 80
            // before it is returned under request code 1005.
            PictureSelector.create(fragment).openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .setPictureUIStyle(PictureSelectorUIStyle.ofDefaultStyle())
                    .setPictureStyle(PictureSelectorUtils.createPictureStyle())
                    .setPictureCropStyle(new PictureCropParameterStyle(
                            ContextCompat.getColor(MainApplication.getAppContext(), R.color.app_color_grey),
                            ContextCompat.getColor(MainApplication.getAppContext(), R.color.app_color_grey),
                            Color.parseColor("#393a3e"),
                            ContextCompat.getColor(MainApplication.getAppContext(), R.color.app_color_white),
                            false))
                    .setRecyclerAnimationMode(-1)
                    .isWithVideoImage(false)
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .isReturnEmpty(false)
                    .isOriginalImageControl(false)
                    .isEditorImage(true)
                    .selectionMode(PictureConfig.SINGLE)
                    .isSingleDirectReturn(false)
                    .isPreviewImage(true)
                    .isPreviewVideo(true)
                    .isEnablePreviewAudio(false)
                    .isCamera(false)
                    .setCameraImageFormat(".png")
                    .isZoomAnim(true)
                    .isEnableCrop(true)
                    .isCompress(true)
                    .compressQuality(80)
                    .synOrAsy(true)
                    .withAspectRatio(1, 1)
                    .hideBottomControls(false)
                    .isGif(false)
                    .freeStyleCropEnabled(true)
                    .freeStyleCropMode(1)
                    .isCropDragSmoothToCenter(false)
                    .circleDimmedLayer(false)
                    .showCropFrame(true)
                    .showCropGrid(true)
                    .isOpenClickSound(false)
                    .isPreviewEggs(true)
                    .showCropFrame(true)
                    .showCropGrid(true)
                    .isOpenClickSound(false)
                    .minimumCompressSize(20)
                    .cutOutQuality(90)
                    .rotateEnabled(true)
                    .scaleEnabled(true)
                    .isDragFrame(true)
                    .forResult(1005);
        }
    }

    /**
     * Opens a single-image gallery with cropping and compression both off, so the result is the
     * picked image as stored. It reuses request code 1005, so a fragment that also uses the
     * gallery path of openPictureSelector cannot tell the two results apart by code alone.
     */
    public static void openGalleryForFragment(final Activity activity, final Fragment fragment) {
        // Unlike the other gallery path, this one applies only the picture_default_style theme,
        // not the style objects from createPictureStyle, and video preview is turned off.
        PictureSelector.create(fragment).openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .isPreviewImage(true)
                .isPreviewVideo(false)
                .isEnablePreviewAudio(false)
                .isCamera(false)
                .setCameraImageFormat(".png")
                .isZoomAnim(true)
                .isEnableCrop(false)
                .isCompress(false)
                .withAspectRatio(1, 1)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropMode(1)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .isOpenClickSound(false)
                .isPreviewEggs(true)
                .synOrAsy(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .isDragFrame(true)
                .forResult(1005);
    }
}
