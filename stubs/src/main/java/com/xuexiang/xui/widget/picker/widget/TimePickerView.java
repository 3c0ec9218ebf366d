// Stand-in for XUI's TimePickerView: a date/time picker dialog (year..second columns as chosen) that reports the picked Date.
package com.xuexiang.xui.widget.picker.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final String[] labels;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar date = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, String[] labels,
                          String title, String cancelText, String submitText, Calendar date) {
        super(context);
        this.listener = listener;
        this.type = type;
        this.labels = labels;
        if (date != null) {
            this.date.setTimeInMillis(date.getTimeInMillis());
        }
        build(title, cancelText, submitText);
        D(this.date);
    }

    @Override
    protected void addPickers(LinearLayout row) {
        int[][] ranges = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            if (!type[i]) {
                continue;
            }
            pickers[i] = addPicker(row, labels == null ? null : labels[i]);
            pickers[i].setMinValue(ranges[i][0]);
            pickers[i].setMaxValue(ranges[i][1]);
            pickers[i].setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value < 10 ? "0" + value : String.valueOf(value);
                }
            });
        }
        NumberPicker.OnValueChangeListener dayFix = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        if (pickers[0] != null) {
            pickers[0].setOnValueChangedListener(dayFix);
        }
        if (pickers[1] != null) {
            pickers[1].setOnValueChangedListener(dayFix);
        }
    }

    private void updateDayRange() {
        if (pickers[2] == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(pickers[0] != null ? pickers[0].getValue() : date.get(Calendar.YEAR),
                (pickers[1] != null ? pickers[1].getValue() : date.get(Calendar.MONTH) + 1) - 1, 1);
        pickers[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** Sets the shown date. */
    public void D(Calendar calendar) {
        if (calendar == null) {
            return;
        }
        date.setTimeInMillis(calendar.getTimeInMillis());
        for (int i = 0; i < 6; i++) {
            if (pickers[i] != null) {
                int value = date.get(FIELDS[i]) + (i == 1 ? 1 : 0);
                if (i == 2) {
                    updateDayRange();
                }
                pickers[i].setValue(value);
            }
        }
    }

    @Override
    protected void onSubmit(View clickView) {
        Calendar result = Calendar.getInstance();
        result.setTimeInMillis(date.getTimeInMillis());
        result.set(Calendar.MILLISECOND, 0);
        // Columns not shown keep the starting date's values.
        if (pickers[0] != null) {
            result.set(Calendar.YEAR, pickers[0].getValue());
        }
        if (pickers[1] != null) {
            result.set(Calendar.DAY_OF_MONTH, 1);
            result.set(Calendar.MONTH, pickers[1].getValue() - 1);
        }
        for (int i = 2; i < 6; i++) {
            if (pickers[i] != null) {
                result.set(FIELDS[i], pickers[i].getValue());
            }
        }
        if (pickers[2] == null) {
            result.set(Calendar.DAY_OF_MONTH, Math.min(date.get(Calendar.DAY_OF_MONTH), result.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        if (listener != null) {
            listener.a(result.getTime(), clickView);
        }
    }
}
