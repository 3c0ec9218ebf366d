/*
 * Plain data holder for one device system message, identified by IMEI and id, with a getter and
 * setter for each of its eight fields and a toString.
 */
package com.dornezo.lagenio.bean;

public class DeviceSysMsgBean {
    private String imei;
    private long id;
    private int type;
    /**
     * createtime is numeric while time is kept as a string; the class does no conversion between
     * them, so they can disagree.
     */
    private long createtime;
    private int msg_type;
    private String msg;
    private String time;
    private String introduction; // 额外信息

    public long getCreatetime() {
        return createtime;
    }

    public long getId() {
        return id;
    }

    public String getImei() {
        return imei;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getMsg() {
        return msg;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * String fields are wrapped in single quotes, and unset ones print as null, e.g. imei='null';
     * numeric fields print bare, with 0 when unset.
     */
    @Override
    public String toString() {
        return "DeviceSysMsgBean{" +
                "imei='" + imei + '\'' +
                ", id=" + id +
                ", type=" + type +
                ", createtime=" + createtime +
                ", msg_type=" + msg_type +
                ", msg='" + msg + '\'' +
                ", time='" + time + '\'' +
                ", introduction='" + introduction + '\'' +
                '}';
    }
}
