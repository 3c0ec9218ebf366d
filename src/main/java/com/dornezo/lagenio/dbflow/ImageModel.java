/*
 * Holds an image's url and localUrl strings as a BaseModel subclass with plain getters and
 * setters; neither setter changes the other field.
 */
package com.dornezo.lagenio.dbflow;

import com.dbflow5.structure.BaseModel;

public class ImageModel extends BaseModel {

    private String url;

    private String localUrl;

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
