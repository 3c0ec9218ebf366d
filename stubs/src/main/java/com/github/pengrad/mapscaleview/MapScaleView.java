// Stand-in for MapScaleView: a scale bar for a map; update(zoom, latitude) works out how many metres
// a bar of at most a quarter of the view's width stands for (Web Mercator) and draws it with a
// round-number label.
package com.github.pengrad.mapscaleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class MapScaleView extends View {
    private static final double EQUATOR_METRES = 40075016.686;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float barPx;
    private String label = "";

    public MapScaleView(Context context) {
        this(context, null);
    }

    public MapScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.DKGRAY);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void update(float zoom, double latitude) {
        float density = getResources().getDisplayMetrics().density;
        // metres per device pixel: the world is 256 dp wide at zoom 0
        double metresPerPx = EQUATOR_METRES * Math.cos(Math.toRadians(latitude)) / (256 * density * Math.pow(2, zoom));
        float maxPx = Math.max(getWidth(), (int) (100 * density)) / 4f * 3f;
        double maxMetres = metresPerPx * maxPx;
        double nice = niceValue(maxMetres);
        barPx = (float) (nice / metresPerPx);
        label = nice >= 1000 ? trim(nice / 1000) + " km" : trim(nice) + " m";
        invalidate();
    }

    private static double niceValue(double max) {
        if (max <= 0 || Double.isNaN(max) || Double.isInfinite(max)) {
            return 1;
        }
        double pow = Math.pow(10, Math.floor(Math.log10(max)));
        double[] steps = {5, 2, 1};
        for (double s : steps) {
            if (s * pow <= max) {
                return s * pow;
            }
        }
        return pow;
    }

    private static String trim(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int w = resolveSize((int) (120 * density), widthMeasureSpec);
        int h = resolveSize((int) (textPaint.getTextSize() + 12 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (barPx <= 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float left = getPaddingLeft() + linePaint.getStrokeWidth();
        float y = getHeight() - 4 * density;
        float right = Math.min(left + barPx, getWidth() - linePaint.getStrokeWidth());
        canvas.drawLine(left, y, right, y, linePaint);
        canvas.drawLine(left, y, left, y - 6 * density, linePaint);
        canvas.drawLine(right, y, right, y - 6 * density, linePaint);
        canvas.drawText(label, left + 2 * density, y - 6 * density, textPaint);
    }
}
