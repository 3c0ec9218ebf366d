/*
 * Converts coordinates between WGS-84 and GCJ-02. wgs84ToGcj02 and applyOffset shift a point by
 * offsets from transformLatitude and transformLongitude, measured from 35°N 105°E and turned into
 * degrees with the ellipsoid constants. Only wgs84ToGcj02 leaves points outside the isOutOfChina
 * rectangle unchanged. gcj02ToWgs84 reverses the shift approximately by reusing wgs84ToGcj02.
 */
package com.dornezo.lagenio.utils;

import com.dornezo.lagenio.bean.GpsBean;

/**
 * GPS数据修正类
 */
public class PositionUtils {
    public static double PI = 3.14159265358979324;
    public static double EARTH_RADIUS = 6378245.0;
    public static double ECCENTRICITY_SQUARED = 0.00669342162296594323;

    /**
     * GCj 坐标转 WGS84坐标，GPS原始坐标
     *
     * @param lat GCJ-02 纬度
     * @param lon GCJ-02 经度
     */
    public static GpsBean gcj02ToWgs84(double lat, double lon) {
        // 近似逆运算：用该点的偏移结果反推，原坐标两倍减去偏移后的坐标
        GpsBean gpsBean = wgs84ToGcj02(lat, lon);
        double w = gpsBean.getWgLon();
        double g = gpsBean.getWgLat();

        // This treats the shift as nearly equal at the input and at the sought point, so wgs ≈
        // 2·gcj − shifted(gcj). Outside the rectangle the shift is zero, so the input comes back
        // unchanged; for example, lon 2.35 gives 2·2.35 − 2.35 = 2.35.
        double c = lon * 2 - w;
        double z = lat * 2 - g;
        return new GpsBean(z, c);
    }

    /**
     * 不判断是否在中国境内，直接计算偏移
     * 返回计算偏移过后的GPSBean
     */
    public static GpsBean applyOffset(double lat, double lon) {
        // Same arithmetic as the inner branch of wgs84ToGcj02, but with no isOutOfChina check, so
        // points anywhere are shifted.
        double lat_offset, lon_offset;
        double x = lon - 105.0;
        double y = lat - 35.0;
        lat_offset = transformLatitude(x, y);
        lon_offset = transformLongitude(x, y);
        double radlat = lat / 180.0 * PI;
        double magic = Math.sin(radlat);
        magic = 1 - ECCENTRICITY_SQUARED * magic * magic;
        double sqrtmagic = Math.sqrt(magic);
        // The latitude offset is divided by the meridian radius a(1−e²)/(1−e²sin²φ)^1.5 times
        // π/180 to turn it into degrees. The longitude line divides by the parallel radius
        // a·cosφ/√(1−e²sin²φ).
        lat_offset = (lat_offset * 180.0) / ((EARTH_RADIUS * (1 - ECCENTRICITY_SQUARED)) / (magic * sqrtmagic) * PI);
        lon_offset = (lon_offset * 180.0) / (EARTH_RADIUS / sqrtmagic * Math.cos(radlat) * PI);
        double mglat = lat + lat_offset;
        double mglon = lon + lon_offset;

        return new GpsBean(mglat, mglon);
    }

    /**
     * WGS84 坐标转 GCj 坐标
     * 将wgs84格式的坐标纠偏为gcj2国测-02格式的坐标，中国境外不纠偏
     *
     * @param mgLat wgs84 纬度坐标
     * @param mgLon wgs84 经度坐标
     */
    public static GpsBean wgs84ToGcj02(double mgLat, double mgLon) {
        double latitude = mgLat;
        double longitude = mgLon;

        if (isOutOfChina(mgLat, mgLon)) {
            return new GpsBean(latitude, longitude);
        } else {
            double x = mgLon - 105.0;
            double y = mgLat - 35.0;
            double dLat = transformLatitude(x, y);
            double dLon = transformLongitude(x, y);
            double radLat = mgLat / 180.0 * PI;
            double magic = Math.sin(radLat);
            magic = 1 - ECCENTRICITY_SQUARED * magic * magic;
            double sqrtMagic = Math.sqrt(magic);
            dLat = (dLat * 180.0) / ((EARTH_RADIUS * (1 - ECCENTRICITY_SQUARED)) / (magic * sqrtMagic) * PI);
            dLon = (dLon * 180.0) / (EARTH_RADIUS / sqrtMagic * Math.cos(radLat) * PI);

            latitude = mgLat + dLat;
            longitude = mgLon + dLon;

            return new GpsBean(latitude, longitude);
        }
    }

    public static double transformLatitude(double x, double y) {
        // x and y are degrees east of 105° and north of 35°. Math.abs keeps the square root
        // defined for points west of 105°E.
        double latitude = (-100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x)) + (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0 + (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0 + (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0);
        return latitude;
    }

    public static double transformLongitude(double x, double y) {
        double longitude = (300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x)) + (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0 + (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0 + (150.0 * Math.sin(x / 12.0 * PI) + 300 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0);
        return longitude;
    }

    public static boolean isOutOfChina(double lat, double lon) {
        // This is a latitude/longitude rectangle, not a border. For example, lat 10, lon 110 lies
        // inside it and is shifted.
        return (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271);
    }
}
