/*
 * Plain holder for one health report entry: an integer msg, a time string and a numeric
 * uploadTime, with getters, setters and a toString.
 */
package com.dornezo.lagenio.bean;

public class HealthReportBean {

    private int msg;
    private String time;
    private long uploadTime;

    public int getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setMsg(int msg) {
        this.msg = msg;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    @Override
    public String toString() {
        return "HealthReportBean{" +
                "msg=" + msg +
                ", time='" + time + '\'' +
                ", uploadTime=" + uploadTime +
                '}';
    }
}
