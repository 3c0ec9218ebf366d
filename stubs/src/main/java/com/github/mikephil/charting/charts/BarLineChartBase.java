// Stand-in for MPAndroidChart: the common chart view; lays out axes, grid, limit lines, legend and
// marker around the data area and leaves the data drawing to LineChart / BarChart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected T data;
    protected final Description description = new Description();
    protected final XAxis xAxis = new XAxis();
    protected final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Legend legend = new Legend();
    protected MarkerView marker;
    protected Highlight highlight;
    protected String noDataText = "No chart data available.";
    protected int maxVisibleValueCount = 100;
    protected boolean pinchZoom;
    protected boolean drawGridBackground;
    protected boolean scaleEnabled = true;
    protected boolean touchEnabled = true;
    protected boolean dragEnabled = true;
    protected boolean drawBorders;
    protected boolean highlightPerTap = true;
    protected final RectF content = new RectF();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float xMin;
    protected float xMax;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        description.g(true);
    }

    public Description getDescription() { return description; }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public Legend getLegend() { return legend; }

    public T getData() { return data; }

    public void setData(T data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    /** Clears the data; the chart shows its no-data text until new data is set. */
    public void g() {
        data = null;
        highlight = null;
        invalidate();
    }

    public void setMarker(MarkerView marker) { this.marker = marker; }

    public void setNoDataText(String text) { noDataText = text; }

    public void setMaxVisibleValueCount(int count) { maxVisibleValueCount = count; }

    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }

    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }

    public void setDrawBorders(boolean enabled) { drawBorders = enabled; }

    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTap = enabled; }

    protected float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    protected float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    /** Extra room left and right of the data range on the x axis (bars need half a slot). */
    protected abstract float xSpace();

    protected abstract void drawData(Canvas canvas);

    protected float toX(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    protected float toY(YAxis axis, float y) {
        float min = axis.o();
        float max = axis.getAxisMaximum();
        return content.bottom - (y - min) / (max - min) * content.height();
    }

    protected String formatValue(float value) {
        ValueFormatter f = data.getValueFormatter();
        return (f != null ? f : new ValueFormatter()).getFormattedValue(value);
    }

    protected boolean hasData() {
        return data != null && data.getEntryCount() > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(sp(12));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        float[] xr = data.getXRange();
        float[] yr = data.getYRange();
        xMin = xr[0] - xSpace();
        xMax = xr[1] + xSpace();
        if (xMax <= xMin) {
            xMax = xMin + 1;
        }
        axisLeft.calculate(Math.min(0, yr[0]), yr[1]);
        axisRight.calculate(Math.min(0, yr[0]), yr[1]);

        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(sp(axisLeft.getTextSize()));
        float pad = dp(8);
        float left = pad;
        float right = getWidth() - pad;
        if (axisLeft.isEnabled()) {
            left += textPaint.measureText(axisLeft.format(axisLeft.getAxisMaximum())) + dp(4);
        }
        if (axisRight.isEnabled()) {
            right -= textPaint.measureText(axisRight.format(axisRight.getAxisMaximum())) + dp(4);
        }
        float top = pad;
        float bottom = getHeight() - pad;
        if (xAxis.isEnabled()) {
            if (xAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                top += sp(xAxis.getTextSize()) + dp(4);
            } else {
                bottom -= sp(xAxis.getTextSize()) + dp(4);
            }
        }
        if (legend.isEnabled() && !legend.isDrawInside() && hasLegendEntries()) {
            bottom -= Math.max(sp(legend.getTextSize()), dp(legend.getFormSize())) + dp(legend.getYEntrySpace() + 4);
        }
        content.set(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawGrid(canvas);
        if (axisLeft.isDrawLimitLinesBehindData()) {
            drawLimitLines(canvas);
        }
        int save = canvas.save();
        canvas.clipRect(content.left - dp(6), content.top - dp(6), content.right + dp(6), content.bottom + dp(1));
        drawData(canvas);
        canvas.restoreToCount(save);
        if (!axisLeft.isDrawLimitLinesBehindData()) {
            drawLimitLines(canvas);
        }
        drawAxisLabels(canvas);
        drawLegend(canvas);
        if (description.isEnabled() && description.getText().length() > 0) {
            textPaint.setColor(description.getTextColor());
            textPaint.setTextSize(sp(description.getTextSize()));
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - pad, getHeight() - pad, textPaint);
        }
        if (marker != null && highlight != null) {
            marker.draw(canvas, highlight.getDrawX(), highlight.getDrawY(), getWidth(), getHeight());
        }
    }

    private void drawGrid(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(null);
        paint.setStrokeWidth(dp(0.5f));
        paint.setColor(Color.rgb(220, 220, 220));
        if (xAxis.isEnabled() && xAxis.isDrawGridLines()) {
            for (float x : xLabelPositions()) {
                canvas.drawLine(toX(x), content.top, toX(x), content.bottom, paint);
            }
        }
        YAxis y = axisLeft.isEnabled() ? axisLeft : axisRight;
        if (y.isEnabled() && y.isDrawGridLines()) {
            for (float v : yLabelValues(y)) {
                canvas.drawLine(content.left, toY(y, v), content.right, toY(y, v), paint);
            }
        }
        if (xAxis.isEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            paint.setStrokeWidth(dp(xAxis.getAxisLineWidth()));
            float yLine = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? content.top : content.bottom;
            canvas.drawLine(content.left, yLine, content.right, yLine, paint);
        }
        if (drawBorders) {
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(dp(1));
            canvas.drawRect(content, paint);
        }
    }

    private void drawLimitLines(Canvas canvas) {
        for (LimitLine l : axisLeft.getLimitLines()) {
            if (!l.isEnabled()) {
                continue;
            }
            float y = toY(axisLeft, l.getLimit());
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(l.getLineColor());
            paint.setStrokeWidth(dp(l.getLineWidth()));
            float[] dash = l.getDash();
            paint.setPathEffect(dash == null ? null : new DashPathEffect(new float[]{dash[0], dash[1]}, dash[2]));
            canvas.drawLine(content.left, y, content.right, y, paint);
            paint.setPathEffect(null);
            if (l.getLabel() != null && l.getLabel().length() > 0) {
                textPaint.setColor(l.getTextColor());
                textPaint.setTextSize(sp(l.getTextSize()));
                boolean rightSide = l.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP
                        || l.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_BOTTOM;
                boolean topSide = l.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP
                        || l.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_TOP;
                textPaint.setTextAlign(rightSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float ty = topSide ? y - dp(3) : y + textPaint.getTextSize() + dp(1);
                canvas.drawText(l.getLabel(), rightSide ? content.right - dp(2) : content.left + dp(2), ty, textPaint);
            }
        }
    }

    protected float[] xLabelPositions() {
        float step = Math.max(xAxis.getGranularity(), 1f);
        int count = (int) Math.floor((xMax - xMin) / step) + 1;
        if (count > xAxis.getLabelCount() * 3) {
            step = (float) Math.ceil((xMax - xMin) / xAxis.getLabelCount());
            count = (int) Math.floor((xMax - xMin) / step) + 1;
        }
        float first = (float) Math.ceil(xMin / step) * step;
        java.util.ArrayList<Float> list = new java.util.ArrayList<>();
        for (float x = first; x <= xMax + 1e-3f && list.size() < count + 1; x += step) {
            list.add(x);
        }
        float[] out = new float[list.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = list.get(i);
        }
        return out;
    }

    private float[] yLabelValues(YAxis axis) {
        int n = Math.max(2, Math.min(axis.getLabelCount(), 8));
        float[] out = new float[n];
        for (int i = 0; i < n; i++) {
            out[i] = axis.o() + (axis.getAxisMaximum() - axis.o()) * i / (n - 1);
        }
        return out;
    }

    private void drawAxisLabels(Canvas canvas) {
        if (xAxis.isEnabled()) {
            textPaint.setColor(xAxis.getTextColor());
            textPaint.setTextSize(sp(xAxis.getTextSize()));
            textPaint.setTextAlign(Paint.Align.CENTER);
            boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
            float y = top ? content.top - dp(4) : content.bottom + textPaint.getTextSize() + dp(2);
            for (float x : xLabelPositions()) {
                String label = xAxis.format(x);
                if (label != null && label.length() > 0) {
                    canvas.drawText(label, toX(x), y, textPaint);
                }
            }
        }
        drawYLabels(canvas, axisLeft, true);
        drawYLabels(canvas, axisRight, false);
    }

    private void drawYLabels(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextSize(sp(axis.getTextSize()));
        textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (float v : yLabelValues(axis)) {
            float x = left ? content.left - dp(4) : content.right + dp(4);
            canvas.drawText(axis.format(v), x, toY(axis, v) + textPaint.getTextSize() / 3, textPaint);
        }
    }

    private boolean hasLegendEntries() {
        if (legend.getForm() == Legend.LegendForm.NONE) {
            return false;
        }
        for (DataSet<? extends Entry> set : data.getDataSets()) {
            if (set.getLabel() != null && set.getLabel().length() > 0) {
                return true;
            }
        }
        return false;
    }

    private void drawLegend(Canvas canvas) {
        if (!legend.isEnabled() || !hasLegendEntries()) {
            return;
        }
        textPaint.setColor(legend.getTextColor());
        textPaint.setTextSize(sp(legend.getTextSize()));
        textPaint.setTextAlign(Paint.Align.LEFT);
        float form = dp(legend.getFormSize());
        float lineH = Math.max(textPaint.getTextSize(), form);
        boolean top = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        float y = top ? dp(8) + lineH : getHeight() - dp(6);
        float x = dp(8);
        for (DataSet<? extends Entry> set : data.getDataSets()) {
            if (set.getLabel() == null || set.getLabel().length() == 0) {
                continue;
            }
            if (legend.getForm() != Legend.LegendForm.EMPTY) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                canvas.drawRect(x, y - form, x + form, y, paint);
            }
            x += form + dp(4);
            canvas.drawText(set.getLabel(), x, y, textPaint);
            x += textPaint.measureText(set.getLabel()) + dp(legend.getXEntrySpace());
            if (legend.getOrientation() == Legend.LegendOrientation.VERTICAL) {
                x = dp(8);
                y += top ? lineH + dp(legend.getYEntrySpace()) : -(lineH + dp(legend.getYEntrySpace()));
            }
        }
    }

    /** The entry whose x is nearest to the touched x, with its screen position; null if none. */
    protected abstract Highlight highlightAt(float touchX, float touchY);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasData()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (highlightPerTap) {
                Highlight h = highlightAt(event.getX(), event.getY());
                if (h == null || (highlight != null && highlight.getX() == h.getX()
                        && highlight.getDataSetIndex() == h.getDataSetIndex())) {
                    highlight = null;
                } else {
                    highlight = h;
                    if (marker != null) {
                        DataSet<? extends Entry> set = data.getDataSets().get(h.getDataSetIndex());
                        for (int i = 0; i < set.getEntryCount(); i++) {
                            Entry e = set.getEntryForIndex(i);
                            if (e.f() == h.getX()) {
                                marker.refreshContent(e, h);
                                break;
                            }
                        }
                    }
                }
                invalidate();
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    protected Highlight nearest(float touchX, YAxis axis) {
        Highlight best = null;
        float bestDist = Float.MAX_VALUE;
        for (int s = 0; s < data.getDataSets().size(); s++) {
            DataSet<? extends Entry> set = data.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float d = Math.abs(toX(e.f()) - touchX);
                if (d < bestDist) {
                    bestDist = d;
                    best = new Highlight(e.f(), e.c(), s);
                    best.setDraw(toX(e.f()), toY(axis, e.c()));
                }
            }
        }
        return best;
    }
}
