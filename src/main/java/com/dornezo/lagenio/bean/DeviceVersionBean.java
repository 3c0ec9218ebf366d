/*
 * Parcelable holder for a device version record (version number, url, description, creation time
 * and dv) that Android components can pass in bundles or intents. It is rebuilt from a Parcel
 * through CREATOR and read or changed through getters and setters.
 */
package com.dornezo.lagenio.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceVersionBean implements Parcelable {

    private long version;
    private String url;
    private String description;
    private long createtime;
    private String dv;


    /**
     * Reads fields in exactly the order writeToParcel writes them (long, string, string, long,
     * string); changing the order in one method without the other shifts every later value.
     */
    protected DeviceVersionBean(Parcel in) {
        version = in.readLong();
        url = in.readString();
        description = in.readString();
        createtime = in.readLong();
        dv = in.readString();
    }

    public static final Creator<DeviceVersionBean> CREATOR = new Creator<DeviceVersionBean>() {
        @Override
        public DeviceVersionBean createFromParcel(Parcel in) {
            return new DeviceVersionBean(in);
        }

        @Override
        public DeviceVersionBean[] newArray(int size) {
            return new DeviceVersionBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(version);
        parcel.writeString(url);
        parcel.writeString(description);
        parcel.writeLong(createtime);
        parcel.writeString(dv);
    }

    public long getCreatetime() {
        return createtime;
    }

    public String getDescription() {
        return description;
    }

    public String getDv() {
        return dv;
    }

    public String getUrl() {
        return url;
    }

    public long getVersion() {
        return version;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDv(String dv) {
        this.dv = dv;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
