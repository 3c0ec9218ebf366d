package com.dornezo.lagenio.bean;

import android.graphics.Rect;

import com.xuexiang.xui.widget.imageview.preview.IPreviewInfo;

/**
 * A photo the watch took, as listed in the album and shown in the preview.
 */
public class PhotoBean implements IPreviewInfo {
    private String imei;
    private String url;
    private String name;
    private long createtime;
    private boolean select;
    private Rect bounds;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public Rect getBounds() {
        return bounds;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }
}
