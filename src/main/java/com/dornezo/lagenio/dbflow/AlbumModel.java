package com.dornezo.lagenio.dbflow;

import com.dbflow5.structure.BaseModel;

/**
 * One photo of a device album; a row is keyed by imei, url and createtime.
 */
public class AlbumModel extends BaseModel {
    private String imei;
    private String url;
    private long createtime;
    private String name;

    public long getCreatetime() {
        return createtime;
    }

    public String getImei() {
        return imei;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
