// Stand-in for Google Maps: a line through points on the map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final Runnable changed;
    private final Runnable removal;
    private List<LatLng> points;
    private final int color;
    private final float width;

    public Polyline(PolylineOptions o, Runnable changed, Runnable removal) {
        this.changed = changed;
        this.removal = removal;
        this.points = new ArrayList<>(o.points);
        this.color = o.color;
        this.width = o.width;
    }

    public List<LatLng> getPoints() { return new ArrayList<>(points); }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        changed.run();
    }

    public int getColor() { return color; }

    public float getWidth() { return width; }

    public void remove() {
        removal.run();
    }
}
