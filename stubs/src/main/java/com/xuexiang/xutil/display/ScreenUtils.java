// Stand-in for XUtil's ScreenUtils: a = screen width in px.
package com.xuexiang.xutil.display;

import com.xuexiang.xutil.XUtil;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int a() {
        return XUtil.c().getResources().getDisplayMetrics().widthPixels;
    }
}
