// Stand-in for MPAndroidChart: common part of chart components; g switches it on/off, h sets the text colour, i the text size (sp).
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    protected boolean enabled = true;
    protected int textColor = Color.BLACK;
    protected float textSize = 10f;

    public void g(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void h(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void i(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }
}
