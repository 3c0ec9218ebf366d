// Stand-in for XUI's IPreviewInfo: an image that can be previewed (its address and its on-screen bounds).
package com.xuexiang.xui.widget.imageview.preview;

import android.graphics.Rect;

public interface IPreviewInfo {
    String getUrl();

    Rect getBounds();
}
