package com.dornezo.lagenio.dbflow;

import com.dbflow5.structure.BaseModel;

/**
 * One health measurement of a device; keyed by imei, type and updateTime.
 */
public class HealthRecordModel extends BaseModel {
    private String imei;
    private int type;
    private long updateTime;
    private String msg;
    private String time;

    public String getImei() {
        return imei;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
