// Stand-in for MPAndroidChart: a bar chart that draws one bar per entry (solid or gradient) with
// optional value labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean highlightFullBar;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBar = enabled;
    }

    @Override
    protected float xSpace() {
        return data.getBarWidth() / 2f + 0.1f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        boolean drawValues = data.getEntryCount() < maxVisibleValueCount;
        float half = data.getBarWidth() / 2f;
        for (int s = 0; s < data.getDataSets().size(); s++) {
            BarDataSet set = data.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = toX(e.f() - half);
                float right = toX(e.f() + half);
                float top = toY(axisLeft, Math.max(e.c(), axisLeft.o()));
                float bottom = toY(axisLeft, Math.max(0, axisLeft.o()));
                paint.setStyle(Paint.Style.FILL);
                if (set.gradient() != null) {
                    paint.setShader(new LinearGradient(left, bottom, left, content.top,
                            set.gradient()[0], set.gradient()[1], Shader.TileMode.CLAMP));
                } else {
                    paint.setShader(null);
                    paint.setColor(set.getColor());
                }
                canvas.drawRect(left, Math.min(top, bottom), right, Math.max(top, bottom), paint);
                paint.setShader(null);
                boolean lit = highlight != null && set.isHighlightEnabled()
                        && highlight.getDataSetIndex() == s && highlight.getX() == e.f();
                if (lit) {
                    paint.setColor(Color.BLACK);
                    paint.setAlpha(set.highlightAlpha());
                    canvas.drawRect(left, highlightFullBar ? content.top : Math.min(top, bottom), right, Math.max(top, bottom), paint);
                    paint.setAlpha(255);
                }
                if (drawValues && set.isDrawValuesEnabled()) {
                    textPaint.setColor(Color.DKGRAY);
                    textPaint.setTextSize(sp(9));
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(formatValue(e.c()), (left + right) / 2, Math.min(top, bottom) - dp(3), textPaint);
                }
            }
        }
    }

    @Override
    protected Highlight highlightAt(float touchX, float touchY) {
        return nearest(touchX, axisLeft);
    }
}
