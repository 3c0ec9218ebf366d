package com.dornezo.lagenio.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A geofence of the watch: centre, radius in metres, and the entry/exit/enable flags (1 = on).
 * Parcelable so the edit page can receive it; select and bgDrawable are list state only.
 */
public class FenceBean implements Parcelable {
    private long id;
    private String fenceName;
    private String lat;
    private String lng;
    private int radius;
    private int entry;
    private int exit;
    private int enable;
    private boolean select;
    private int bgDrawable;

    public FenceBean() {
    }

    protected FenceBean(Parcel in) {
        id = in.readLong();
        fenceName = in.readString();
        lat = in.readString();
        lng = in.readString();
        radius = in.readInt();
        entry = in.readInt();
        exit = in.readInt();
        enable = in.readInt();
        select = in.readInt() != 0;
        bgDrawable = in.readInt();
    }

    public static final Creator<FenceBean> CREATOR = new Creator<FenceBean>() {
        @Override
        public FenceBean createFromParcel(Parcel in) {
            return new FenceBean(in);
        }

        @Override
        public FenceBean[] newArray(int size) {
            return new FenceBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(fenceName);
        dest.writeString(lat);
        dest.writeString(lng);
        dest.writeInt(radius);
        dest.writeInt(entry);
        dest.writeInt(exit);
        dest.writeInt(enable);
        dest.writeInt(select ? 1 : 0);
        dest.writeInt(bgDrawable);
    }

    public long getId() {
        return id;
    }

    public String getFenceName() {
        return fenceName;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public int getRadius() {
        return radius;
    }

    public int getEntry() {
        return entry;
    }

    public int getExit() {
        return exit;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getBgDrawable() {
        return bgDrawable;
    }

    public void setBgDrawable(int bgDrawable) {
        this.bgDrawable = bgDrawable;
    }
}
