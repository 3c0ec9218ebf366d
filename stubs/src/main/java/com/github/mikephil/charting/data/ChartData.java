// Stand-in for MPAndroidChart: the data sets a chart draws, plus one value formatter for them all.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {
    protected final List<T> dataSets = new ArrayList<>();
    ValueFormatter valueFormatter;

    public List<T> getDataSets() {
        return dataSets;
    }

    public void t(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public int getEntryCount() {
        int n = 0;
        for (T set : dataSets) {
            n += set.getEntryCount();
        }
        return n;
    }

    public float[] getXRange() {
        return range(true);
    }

    public float[] getYRange() {
        return range(false);
    }

    private float[] range(boolean x) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (T set : dataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float v = x ? e.f() : e.c();
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
        }
        return min > max ? null : new float[]{min, max};
    }
}
