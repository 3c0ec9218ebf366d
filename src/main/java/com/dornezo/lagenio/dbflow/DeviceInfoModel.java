package com.dornezo.lagenio.dbflow;

import com.dbflow5.structure.BaseModel;

/**
 * The profile of the child wearing a device, as one user sees it; keyed by imei and u_id.
 */
public class DeviceInfoModel extends BaseModel {
    private String imei;
    private long u_id;
    private long d_id;
    private long createtime;
    private String birday;
    private int sex;
    private String weight;
    private String height;
    private String head;
    private String nickname;
    private String school_age;
    private String phone;
    private String shortNumber;
    private String familyNumber;
    private String school_info;
    private String home_info;
    private String dv;

    public String getBirday() {
        return birday;
    }

    public long getCreatetime() {
        return createtime;
    }

    public long getD_id() {
        return d_id;
    }

    public String getDv() {
        return dv;
    }

    public String getFamilyNumber() {
        return familyNumber;
    }

    public String getHead() {
        return head;
    }

    public String getHeight() {
        return height;
    }

    public String getHome_info() {
        return home_info;
    }

    public String getImei() {
        return imei;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getSchool_age() {
        return school_age;
    }

    public String getSchool_info() {
        return school_info;
    }

    public int getSex() {
        return sex;
    }

    public String getShortNumber() {
        return shortNumber;
    }

    public long getU_id() {
        return u_id;
    }

    public String getWeight() {
        return weight;
    }

    public void setBirday(String birday) {
        this.birday = birday;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setD_id(long d_id) {
        this.d_id = d_id;
    }

    public void setDv(String dv) {
        this.dv = dv;
    }

    public void setFamilyNumber(String familyNumber) {
        this.familyNumber = familyNumber;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHome_info(String home_info) {
        this.home_info = home_info;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSchool_age(String school_age) {
        this.school_age = school_age;
    }

    public void setSchool_info(String school_info) {
        this.school_info = school_info;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setShortNumber(String shortNumber) {
        this.shortNumber = shortNumber;
    }

    public void setU_id(long u_id) {
        this.u_id = u_id;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
