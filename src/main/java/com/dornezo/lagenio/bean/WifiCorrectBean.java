package com.dornezo.lagenio.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Wi-Fi hotspot pinned to a place for the watch's positioning: lat, lng, mac, ssid, address
 * (the order the setting string stores them in). Parcelable so the edit page can receive it.
 */
public class WifiCorrectBean implements Parcelable {
    private String lat;
    private String lng;
    private String mac;
    private String ssid;
    private String address;

    public WifiCorrectBean() {
    }

    public WifiCorrectBean(String lat, String lng, String mac, String ssid, String address) {
        this.lat = lat;
        this.lng = lng;
        this.mac = mac;
        this.ssid = ssid;
        this.address = address;
    }

    protected WifiCorrectBean(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    public static final Creator<WifiCorrectBean> CREATOR = new Creator<WifiCorrectBean>() {
        @Override
        public WifiCorrectBean createFromParcel(Parcel in) {
            return new WifiCorrectBean(in);
        }

        @Override
        public WifiCorrectBean[] newArray(int size) {
            return new WifiCorrectBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lat);
        dest.writeString(lng);
        dest.writeString(mac);
        dest.writeString(ssid);
        dest.writeString(address);
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
