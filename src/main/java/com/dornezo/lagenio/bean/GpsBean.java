/*
 * Holds one latitude and longitude pair as doubles, which the constructor sets through the
 * setters.
 */
package com.dornezo.lagenio.bean;

public class GpsBean {
    private double wgLat;
    private double wgLon;

    public GpsBean (double wgLat, double wgLon) {
        setWgLat(wgLat);
        setWgLon(wgLon);
    }

    public double getWgLat() {
        return wgLat;
    }

    public double getWgLon() {
        return wgLon;
    }

    public void setWgLat(double wgLat) {
        this.wgLat = wgLat;
    }

    public void setWgLon(double wgLon) {
        this.wgLon = wgLon;
    }

    @Override
    public String toString() {
        return wgLat + "," + wgLon;
    }
}
