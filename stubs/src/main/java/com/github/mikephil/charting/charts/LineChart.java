// Stand-in for MPAndroidChart: a line chart that draws each data set as a straight or cubic line,
// with optional fill, circles and value labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;

import java.util.List;

public class LineChart extends BarLineChartBase<LineData> implements LineDataProvider {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LineData getLineData() {
        return data;
    }

    @Override
    protected float xSpace() {
        return 0f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        boolean drawValues = data.getEntryCount() < maxVisibleValueCount;
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getValues();
            if (entries.isEmpty()) {
                continue;
            }
            Path line = new Path();
            float px = toX(entries.get(0).f());
            float py = toY(axisLeft, entries.get(0).c());
            line.moveTo(px, py);
            for (int i = 1; i < entries.size(); i++) {
                float x = toX(entries.get(i).f());
                float y = toY(axisLeft, entries.get(i).c());
                if (set.mode() == LineDataSet.Mode.CUBIC_BEZIER || set.mode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                    float dx = (x - px) * (set.mode() == LineDataSet.Mode.HORIZONTAL_BEZIER ? 0.5f : set.cubicIntensity() * 2f);
                    line.cubicTo(px + dx, py, x - dx, y, x, y);
                } else if (set.mode() == LineDataSet.Mode.STEPPED) {
                    line.lineTo(x, py);
                    line.lineTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
                px = x;
                py = y;
            }
            if (set.isDrawFilled()) {
                float fillY = set.fillFormatter() != null
                        ? toY(axisLeft, set.fillFormatter().getFillLinePosition(set, this)) : content.bottom;
                Path fill = new Path(line);
                fill.lineTo(toX(entries.get(entries.size() - 1).f()), fillY);
                fill.lineTo(toX(entries.get(0).f()), fillY);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.fillColor());
                paint.setAlpha(set.fillAlpha());
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(dp(set.lineWidth()));
            canvas.drawPath(line, paint);
            if (set.isDrawCircles()) {
                for (Entry e : entries) {
                    float x = toX(e.f());
                    float y = toY(axisLeft, e.c());
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.circleColor());
                    canvas.drawCircle(x, y, dp(set.circleRadius()), paint);
                    paint.setColor(set.circleHoleColor());
                    canvas.drawCircle(x, y, dp(set.circleRadius()) / 2f, paint);
                }
            }
            if (drawValues && set.isDrawValuesEnabled()) {
                textPaint.setColor(Color.DKGRAY);
                textPaint.setTextSize(sp(9));
                textPaint.setTextAlign(Paint.Align.CENTER);
                for (Entry e : entries) {
                    canvas.drawText(formatValue(e.c()), toX(e.f()), toY(axisLeft, e.c()) - dp(6), textPaint);
                }
            }
        }
        if (highlight != null) {
            LineDataSet set = data.getDataSets().get(highlight.getDataSetIndex());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(Color.rgb(255, 187, 115));
            canvas.drawLine(highlight.getDrawX(), content.top, highlight.getDrawX(), content.bottom, paint);
            if (set.isDrawHorizontalHighlight()) {
                canvas.drawLine(content.left, highlight.getDrawY(), content.right, highlight.getDrawY(), paint);
            }
        }
    }

    @Override
    protected Highlight highlightAt(float touchX, float touchY) {
        return nearest(touchX, axisLeft);
    }
}
