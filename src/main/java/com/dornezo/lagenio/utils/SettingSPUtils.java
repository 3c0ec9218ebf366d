/*
 * Provides one shared preferences helper built on BaseSPUtil; ServerUtils reads server_host and
 * server_address through it.
 */
package com.dornezo.lagenio.utils;

import android.content.Context;

import com.xuexiang.xutil.XUtil;
import com.xuexiang.xutil.data.BaseSPUtil;

/**
 * SP存储的工具类
 */
public class SettingSPUtils extends BaseSPUtil {

    private SettingSPUtils(Context context) {
        super(context);
    }

    /**
     * volatile plus the second null check inside the lock means concurrent first calls create only
     * one instance, and later calls skip the lock.
     */
    private volatile static SettingSPUtils instance;
    public static SettingSPUtils getInstance() {
        if (instance == null) {
            synchronized (SettingSPUtils.class) {
                if (instance == null) {
                    instance = new SettingSPUtils(XUtil.c());
                }
            }
        }
        return instance;
    }

    /**
     * 是否首次打开app
     */
    private final String firstOpenKey ="is_first_open_key";

    /**
     * 使用动态换肤
     */
    private final String useCustomThemeKey = "is_use_custom_theme_key";

}
