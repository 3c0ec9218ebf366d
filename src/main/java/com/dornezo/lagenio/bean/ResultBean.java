package com.dornezo.lagenio.bean;

/**
 * Single-value server replies: the lost-mode password, a settings string, or the app version info.
 */
public class ResultBean {
    private String msg;
    private String password;
    private int version;
    private String version_name;
    private String description;

    public String getMsg() {
        return msg;
    }

    public String getPassword() {
        return password;
    }

    public int getVersion() {
        return version;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getDescription() {
        return description;
    }
}
