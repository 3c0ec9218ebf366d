package com.dornezo.lagenio.dbflow;

import com.dbflow5.structure.BaseModel;

/**
 * One call-log entry of a device; a row is keyed by imei, createtime and phone.
 */
public class CallRecordModel extends BaseModel {
    private String imei;
    private long createtime;
    private String phone;
    private int phone_type;
    private int phone_status;
    private long call_duration;
    private String nick_name;
    private String phone_time;
    private int cmdType;
    private int bgDrawable;

    public int getBgDrawable() {
        return bgDrawable;
    }

    public long getCall_duration() {
        return call_duration;
    }

    public int getCmdType() {
        return cmdType;
    }

    public long getCreatetime() {
        return createtime;
    }

    public String getImei() {
        return imei;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getPhone() {
        return phone;
    }

    public int getPhone_status() {
        return phone_status;
    }

    public String getPhone_time() {
        return phone_time;
    }

    public int getPhone_type() {
        return phone_type;
    }

    public void setBgDrawable(int bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    public void setCall_duration(long call_duration) {
        this.call_duration = call_duration;
    }

    public void setCmdType(int cmdType) {
        this.cmdType = cmdType;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhone_status(int phone_status) {
        this.phone_status = phone_status;
    }

    public void setPhone_time(String phone_time) {
        this.phone_time = phone_time;
    }

    public void setPhone_type(int phone_type) {
        this.phone_type = phone_type;
    }
}
