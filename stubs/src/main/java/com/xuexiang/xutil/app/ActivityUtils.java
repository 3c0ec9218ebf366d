// Stand-in for XUtil's ActivityUtils: starts a screen from the top activity, or from the
// application context with FLAG_ACTIVITY_NEW_TASK when none is shown.
package com.xuexiang.xutil.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xuexiang.xutil.XUtil;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static void startActivity(Class<? extends Activity> clazz) {
        Context context = XUtil.getTopActivity() != null ? XUtil.getTopActivity() : XUtil.c();
        startActivity(new Intent(context, clazz));
    }

    public static void startActivity(Intent intent) {
        Activity top = XUtil.getTopActivity();
        if (top != null) {
            top.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            XUtil.c().startActivity(intent);
        }
    }
}
