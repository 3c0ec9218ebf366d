// Stand-in for PictureSelector 2.x: the image loader a picker shows thumbnails with.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
