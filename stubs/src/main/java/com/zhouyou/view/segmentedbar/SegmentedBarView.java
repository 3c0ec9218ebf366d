// Stand-in for SegmentedBarView: a horizontal bar split into coloured segments (width by range),
// each labelled below, with a marker above the position of the value set with setValue.
package com.zhouyou.view.segmentedbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SegmentedBarView extends View {
    private final List<Segment> segments = new ArrayList<>();
    private Float value;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SegmentedBarView(Context context) {
        this(context, null);
    }

    public SegmentedBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setSegments(List<Segment> segments) {
        this.segments.clear();
        if (segments != null) {
            this.segments.addAll(segments);
        }
        requestLayout();
        invalidate();
    }

    public void setValue(Float value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (dp(10) + dp(14) + dp(4) + textPaint.getTextSize() + dp(8));
        setMeasuredDimension(resolveSize((int) dp(200), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (segments.isEmpty()) {
            return;
        }
        float min = segments.get(0).getMinValue();
        float max = segments.get(segments.size() - 1).getMaxValue();
        float range = Math.max(1e-3f, max - min);
        float left = getPaddingLeft() + dp(2);
        float width = getWidth() - getPaddingRight() - dp(2) - left;
        float barTop = dp(10);
        float barBottom = barTop + dp(14);
        for (Segment s : segments) {
            float l = left + (s.getMinValue() - min) / range * width;
            float r = left + (s.getMaxValue() - min) / range * width;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(s.getColor());
            canvas.drawRect(new RectF(l, barTop, r, barBottom), paint);
            if (s.getText() != null) {
                canvas.drawText(s.getText(), (l + r) / 2, barBottom + dp(4) + textPaint.getTextSize(), textPaint);
            }
        }
        if (value != null) {
            float v = Math.max(min, Math.min(max, value));
            float x = left + (v - min) / range * width;
            Path p = new Path();
            p.moveTo(x - dp(5), barTop - dp(8));
            p.lineTo(x + dp(5), barTop - dp(8));
            p.lineTo(x, barTop);
            p.close();
            paint.setColor(Color.DKGRAY);
            canvas.drawPath(p, paint);
        }
    }
}
