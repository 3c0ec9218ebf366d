package com.dornezo.lagenio.utils.sdkinit;

import android.app.Application;

import com.xuexiang.xutil.XUtil;

/**
 * Starts the base libraries. XUtil keeps the application context that SettingSPUtils, NetworkUtils
 * and the toasts read, and tracks the top activity ActivityUtils starts screens from. XPage,
 * XRouter and XAOP need no set-up: pages, injectors and the click aspect are found when used.
 */
public final class XBasicLibInit {

    private XBasicLibInit() {
    }

    public static void init(Application application) {
        XUtil.init(application);
    }
}
