// Stand-in for XUI's PreviewBuilder: starts the image preview activity with the images, the start position and display options as intent extras.
package com.xuexiang.xui.widget.imageview.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PreviewBuilder {

    public enum IndicatorType {Dot, Number}

    public static final String KEY_IMAGE_URLS = "com.xuexiang.xui.preview.KEY_IMAGE_URLS";
    public static final String KEY_IMAGE_PATHS = "com.xuexiang.xui.preview.KEY_IMAGE_PATHS";
    public static final String KEY_POSITION = "com.xuexiang.xui.preview.KEY_POSITION";
    public static final String KEY_SINGLE_FLING = "com.xuexiang.xui.preview.KEY_SINGLE_FLING";
    public static final String KEY_PROGRESS_COLOR = "com.xuexiang.xui.preview.KEY_PROGRESS_COLOR";
    public static final String KEY_INDICATOR_TYPE = "com.xuexiang.xui.preview.KEY_INDICATOR_TYPE";

    private final Fragment fragment;
    private final Bundle extras = new Bundle();
    private Class<? extends Activity> activityClass;

    private PreviewBuilder(Fragment fragment) {
        this.fragment = fragment;
    }

    /** Starts a preview from the fragment. */
    public static PreviewBuilder a(Fragment fragment) {
        return new PreviewBuilder(fragment);
    }

    /** The preview activity to start. */
    public PreviewBuilder h(Class<? extends Activity> activityClass) {
        this.activityClass = activityClass;
        return this;
    }

    /**
     * The images: their addresses (for IPreviewInfo items) go as a string list, and Parcelable
     * items also as a parcelable list.
     */
    public PreviewBuilder c(List<?> images) {
        ArrayList<String> urls = new ArrayList<>();
        ArrayList<Parcelable> parcels = new ArrayList<>();
        if (images != null) {
            for (Object image : images) {
                if (image instanceof IPreviewInfo) {
                    urls.add(((IPreviewInfo) image).getUrl());
                }
                if (image instanceof Parcelable) {
                    parcels.add((Parcelable) image);
                }
            }
        }
        extras.putStringArrayList(KEY_IMAGE_URLS, urls);
        extras.putParcelableArrayList(KEY_IMAGE_PATHS, parcels);
        return this;
    }

    /** The image shown first. */
    public PreviewBuilder b(int position) {
        extras.putInt(KEY_POSITION, position);
        return this;
    }

    /** Whether a single fling closes the preview. */
    public PreviewBuilder e(boolean singleFling) {
        extras.putBoolean(KEY_SINGLE_FLING, singleFling);
        return this;
    }

    /** Colour resource of the loading progress. */
    public PreviewBuilder d(int colorRes) {
        extras.putInt(KEY_PROGRESS_COLOR, colorRes);
        return this;
    }

    /** How the position is shown. */
    public PreviewBuilder f(IndicatorType type) {
        extras.putString(KEY_INDICATOR_TYPE, type.name());
        return this;
    }

    /** Starts the preview activity. */
    public void g() {
        if (activityClass == null || fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), activityClass);
        intent.putExtras(extras);
        fragment.startActivity(intent);
        fragment.getActivity().overridePendingTransition(0, 0);
    }
}
