// Stand-in for MPAndroidChart: a line's entries and how it is drawn (mode, width, circles, fill).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    Mode mode = Mode.LINEAR;
    float cubicIntensity = 0.2f;
    boolean drawCircles = true;
    boolean drawFilled;
    float lineWidth = 1f;
    float circleRadius = 4f;
    int circleColor = 0xFF8CEAFF;
    int circleHoleColor = 0xFFFFFFFF;
    int fillColor = 0xFF8CEAFF;
    int fillAlpha = 85;
    boolean drawHighlightIndicators = true;
    IFillFormatter fillFormatter;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    @Override
    public List<Entry> getValues() {
        return new ArrayList<>(values);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void o1(float intensity) {
        cubicIntensity = Math.max(0.05f, Math.min(1f, intensity));
    }

    public void p1(boolean enabled) {
        drawCircles = enabled;
    }

    public void h1(boolean filled) {
        drawFilled = filled;
    }

    public void k1(float width) {
        lineWidth = width;
    }

    public void n1(float radius) {
        circleRadius = radius;
    }

    public void m1(int color) {
        circleColor = color;
    }

    public void f1(int color) {
        circleHoleColor = color;
    }

    public void j1(int color) {
        fillColor = color;
    }

    public void i1(int alpha) {
        fillAlpha = alpha;
    }

    public void g1(boolean enabled) {
        drawHighlightIndicators = enabled;
    }

    public void setFillFormatter(IFillFormatter formatter) {
        fillFormatter = formatter;
    }

    public Mode mode() { return mode; }

    public float cubicIntensity() { return cubicIntensity; }

    public boolean isDrawCircles() { return drawCircles; }

    public boolean isDrawFilled() { return drawFilled; }

    public float lineWidth() { return lineWidth; }

    public float circleRadius() { return circleRadius; }

    public int circleColor() { return circleColor; }

    public int circleHoleColor() { return circleHoleColor; }

    public int fillColor() { return fillColor; }

    public int fillAlpha() { return fillAlpha; }

    public boolean isDrawHorizontalHighlight() { return drawHighlightIndicators; }

    public IFillFormatter fillFormatter() { return fillFormatter; }
}
