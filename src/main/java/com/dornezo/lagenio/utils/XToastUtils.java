package com.dornezo.lagenio.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dornezo.lagenio.MainApplication;

/**
 * Short toasts shown with the application context, from any thread (they are posted to the main
 * thread). Empty texts are not shown.
 */
public class XToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void toast(int resId) {
        Context context = MainApplication.getInstance();
        if (context != null) {
            show(context, context.getString(resId));
        }
    }

    public static void toast(String text) {
        show(MainApplication.getInstance(), text);
    }

    public static void toastWithContext(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId));
        }
    }

    public static void info(String text) {
        show(MainApplication.getInstance(), text);
    }

    public static void warning(String text) {
        show(MainApplication.getInstance(), text);
    }

    public static void error(String text) {
        show(MainApplication.getInstance(), text);
    }

    private static void show(final Context context, final String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
