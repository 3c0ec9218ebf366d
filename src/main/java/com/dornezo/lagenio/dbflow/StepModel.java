/*
 * Holds one row of the StepModel table as plain fields with getters and setters. StepModel_Table
 * reads and writes these fields and uses imei and date together as the row key.
 */
package com.dornezo.lagenio.dbflow;

import com.dbflow5.structure.BaseModel;

public class StepModel extends BaseModel {
    private String imei;

    private String date;

    /**
     * step and createtime are primitives, so an unset value is stored as 0, while unset String
     * fields stay null.
     */
    private long step;

    private long createtime;

    private String new_test_time;

    private String device_upload_time;

    public long getCreatetime() {
        return createtime;
    }

    public String getDate() {
        return date;
    }

    public String getDevice_upload_time() {
        return device_upload_time;
    }

    public String getImei() {
        return imei;
    }

    public String getNew_test_time() {
        return new_test_time;
    }

    public long getStep() {
        return step;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDevice_upload_time(String device_upload_time) {
        this.device_upload_time = device_upload_time;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setNew_test_time(String new_test_time) {
        this.new_test_time = new_test_time;
    }

    public void setStep(long step) {
        this.step = step;
    }
}
