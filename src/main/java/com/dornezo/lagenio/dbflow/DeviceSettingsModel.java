package com.dornezo.lagenio.dbflow;

import com.dbflow5.structure.BaseModel;

/**
 * The settings of one device for one user, mostly kept as the server sends them; keyed by imei and u_id.
 */
public class DeviceSettingsModel extends BaseModel {
    private String imei;
    private long u_id;
    private String ip;
    private String locationMode;
    private String wifi;
    private int wifiType;
    private String disabledInClass;
    private String automaticAnswer;
    private String other;
    private String loss;
    private String dial_pad;
    private String alarm_clock;
    private String step;
    private String devicestep;
    private String wifiStatus;
    private String webTraffic;
    private String phonebook;
    private String wificorrect;
    private int zone;
    int summerzone;
    private String body_temperature;
    private String device_upload_time;
    private String sys_time;
    private String timetable_time;
    private String timetable_course;
    private String timetable;

    public String getAlarm_clock() {
        return alarm_clock;
    }

    public String getAutomaticAnswer() {
        return automaticAnswer;
    }

    public String getBody_temperature() {
        return body_temperature;
    }

    public String getDevice_upload_time() {
        return device_upload_time;
    }

    public String getDevicestep() {
        return devicestep;
    }

    public String getDial_pad() {
        return dial_pad;
    }

    public String getDisabledInClass() {
        return disabledInClass;
    }

    public String getImei() {
        return imei;
    }

    public String getIp() {
        return ip;
    }

    public String getLocationMode() {
        return locationMode;
    }

    public String getLoss() {
        return loss;
    }

    public String getOther() {
        return other;
    }

    public String getPhonebook() {
        return phonebook;
    }

    public String getStep() {
        return step;
    }

    public int getSummerzone() {
        return summerzone;
    }

    public String getSys_time() {
        return sys_time;
    }

    public String getTimetable() {
        return timetable;
    }

    public String getTimetable_course() {
        return timetable_course;
    }

    public String getTimetable_time() {
        return timetable_time;
    }

    public long getU_id() {
        return u_id;
    }

    public String getWebTraffic() {
        return webTraffic;
    }

    public String getWifi() {
        return wifi;
    }

    public String getWifiStatus() {
        return wifiStatus;
    }

    public int getWifiType() {
        return wifiType;
    }

    public String getWificorrect() {
        return wificorrect;
    }

    public int getZone() {
        return zone;
    }

    public void setAlarm_clock(String alarm_clock) {
        this.alarm_clock = alarm_clock;
    }

    public void setAutomaticAnswer(String automaticAnswer) {
        this.automaticAnswer = automaticAnswer;
    }

    public void setBody_temperature(String body_temperature) {
        this.body_temperature = body_temperature;
    }

    public void setDevice_upload_time(String device_upload_time) {
        this.device_upload_time = device_upload_time;
    }

    public void setDevicestep(String devicestep) {
        this.devicestep = devicestep;
    }

    public void setDial_pad(String dial_pad) {
        this.dial_pad = dial_pad;
    }

    public void setDisabledInClass(String disabledInClass) {
        this.disabledInClass = disabledInClass;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLocationMode(String locationMode) {
        this.locationMode = locationMode;
    }

    public void setLoss(String loss) {
        this.loss = loss;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setPhonebook(String phonebook) {
        this.phonebook = phonebook;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setSummerzone(int summerzone) {
        this.summerzone = summerzone;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    public void setTimetable(String timetable) {
        this.timetable = timetable;
    }

    public void setTimetable_course(String timetable_course) {
        this.timetable_course = timetable_course;
    }

    public void setTimetable_time(String timetable_time) {
        this.timetable_time = timetable_time;
    }

    public void setU_id(long u_id) {
        this.u_id = u_id;
    }

    public void setWebTraffic(String webTraffic) {
        this.webTraffic = webTraffic;
    }

    public void setWifi(String wifi) {
        this.wifi = wifi;
    }

    public void setWifiStatus(String wifiStatus) {
        this.wifiStatus = wifiStatus;
    }

    public void setWifiType(int wifiType) {
        this.wifiType = wifiType;
    }

    public void setWificorrect(String wificorrect) {
        this.wificorrect = wificorrect;
    }

    public void setZone(int zone) {
        this.zone = zone;
    }
}
