package com.dornezo.lagenio.ui.widget.imageview.preview;

import android.graphics.drawable.ColorDrawable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide options shared by the photo grid and the preview: centred crop, cached on disk, a light grey
 * fill while loading and on error.
 */
public class GlideMediaLoader {
    public static RequestOptions getRequestOptions() {
        return new RequestOptions()
                .centerCrop()
                .placeholder(new ColorDrawable(0xFFEEEEEE))
                .error(new ColorDrawable(0xFFEEEEEE))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }
}
