// Stand-in for MPAndroidChart: one data point; f() is its x value and c() its y value.
package com.github.mikephil.charting.data;

public class Entry {
    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float f() {
        return x;
    }

    public float c() {
        return y;
    }
}
