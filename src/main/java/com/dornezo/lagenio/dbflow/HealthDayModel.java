package com.dornezo.lagenio.dbflow;

import com.dbflow5.structure.BaseModel;

/**
 * A day's health summary of one kind for a device; keyed by imei, type and time.
 */
public class HealthDayModel extends BaseModel {
    private String imei;
    private int type;
    private String time;
    private String msg;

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
}
