/*
 * Holds the fields of one DeviceSysMsgModel row, three numeric values plus msg_type and four
 * strings, behind plain getters and setters with no checks; DeviceSysMsgModel_Table reads and
 * writes through these accessors.
 */
package com.dornezo.lagenio.dbflow;

import com.dbflow5.structure.BaseModel;

public class DeviceSysMsgModel extends BaseModel {

    /**
     * Together with imei, forms the table's key. As a primitive it starts at 0 on a new instance,
     * so two unset models with the same imei share the key (imei, 0).
     */
    private long id;
    private int type;
    private long createtime;
    private int msg_type;
    private String msg;
    private String time;
    private String introduction;
    private String imei;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
