package com.dornezo.lagenio.bean;

/**
 * A user bound to a device. status 1 is the admin; me marks the signed-in user's own entry;
 * imgDrawable marks a placeholder row by its drawable id.
 */
public class UserBean {
    private long user_id;
    private String imei;
    private String name;
    private String url;
    private int status;
    private boolean me;
    private int imgDrawable;

    public long getUser_id() {
        return user_id;
    }

    public String getImei() {
        return imei;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public boolean isMe() {
        return me;
    }

    public void setMe(boolean me) {
        this.me = me;
    }

    public int getImgDrawable() {
        return imgDrawable;
    }
}
