// Stand-in for Google Maps: a plain map view without tiles. It draws a graticule, then the circles,
// polylines and markers of its GoogleMap projected with Web Mercator around the camera, and the
// info window of the marker that shows one. Drag pans, double tap zooms in; taps go to markers,
// the info window or the map click listener.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private static final double EARTH_CIRCUMFERENCE = 40075016.686;

    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private View infoWindow;
    private Marker infoWindowShownFor;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(232, 236, 226));
        textPaint.setTextSize(12 * density());
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!map.getUiSettings().scrollGesturesEnabled) {
                    return false;
                }
                dragging = true;
                CameraPosition c = map.getCameraPosition();
                PointF centre = new PointF(getWidth() / 2f + dx, getHeight() / 2f + dy);
                map.setCamera(new CameraPosition(fromScreen(centre.x, centre.y), c.zoom));
                if (map.cameraMoveListener != null) {
                    map.cameraMoveListener.onCameraMove();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (map.getUiSettings().zoomGesturesEnabled) {
                    map.moveCamera(CameraUpdateFactory.zoomIn());
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    private float density() {
        return getResources().getDisplayMetrics().density;
    }

    /** Hands the map to the callback once the view can show it. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        post(() -> callback.onMapReady(map));
    }

    public void onCreate(android.os.Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    void onMapChanged() {
        updateInfoWindow();
        invalidate();
    }

    // Web Mercator in device pixels: the world is 256 dp wide at zoom 0
    private double worldSize() {
        return 256 * density() * Math.pow(2, map.getCameraPosition().zoom);
    }

    private double[] project(LatLng p) {
        double size = worldSize();
        double x = (p.longitude + 180) / 360 * size;
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, p.latitude))));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new double[]{x, y};
    }

    PointF toScreen(LatLng p) {
        double[] c = project(map.getCameraPosition().target);
        double[] q = project(p);
        return new PointF((float) (q[0] - c[0] + getWidth() / 2.0), (float) (q[1] - c[1] + getHeight() / 2.0));
    }

    LatLng fromScreen(float sx, float sy) {
        double size = worldSize();
        double[] c = project(map.getCameraPosition().target);
        double x = c[0] + sx - getWidth() / 2.0;
        double y = c[1] + sy - getHeight() / 2.0;
        double lng = x / size * 360 - 180;
        double n = Math.PI - 2 * Math.PI * y / size;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    private float metresToPx(double metres, double latitude) {
        double metresPerPx = EARTH_CIRCUMFERENCE * Math.cos(Math.toRadians(latitude)) / worldSize();
        return (float) (metres / metresPerPx);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        drawMap(canvas);
        super.dispatchDraw(canvas);
    }

    private void drawMap(Canvas canvas) {
        float d = density();
        // graticule: a line every power-of-two fraction of a degree that keeps ~100 dp spacing
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.rgb(210, 214, 204));
        double degPerPx = 360 / worldSize();
        double step = Math.pow(2, Math.ceil(Math.log(degPerPx * 100 * d) / Math.log(2)));
        LatLng topLeft = fromScreen(0, 0);
        LatLng bottomRight = fromScreen(getWidth(), getHeight());
        for (double lng = Math.floor(topLeft.longitude / step) * step; lng <= bottomRight.longitude; lng += step) {
            float x = toScreen(new LatLng(0, lng)).x;
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (double lat = Math.floor(bottomRight.latitude / step) * step; lat <= topLeft.latitude; lat += step) {
            float y = toScreen(new LatLng(lat, 0)).y;
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        for (Circle c : map.circles) {
            if (c.getCenter() == null) {
                continue;
            }
            PointF p = toScreen(c.getCenter());
            float r = metresToPx(c.getRadius(), c.getCenter().latitude);
            if (Color.alpha(c.getFillColor()) > 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(c.getFillColor());
                canvas.drawCircle(p.x, p.y, r, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(c.getStrokeColor());
            paint.setStrokeWidth(c.getStrokeWidth());
            canvas.drawCircle(p.x, p.y, r, paint);
        }
        for (Polyline line : map.polylines) {
            List<LatLng> pts = line.getPoints();
            if (pts.size() < 2) {
                continue;
            }
            Path path = new Path();
            PointF first = toScreen(pts.get(0));
            path.moveTo(first.x, first.y);
            for (int i = 1; i < pts.size(); i++) {
                PointF p = toScreen(pts.get(i));
                path.lineTo(p.x, p.y);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
        for (Marker m : map.markers) {
            if (!m.isVisible() || m.getPosition() == null) {
                continue;
            }
            PointF p = toScreen(m.getPosition());
            Path pin = new Path();
            pin.moveTo(p.x, p.y);
            pin.lineTo(p.x - 8 * d, p.y - 20 * d);
            pin.lineTo(p.x + 8 * d, p.y - 20 * d);
            pin.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(234, 67, 53));
            canvas.drawPath(pin, paint);
            canvas.drawCircle(p.x, p.y - 22 * d, 10 * d, paint);
            paint.setColor(Color.rgb(165, 14, 14));
            canvas.drawCircle(p.x, p.y - 22 * d, 4 * d, paint);
        }
    }

    private void updateInfoWindow() {
        Marker m = map.infoWindowMarker;
        if (m == null || !map.markers.contains(m)) {
            if (infoWindow != null) {
                removeView(infoWindow);
                infoWindow = null;
            }
            infoWindowShownFor = null;
            return;
        }
        if (infoWindow == null || infoWindowShownFor != m) {
            if (infoWindow != null) {
                removeView(infoWindow);
            }
            infoWindow = buildInfoWindow(m);
            infoWindowShownFor = m;
            infoWindow.setOnClickListener(v -> {
                if (map.infoWindowClickListener != null) {
                    map.infoWindowClickListener.onInfoWindowClick(m);
                }
            });
            addView(infoWindow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        placeInfoWindow();
    }

    private View buildInfoWindow(Marker m) {
        View v = null;
        if (map.infoWindowAdapter != null) {
            v = map.infoWindowAdapter.getInfoWindow(m);
            if (v == null) {
                View contents = map.infoWindowAdapter.getInfoContents(m);
                if (contents != null) {
                    FrameLayout frame = new FrameLayout(getContext());
                    frame.setBackground(bubble());
                    frame.addView(contents);
                    v = frame;
                }
            }
        }
        if (v == null) {
            LinearLayout box = new LinearLayout(getContext());
            box.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (8 * density());
            box.setPadding(pad, pad, pad, pad);
            box.setBackground(bubble());
            TextView title = new TextView(getContext());
            title.setText(m.getTitle());
            title.setTextColor(Color.BLACK);
            box.addView(title);
            if (m.getSnippet() != null && m.getSnippet().length() > 0) {
                TextView snippet = new TextView(getContext());
                snippet.setText(m.getSnippet());
                snippet.setTextColor(Color.DKGRAY);
                box.addView(snippet);
            }
            v = box;
        }
        return v;
    }

    private GradientDrawable bubble() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(4 * density());
        return bg;
    }

    private void placeInfoWindow() {
        if (infoWindow == null || infoWindowShownFor == null) {
            return;
        }
        infoWindow.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        PointF p = toScreen(infoWindowShownFor.getPosition());
        infoWindow.setTranslationX(p.x - infoWindow.getMeasuredWidth() / 2f);
        infoWindow.setTranslationY(p.y - 34 * density() - infoWindow.getMeasuredHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeInfoWindow();
    }

    private void onTap(float x, float y) {
        float d = density();
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker m = map.markers.get(i);
            if (!m.isVisible() || m.getPosition() == null) {
                continue;
            }
            PointF p = toScreen(m.getPosition());
            if (Math.abs(x - p.x) <= 14 * d && y <= p.y + 4 * d && y >= p.y - 34 * d) {
                boolean consumed = map.markerClickListener != null && map.markerClickListener.onMarkerClick(m);
                if (!consumed) {
                    m.showInfoWindow();
                }
                return;
            }
        }
        if (map.infoWindowMarker != null) {
            map.infoWindowMarker.hideInfoWindow();
        }
        if (map.mapClickListener != null) {
            map.mapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragging) {
            dragging = false;
            if (map.cameraIdleListener != null) {
                map.cameraIdleListener.onCameraIdle();
            }
        }
        if (action == MotionEvent.ACTION_UP) {
            performClick();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
