// Stand-in for Google Play services: the map and location stand-ins are always there, so the
// availability check reports SUCCESS.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtilLight {
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
