// Stand-in for XUtil's NetworkUtils: b = a network is connected.
package com.xuexiang.xutil.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.xuexiang.xutil.XUtil;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean b() {
        ConnectivityManager cm = (ConnectivityManager) XUtil.c().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
