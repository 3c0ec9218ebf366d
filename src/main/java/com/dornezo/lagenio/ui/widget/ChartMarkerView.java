/*
 * Popup marker for MPAndroidChart charts. Each time a highlight is drawn, it writes a label into
 * tvContent chosen by type: an hour of day, a weekday name, two rounded values, a raw value or a
 * rounded value. The four-argument constructor also sets the root background and the text color.
 * getOffset places the popup centered above the highlighted point.
 */
package com.dornezo.lagenio.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.dornezo.lagenio.R;

/**
 * Custom implementation of the MarkerView.
 *
 */
public class ChartMarkerView extends MarkerView {

    private TextView contentText;
    /**
     * Label format: 1 is hour plus rounded e.c(), 2 is weekday plus rounded e.c(), 3 is both
     * values rounded, 5 is unrounded e.c(), and any other value is rounded e.c() alone.
     */
    private int type;
    private Context context;
    /**
     * Used only when type is 1; defaults to 0.
     */
    private int hourOffset;

    public ChartMarkerView(Context context, int type) {
        super(context, R.layout.layout_markerview);
        // find your layout components
        contentText = findViewById(R.id.tvContent);
        this.type = type;
        this.context = context;
    }

    public ChartMarkerView(Context context, int backgroundId, int textColor, int type) {
        super(context, R.layout.layout_markerview);
        View rootView = findViewById(R.id.rootView);
        this.type = type;
        this.context = context;
        contentText = findViewById(R.id.tvContent);
        rootView.setBackgroundResource(backgroundId);
        // textColor is a color resource id, resolved to a color int here.
        contentText.setTextColor(ContextCompat.getColor(context, textColor));

    }

    /**
     * Type 1: the hour of x = 1, so the shown hour is (index + hourOffset) % 24.
     */
    public void setHourOffset(int hourOffset) {
        this.hourOffset = hourOffset;
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Makes the index zero-based. Example for type 1: e.f() 3.0 gives index 2; with hourOffset
        // 22, (2+22)%24 is 0, so the label reads "0:00 " followed by the value.
        int index = Math.round(e.f()) - 1;
        if (type == 1) {
            contentText.setText((index + hourOffset) % 24 + ":00" + " " + Math.round(e.c()));
        } else if (type == 2) {
            // Any index outside 0–6, such as 7 or -1, falls to the default and shows Sunday.
            String dayName = context.getString(R.string.report_sun);
            switch (index) {
                case 0:
                    dayName = context.getString(R.string.report_sun);
                    break;
                case 1:
                    dayName = context.getString(R.string.report_mon);
                    break;
                case 2:
                    dayName = context.getString(R.string.report_tue);
                    break;
                case 3:
                    dayName = context.getString(R.string.report_wed);
                    break;
                case 4:
                    dayName = context.getString(R.string.report_thu);
                    break;
                case 5:
                    dayName = context.getString(R.string.report_fri);
                    break;
                case 6:
                    dayName = context.getString(R.string.report_sat);
                    break;
                default:
                    dayName = context.getString(R.string.report_sun);
                    break;
            }
            contentText.setText(dayName + " " + Math.round(e.c()));
        } else if (type == 3){
            contentText.setText(Math.round(e.f()) + " " + Math.round(e.c()));
        }else if (type == 5){
            contentText.setText(String.valueOf(e.c()));
        }else {
            contentText.setText(String.valueOf(Math.round(e.c())));
        }
        // MarkerView re-measures and lays out after the text changes, so getOffset uses the new
        // size.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts left by half the width and up by the full height plus 10 px, so the marker sits
        // centered above the point with a gap.
        return new MPPointF(-(getWidth() / 2), -getHeight() - 10);
    }
}
