package com.dornezo.lagenio.dbflow;

import com.dbflow5.structure.BaseModel;

/**
 * The latest health readings of a device; one row per imei.
 */
public class HealthModel extends BaseModel {
    private String imei;
    private String body_temperature;
    private int blood_oxygen;
    private int heart_rate;
    private int ersi_heart_rate;
    private String blood_pressure;
    private String heart_rate_upload_time;
    private long heart_rate_system_time;
    private String blood_oxygen_upload_time;
    private long blood_oxygen_system_time;
    private String body_temperature_test_time;
    private long body_temperature_system_time;
    private int calories;
    private String km;
    private long step_time;
    private String heartRateTest;
    private String fallOff;
    private int fallRemiderStatus;
    private int open_status;
    private int time;
    private int max_heart;
    private int min_heart;
    private int high_status;
    private int low_status;
    private String device_upload_time;
    private String devicestep;

    public int getBlood_oxygen() {
        return blood_oxygen;
    }

    public long getBlood_oxygen_system_time() {
        return blood_oxygen_system_time;
    }

    public String getBlood_oxygen_upload_time() {
        return blood_oxygen_upload_time;
    }

    public String getBlood_pressure() {
        return blood_pressure;
    }

    public String getBody_temperature() {
        return body_temperature;
    }

    public long getBody_temperature_system_time() {
        return body_temperature_system_time;
    }

    public String getBody_temperature_test_time() {
        return body_temperature_test_time;
    }

    public int getCalories() {
        return calories;
    }

    public String getDevice_upload_time() {
        return device_upload_time;
    }

    public String getDevicestep() {
        return devicestep;
    }

    public int getErsi_heart_rate() {
        return ersi_heart_rate;
    }

    public String getFallOff() {
        return fallOff;
    }

    public int getFallRemiderStatus() {
        return fallRemiderStatus;
    }

    public String getHeartRateTest() {
        return heartRateTest;
    }

    public int getHeart_rate() {
        return heart_rate;
    }

    public long getHeart_rate_system_time() {
        return heart_rate_system_time;
    }

    public String getHeart_rate_upload_time() {
        return heart_rate_upload_time;
    }

    public int getHigh_status() {
        return high_status;
    }

    public String getImei() {
        return imei;
    }

    public String getKm() {
        return km;
    }

    public int getLow_status() {
        return low_status;
    }

    public int getMax_heart() {
        return max_heart;
    }

    public int getMin_heart() {
        return min_heart;
    }

    public int getOpen_status() {
        return open_status;
    }

    public long getStep_time() {
        return step_time;
    }

    public int getTime() {
        return time;
    }

    public void setBlood_oxygen(int blood_oxygen) {
        this.blood_oxygen = blood_oxygen;
    }

    public void setBlood_oxygen_system_time(long blood_oxygen_system_time) {
        this.blood_oxygen_system_time = blood_oxygen_system_time;
    }

    public void setBlood_oxygen_upload_time(String blood_oxygen_upload_time) {
        this.blood_oxygen_upload_time = blood_oxygen_upload_time;
    }

    public void setBlood_pressure(String blood_pressure) {
        this.blood_pressure = blood_pressure;
    }

    public void setBody_temperature(String body_temperature) {
        this.body_temperature = body_temperature;
    }

    public void setBody_temperature_system_time(long body_temperature_system_time) {
        this.body_temperature_system_time = body_temperature_system_time;
    }

    public void setBody_temperature_test_time(String body_temperature_test_time) {
        this.body_temperature_test_time = body_temperature_test_time;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setDevice_upload_time(String device_upload_time) {
        this.device_upload_time = device_upload_time;
    }

    public void setDevicestep(String devicestep) {
        this.devicestep = devicestep;
    }

    public void setErsi_heart_rate(int ersi_heart_rate) {
        this.ersi_heart_rate = ersi_heart_rate;
    }

    public void setFallOff(String fallOff) {
        this.fallOff = fallOff;
    }

    public void setFallRemiderStatus(int fallRemiderStatus) {
        this.fallRemiderStatus = fallRemiderStatus;
    }

    public void setHeartRateTest(String heartRateTest) {
        this.heartRateTest = heartRateTest;
    }

    public void setHeart_rate(int heart_rate) {
        this.heart_rate = heart_rate;
    }

    public void setHeart_rate_system_time(long heart_rate_system_time) {
        this.heart_rate_system_time = heart_rate_system_time;
    }

    public void setHeart_rate_upload_time(String heart_rate_upload_time) {
        this.heart_rate_upload_time = heart_rate_upload_time;
    }

    public void setHigh_status(int high_status) {
        this.high_status = high_status;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setKm(String km) {
        this.km = km;
    }

    public void setLow_status(int low_status) {
        this.low_status = low_status;
    }

    public void setMax_heart(int max_heart) {
        this.max_heart = max_heart;
    }

    public void setMin_heart(int min_heart) {
        this.min_heart = min_heart;
    }

    public void setOpen_status(int open_status) {
        this.open_status = open_status;
    }

    public void setStep_time(long step_time) {
        this.step_time = step_time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
