// Stand-in for KLog: a(msg) and b(tag, msg) log at debug level, c(msg) at error level, through android.util.Log.
package com.socks.library;

import android.util.Log;

public final class KLog {
    private static final String TAG = "KLog";

    private KLog() {
    }

    public static void a(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void b(String tag, Object msg) {
        Log.d(tag == null ? TAG : tag, String.valueOf(msg));
    }

    public static void c(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
