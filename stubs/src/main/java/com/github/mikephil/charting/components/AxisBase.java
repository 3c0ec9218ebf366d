// Stand-in for MPAndroidChart: an axis: fixed minimum J / maximum I, grid lines K, limit lines j/L, label formatter, line colour G and width H, granularity M, label count N.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    protected Float customMin;
    protected Float customMax;
    protected boolean drawGridLines = true;
    protected boolean drawLimitLinesBehindData;
    protected final List<LimitLine> limitLines = new ArrayList<>();
    protected ValueFormatter valueFormatter;
    protected int axisLineColor = Color.GRAY;
    protected float axisLineWidth = 1f;
    protected float granularity = 0f;
    protected int labelCount = 6;
    protected float axisMinimum;
    protected float axisMaximum;

    public void J(float min) {
        customMin = min;
        axisMinimum = min;
    }

    public void I(float max) {
        customMax = max;
        axisMaximum = max;
    }

    public float o() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void K(boolean enabled) {
        drawGridLines = enabled;
    }

    public void L(boolean behind) {
        drawLimitLinesBehindData = behind;
    }

    public void j(LimitLine line) {
        limitLines.add(line);
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public String format(float value) {
        return (valueFormatter != null ? valueFormatter : new ValueFormatter()).getFormattedValue(value);
    }

    public void G(int color) {
        axisLineColor = color;
    }

    public void H(float width) {
        axisLineWidth = width;
    }

    public void M(float granularity) {
        this.granularity = granularity;
    }

    public void N(int count) {
        labelCount = Math.max(2, Math.min(25, count));
    }

    public boolean isDrawGridLines() {
        return drawGridLines;
    }

    public boolean isDrawLimitLinesBehindData() {
        return drawLimitLinesBehindData;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public float getGranularity() {
        return granularity;
    }

    /** Fixes the drawn range: the set minimum/maximum, else the data range. */
    public void calculate(float dataMin, float dataMax) {
        axisMinimum = customMin != null ? customMin : dataMin;
        axisMaximum = customMax != null ? customMax : dataMax;
        if (axisMaximum <= axisMinimum) {
            axisMaximum = axisMinimum + 1f;
        }
    }
}
