/*
 * Plain holder for one text message record tied to an imei, with getters and setters and no logic.
 * Besides the message fields it carries an int bgDrawable and a boolean isSelect flag.
 */
package com.dornezo.lagenio.dbflow;

import com.dbflow5.structure.BaseModel;

public class SmsModel extends BaseModel {
    private String phone;//电话号码
    private String rmsg;//返回信息
    private String get_time;//收到或发送时间
    private int type;//短信类型
    private int bgDrawable;
    /**
     * The getter keeps the field's name as isSelect and the setter drops the prefix as setSelect,
     * following the JavaBeans form for booleans; the setter's parameter is select, so it needs no
     * this.
     */
    private boolean isSelect;
    private String imei;



    public int getBgDrawable() {
        return bgDrawable;
    }

    public String getGet_time() {
        return get_time;
    }

    public String getImei() {
        return imei;
    }

    public String getPhone() {
        return phone;
    }

    public String getRmsg() {
        return rmsg;
    }

    public int getType() {
        return type;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setBgDrawable(int bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    public void setGet_time(String get_time) {
        this.get_time = get_time;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRmsg(String rmsg) {
        this.rmsg = rmsg;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setType(int type) {
        this.type = type;
    }
}
