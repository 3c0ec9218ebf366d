// Stand-in for MPAndroidChart: the bar data sets of a BarChart.
package com.github.mikephil.charting.data;

import java.util.Arrays;

public class BarData extends ChartData<BarDataSet> {
    private float barWidth = 0.85f;

    public BarData(BarDataSet... sets) {
        dataSets.addAll(Arrays.asList(sets));
    }

    public float getBarWidth() {
        return barWidth;
    }
}
