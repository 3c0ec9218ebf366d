package com.dornezo.lagenio.bean;

/**
 * A request body (as sent, with its echoed fields) or a plain reply, read back by key. Requests
 * name the device either "d_id" or "did"; getD_id answers for both.
 */
public class RequestBean {
    private long u_id;
    private String token;
    private String username;
    private String pwd;
    private String type;
    private String country;
    private String imei;
    private long d_id;
    private long did;
    private String phone;
    private String phonebook;
    private int zone;
    private int summerzone;
    private int msg_type;
    private String msg_content;
    private String msg;
    private String nickname;
    private String headurl;
    private String come;
    private String alarm_clock;
    private String disabledInClass;
    private String info;
    private String other;
    private String wifi;
    private String wificorrect;
    private String time;
    private String startTime;
    private int status;

    public long getU_id() {
        return u_id;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public String getPwd() {
        return pwd;
    }

    public String getType() {
        return type;
    }

    public String getCountry() {
        return country;
    }

    public String getImei() {
        return imei;
    }

    /**
     * The device id, from "d_id", or from "did" when the request only sent that.
     */
    public long getD_id() {
        return d_id != 0 ? d_id : did;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhonebook() {
        return phonebook;
    }

    public int getZone() {
        return zone;
    }

    public int getSummerzone() {
        return summerzone;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public String getMsg() {
        return msg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadurl() {
        return headurl;
    }

    public String getCome() {
        return come;
    }

    public String getAlarm_clock() {
        return alarm_clock;
    }

    public String getDisabledInClass() {
        return disabledInClass;
    }

    public String getInfo() {
        return info;
    }

    public String getOther() {
        return other;
    }

    public String getWifi() {
        return wifi;
    }

    public String getWificorrect() {
        return wificorrect;
    }

    public String getTime() {
        return time;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }
}
