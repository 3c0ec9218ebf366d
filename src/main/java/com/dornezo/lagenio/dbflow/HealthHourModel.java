/*
 * Holds one record of device imei, integer type, date, time and msg payload, with plain accessors
 * and a toString that prints all five fields.
 */
package com.dornezo.lagenio.dbflow;

import com.dbflow5.structure.BaseModel;

public class HealthHourModel extends BaseModel {
    // imei , type, date , time , 数据内容
    private String imei;
    /**
     * type stays 0 and the strings stay null until set. The table adapter uses imei, type, date
     * and time together as the primary key.
     */
    private int    type;
    private String date;
    private String time;
    private String msg;

    public String getImei () {
        return imei;
    }

    public int getType () {
        return type;
    }

    public String getDate () {
        return date;
    }

    public String getTime () {
        return time;
    }

    public String getMsg () {
        return msg;
    }

    public void setImei ( String imei ) {
        this.imei = imei;
    }

    public void setType ( int type ) {
        this.type = type;
    }

    public void setDate ( String date ) {
        this.date = date;
    }

    public void setTime ( String time ) {
        this.time = time;
    }

    public void setMsg ( String msg ) {
        this.msg = msg;
    }

    @Override
    public String toString () {
        return "HealthHourModel{" +
                "imei='" + imei + '\'' +
                ", type=" + type +
                ", date='" + date + '\'' +
                ", time='" + time + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
