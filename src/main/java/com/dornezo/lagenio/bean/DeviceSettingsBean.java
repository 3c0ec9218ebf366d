package com.dornezo.lagenio.bean;

/**
 * Location frequency reply: the mode value as text.
 */
public class DeviceSettingsBean {
    private String time;

    public String getTime() {
        return time;
    }
}
