// Stand-in for Google Maps: a circle on the map (a radius in metres round a centre).
package com.google.android.gms.maps.model;

public final class Circle {
    private final Runnable changed;
    private final Runnable removal;
    private LatLng center;
    private double radius;
    private final int strokeColor;
    private final int fillColor;
    private final float strokeWidth;

    public Circle(CircleOptions o, Runnable changed, Runnable removal) {
        this.changed = changed;
        this.removal = removal;
        this.center = o.center;
        this.radius = o.radius;
        this.strokeColor = o.strokeColor;
        this.fillColor = o.fillColor;
        this.strokeWidth = o.strokeWidth;
    }

    public LatLng getCenter() { return center; }

    public void setCenter(LatLng center) {
        this.center = center;
        changed.run();
    }

    public double getRadius() { return radius; }

    public void setRadius(double radius) {
        this.radius = radius;
        changed.run();
    }

    public int getStrokeColor() { return strokeColor; }

    public int getFillColor() { return fillColor; }

    public float getStrokeWidth() { return strokeWidth; }

    public void remove() {
        removal.run();
    }
}
