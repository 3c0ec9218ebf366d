// Stand-in for XUI's DeviceUtils: vendor checks from android.os.Build.
package com.xuexiang.xui.utils;

import android.os.Build;

public class DeviceUtils {

    /** Whether the phone is a Xiaomi (MIUI) phone. */
    public static boolean g() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Whether the phone is a vivo phone. */
    public static boolean h() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
