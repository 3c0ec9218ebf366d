/*
 * Holds one device's data as plain mutable state: twelve private fields, each with a getter and a
 * setter, and a toString that prints all of them. It extends the DBFlow BaseModel class.
 */
package com.dornezo.lagenio.dbflow;

import com.dbflow5.structure.BaseModel;

public class DeviceModel extends BaseModel {
    private String imei;
    /**
     * The long and int fields start at 0 and the String fields start at null until a setter runs.
     */
    private long u_id;
    private String name;
    private long id;
    private int status;
    private long timestamp;
    private long d_id;
    private String activeCode;
    private int device_type;
    private String ip;
    private String dv;
    private int device_step_is_upload_local_time;

    public String getActiveCode() {
        return activeCode;
    }

    public long getD_id() {
        return d_id;
    }

    public int getDevice_step_is_upload_local_time() {
        return device_step_is_upload_local_time;
    }

    public int getDevice_type() {
        return device_type;
    }

    public String getDv() {
        return dv;
    }

    public long getId() {
        return id;
    }

    public String getImei() {
        return imei;
    }

    public String getIp() {
        return ip;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getU_id() {
        return u_id;
    }

    /**
     * No setter checks its argument, so any value, including null for the String fields, is stored
     * as given.
     */
    public void setActiveCode(String activeCode) {
        this.activeCode = activeCode;
    }

    public void setD_id(long d_id) {
        this.d_id = d_id;
    }

    public void setDevice_step_is_upload_local_time(int device_step_is_upload_local_time) {
        this.device_step_is_upload_local_time = device_step_is_upload_local_time;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public void setDv(String dv) {
        this.dv = dv;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setU_id(long u_id) {
        this.u_id = u_id;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order and wraps String fields in single quotes. For
        // example, an unset imei prints as imei='null' and an unset u_id prints as u_id=0.
        return "DeviceModel{" +
                "imei='" + imei + '\'' +
                ", u_id=" + u_id +
                ", name='" + name + '\'' +
                ", id=" + id +
                ", status=" + status +
                ", timestamp=" + timestamp +
                ", d_id=" + d_id +
                ", activeCode='" + activeCode + '\'' +
                ", device_type=" + device_type +
                ", ip='" + ip + '\'' +
                ", dv='" + dv + '\'' +
                ", device_step_is_upload_local_time=" + device_step_is_upload_local_time +
                '}';
    }
}
