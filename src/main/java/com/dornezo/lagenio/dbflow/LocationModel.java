/*
 * Plain data holder for one location record, with getters and setters and no logic of its own.
 * LocationModel_Table reads and writes every field through these accessors, using imei and u_id
 * together as the table key.
 */
package com.dornezo.lagenio.dbflow;

import com.dbflow5.structure.BaseModel;

public class LocationModel extends BaseModel {
    private String imei;
    /**
     * Paired with imei as the composite primary key in LocationModel_Table, so two records with
     * the same imei need different u_id values to be stored side by side.
     */
    private long u_id;
    private int Electricity;  //电量
    private String lng;//经度
    private String lat;//纬度
    private int locationType;//定位方式
    private long uploadtime;//时间
    private String step;//步数
    private int accuracy; //定位精度
    private String desc;//其它信息
    private String wifi_info;//wifi 信息
    private String lbs_info;//LBS信息


    public int getAccuracy() {
        return accuracy;
    }

    public String getDesc() {
        return desc;
    }

    public int getElectricity() {
        return Electricity;
    }

    public String getImei() {
        return imei;
    }

    public String getLat() {
        return lat;
    }

    public String getLbs_info() {
        return lbs_info;
    }

    public String getLng() {
        return lng;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getStep() {
        return step;
    }

    public long getU_id() {
        return u_id;
    }

    public long getUploadtime() {
        return uploadtime;
    }

    public String getWifi_info() {
        return wifi_info;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setElectricity(int electricity) {
        // The field is capitalised and the parameter is not, so the bare name here is the field;
        // the table column keeps the capital E as well.
        Electricity = electricity;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLbs_info(String lbs_info) {
        this.lbs_info = lbs_info;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setU_id(long u_id) {
        this.u_id = u_id;
    }

    public void setUploadtime(long uploadtime) {
        this.uploadtime = uploadtime;
    }

    public void setWifi_info(String wifi_info) {
        this.wifi_info = wifi_info;
    }
}
