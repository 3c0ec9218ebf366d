package com.dornezo.lagenio.bean;

/**
 * One address-book entry of the watch. contactString is the raw "name|phone|short|type[|?|portrait]"
 * entry it was parsed from, kept so saving writes it back unchanged.
 */
public class ContactBean {
    private String contactString;
    private String name;
    private String phone;
    private String shortNumber;
    private String portrait;
    private int portraitId;
    private int bgDrawable;

    public String getContactString() {
        return contactString;
    }

    public void setContactString(String contactString) {
        this.contactString = contactString;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setShortNumber(String shortNumber) {
        this.shortNumber = shortNumber;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getPortraitId() {
        return portraitId;
    }

    public void setPortraitId(int portraitId) {
        this.portraitId = portraitId;
    }

    public int getBgDrawable() {
        return bgDrawable;
    }

    public void setBgDrawable(int bgDrawable) {
        this.bgDrawable = bgDrawable;
    }
}
