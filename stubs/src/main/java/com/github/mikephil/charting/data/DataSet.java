// Stand-in for MPAndroidChart: a labelled list of entries with a colour; U0 sets the colour, W0 whether values are written.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class DataSet<T extends Entry> {
    protected final List<T> values;
    protected final String label;
    protected int color = 0xFF8CEAFF;
    protected boolean drawValues = true;

    public DataSet(List<T> values, String label) {
        this.values = values == null ? new ArrayList<T>() : values;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public void U0(int color) {
        this.color = color;
    }

    public void W0(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public int getEntryCount() {
        return values.size();
    }

    public T getEntryForIndex(int index) {
        return values.get(index);
    }
}
