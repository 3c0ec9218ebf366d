// Stand-in for MPAndroidChart: the legend (one entry per labelled data set); G draws it inside the chart, K sets the form size, J/O the x/y entry space.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private LegendForm form = LegendForm.SQUARE;
    private boolean drawInside;
    private float formSize = 8f;
    private float xEntrySpace = 6f;
    private float yEntrySpace = 0f;

    public void setVerticalAlignment(LegendVerticalAlignment a) { verticalAlignment = a; }

    public void setHorizontalAlignment(LegendHorizontalAlignment a) { horizontalAlignment = a; }

    public void setOrientation(LegendOrientation o) { orientation = o; }

    public void setForm(LegendForm f) { form = f; }

    public void G(boolean inside) { drawInside = inside; }

    public void K(float size) { formSize = size; }

    public void J(float space) { xEntrySpace = space; }

    public void O(float space) { yEntrySpace = space; }

    public LegendVerticalAlignment getVerticalAlignment() { return verticalAlignment; }

    public LegendHorizontalAlignment getHorizontalAlignment() { return horizontalAlignment; }

    public LegendOrientation getOrientation() { return orientation; }

    public LegendForm getForm() { return form; }

    public boolean isDrawInside() { return drawInside; }

    public float getFormSize() { return formSize; }

    public float getXEntrySpace() { return xEntrySpace; }

    public float getYEntrySpace() { return yEntrySpace; }
}
