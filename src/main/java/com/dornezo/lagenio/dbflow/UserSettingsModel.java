package com.dornezo.lagenio.dbflow;

import com.dbflow5.structure.BaseModel;

/**
 * The notification switches of one user; one row per u_id.
 */
public class UserSettingsModel extends BaseModel {
    private long u_id;
    private int arriveHome;
    private int sos;
    private int location;
    private int addFriend;
    private int step;
    private int uploadPhoto;
    private int phoneLog;
    private int cost;
    private int upgrade;
    private int fence;
    private int phoneVoice;
    private int phoneVibration;

    public int getAddFriend() {
        return addFriend;
    }

    public int getArriveHome() {
        return arriveHome;
    }

    public int getCost() {
        return cost;
    }

    public int getFence() {
        return fence;
    }

    public int getLocation() {
        return location;
    }

    public int getPhoneLog() {
        return phoneLog;
    }

    public int getPhoneVibration() {
        return phoneVibration;
    }

    public int getPhoneVoice() {
        return phoneVoice;
    }

    public int getSos() {
        return sos;
    }

    public int getStep() {
        return step;
    }

    public long getU_id() {
        return u_id;
    }

    public int getUpgrade() {
        return upgrade;
    }

    public int getUploadPhoto() {
        return uploadPhoto;
    }

    public void setAddFriend(int addFriend) {
        this.addFriend = addFriend;
    }

    public void setArriveHome(int arriveHome) {
        this.arriveHome = arriveHome;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setFence(int fence) {
        this.fence = fence;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public void setPhoneLog(int phoneLog) {
        this.phoneLog = phoneLog;
    }

    public void setPhoneVibration(int phoneVibration) {
        this.phoneVibration = phoneVibration;
    }

    public void setPhoneVoice(int phoneVoice) {
        this.phoneVoice = phoneVoice;
    }

    public void setSos(int sos) {
        this.sos = sos;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setU_id(long u_id) {
        this.u_id = u_id;
    }

    public void setUpgrade(int upgrade) {
        this.upgrade = upgrade;
    }

    public void setUploadPhoto(int uploadPhoto) {
        this.uploadPhoto = uploadPhoto;
    }
}
