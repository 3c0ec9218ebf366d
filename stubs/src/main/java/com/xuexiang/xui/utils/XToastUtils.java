// Stand-in for XUI's XToastUtils: a short android Toast with the application context.
package com.xuexiang.xui.utils;

import android.app.Application;
import android.widget.Toast;

public class XToastUtils {

    /** Shows the string resource as a short toast. */
    public static void b(int resId) {
        Application app = currentApplication();
        if (app != null) {
            Toast.makeText(app, resId, Toast.LENGTH_SHORT).show();
        }
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
