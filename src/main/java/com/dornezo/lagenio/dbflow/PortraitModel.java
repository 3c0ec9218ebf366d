package com.dornezo.lagenio.dbflow;

import com.dbflow5.structure.BaseModel;

/**
 * The name and portrait url of a user bound to a device; keyed by imei and userId.
 */
public class PortraitModel extends BaseModel {
    private String imei;
    private String userId;
    private String url;
    private String name;

    public String getImei() {
        return imei;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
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

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
