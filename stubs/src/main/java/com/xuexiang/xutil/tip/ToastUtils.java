// Stand-in for XUtil's ToastUtils: e = short toast of a string resource.
package com.xuexiang.xutil.tip;

import android.widget.Toast;

import com.xuexiang.xutil.XUtil;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void e(int resId) {
        Toast.makeText(XUtil.c(), resId, Toast.LENGTH_SHORT).show();
    }
}
