// Stand-in for Tencent Bugly's CrashReport: crash reporting is a cloud service; init only logs.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "crash reporting stand-in: init " + appId + " debug=" + isDebug + " (nothing is reported)");
    }
}
