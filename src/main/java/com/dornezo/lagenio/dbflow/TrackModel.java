package com.dornezo.lagenio.dbflow;

import com.dbflow5.structure.BaseModel;

/**
 * One point of a device's track; keyed by imei, date and uploadtime.
 */
public class TrackModel extends BaseModel {
    private String imei;
    private String date;
    private long uploadtime;
    private String lng;
    private String lat;
    private int locationType;

    public String getDate() {
        return date;
    }

    public String getImei() {
        return imei;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public int getLocationType() {
        return locationType;
    }

    public long getUploadtime() {
        return uploadtime;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public void setUploadtime(long uploadtime) {
        this.uploadtime = uploadtime;
    }
}
