// Stand-in for MPAndroidChart: bars' entries and how they are drawn (gradient, highlight).
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    boolean highlightEnabled = true;
    int highlightAlpha = 120;
    Integer gradientStart;
    Integer gradientEnd;

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    public void Y0(boolean enabled) {
        highlightEnabled = enabled;
    }

    public void j1(int alpha) {
        highlightAlpha = alpha;
    }

    public void setGradientColor(int startColor, int endColor) {
        gradientStart = startColor;
        gradientEnd = endColor;
    }

    public boolean isHighlightEnabled() { return highlightEnabled; }

    public int highlightAlpha() { return highlightAlpha; }

    public int[] gradient() {
        return gradientStart == null ? null : new int[]{gradientStart, gradientEnd};
    }
}
