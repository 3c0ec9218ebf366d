// Stand-in for PictureSelector 2.x: the request being built. Selection count and mode, crop (aspect
// ratio, output quality), compression (quality, minimum size) and the camera file format are used
// when the result is read; the look-and-feel settings of the library's own screens are kept only.
package com.luck.picture.lib;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureSelectorUIStyle;

public class PictureSelectionModel {
    final Fragment fragment;
    final int mimeType;
    final boolean camera;
    int maxSelectNum = 9;
    int minSelectNum = 0;
    int selectionMode = PictureConfig.MULTIPLE;
    boolean enableCrop;
    boolean compress;
    int compressQuality = 80;
    int cutOutQuality = 90;
    int minimumCompressSizeKb = 100;
    int aspectX;
    int aspectY;
    String cameraImageFormat = ".jpg";
    boolean returnEmpty;
    ImageEngine imageEngine;
    PictureParameterStyle pictureStyle;
    PictureCropParameterStyle cropStyle;
    PictureSelectorUIStyle uiStyle;
    int themeId;

    PictureSelectionModel(Fragment fragment, int mimeType, boolean camera) {
        this.fragment = fragment;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    /** Starts the system picker / camera; the result comes back to the fragment under requestCode. */
    @SuppressWarnings("deprecation")
    public void forResult(int requestCode) {
        PictureSelector.remember(this);
        fragment.startActivityForResult(PictureSelector.buildIntent(this), requestCode);
    }

    public PictureSelectionModel maxSelectNum(int n) { maxSelectNum = Math.max(1, n); return this; }

    public PictureSelectionModel minSelectNum(int n) { minSelectNum = n; return this; }

    public PictureSelectionModel selectionMode(int mode) { selectionMode = mode; return this; }

    public PictureSelectionModel isEnableCrop(boolean b) { enableCrop = b; return this; }

    public PictureSelectionModel isCompress(boolean b) { compress = b; return this; }

    public PictureSelectionModel compressQuality(int q) { compressQuality = q; return this; }

    public PictureSelectionModel cutOutQuality(int q) { cutOutQuality = q; return this; }

    public PictureSelectionModel minimumCompressSize(int kb) { minimumCompressSizeKb = kb; return this; }

    public PictureSelectionModel withAspectRatio(int x, int y) { aspectX = x; aspectY = y; return this; }

    public PictureSelectionModel setCameraImageFormat(String format) { cameraImageFormat = format; return this; }

    public PictureSelectionModel isReturnEmpty(boolean b) { returnEmpty = b; return this; }

    public PictureSelectionModel imageEngine(ImageEngine engine) { imageEngine = engine; return this; }

    public PictureSelectionModel setPictureStyle(PictureParameterStyle style) { pictureStyle = style; return this; }

    public PictureSelectionModel setPictureCropStyle(PictureCropParameterStyle style) { cropStyle = style; return this; }

    public PictureSelectionModel setPictureUIStyle(PictureSelectorUIStyle style) { uiStyle = style; return this; }

    public PictureSelectionModel theme(int styleId) { themeId = styleId; return this; }

    // Settings of the library's own picker, crop and preview screens; the system picker has none.

    public PictureSelectionModel imageSpanCount(int n) { return this; }

    public PictureSelectionModel isPreviewImage(boolean b) { return this; }

    public PictureSelectionModel isPreviewVideo(boolean b) { return this; }

    public PictureSelectionModel isEnablePreviewAudio(boolean b) { return this; }

    public PictureSelectionModel isCamera(boolean b) { return this; }

    public PictureSelectionModel isZoomAnim(boolean b) { return this; }

    public PictureSelectionModel hideBottomControls(boolean b) { return this; }

    public PictureSelectionModel isGif(boolean b) { return this; }

    public PictureSelectionModel freeStyleCropMode(int mode) { return this; }

    public PictureSelectionModel freeStyleCropEnabled(boolean b) { return this; }

    public PictureSelectionModel isCropDragSmoothToCenter(boolean b) { return this; }

    public PictureSelectionModel circleDimmedLayer(boolean b) { return this; }

    public PictureSelectionModel showCropFrame(boolean b) { return this; }

    public PictureSelectionModel showCropGrid(boolean b) { return this; }

    public PictureSelectionModel isOpenClickSound(boolean b) { return this; }

    public PictureSelectionModel isPreviewEggs(boolean b) { return this; }

    public PictureSelectionModel synOrAsy(boolean b) { return this; }

    public PictureSelectionModel rotateEnabled(boolean b) { return this; }

    public PictureSelectionModel scaleEnabled(boolean b) { return this; }

    public PictureSelectionModel isDragFrame(boolean b) { return this; }

    public PictureSelectionModel setRecyclerAnimationMode(int mode) { return this; }

    public PictureSelectionModel isWithVideoImage(boolean b) { return this; }

    public PictureSelectionModel isOriginalImageControl(boolean b) { return this; }

    public PictureSelectionModel isEditorImage(boolean b) { return this; }

    public PictureSelectionModel isSingleDirectReturn(boolean b) { return this; }
}
