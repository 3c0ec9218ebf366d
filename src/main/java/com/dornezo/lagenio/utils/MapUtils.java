package com.dornezo.lagenio.utils;

import java.util.Locale;

/**
 * Map text helpers.
 */
public class MapUtils {
    /** A distance in metres: "500m" below a kilometre, else kilometres, e.g. "1.5km". */
    public static String formatDistance(int meters) {
        if (meters < 1000) {
            return meters + "m";
        }
        String km = String.format(Locale.US, "%.1f", meters / 1000f);
        if (km.endsWith(".0")) {
            km = km.substring(0, km.length() - 2);
        }
        return km + "km";
    }
}
