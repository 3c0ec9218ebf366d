// Stand-in for CosmoCalendar: a dialog with a month calendar and Cancel / OK; OK hands the picked
// day(s) to the listener. d(type) sets the selection type (0 single day, 1 several days, 2 a range
// from the first to the second pick), c(colour) the selection colour.
package com.applikeysolutions.cosmocalendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applikeysolutions.cosmocalendar.model.Day;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarDialog extends Dialog {
    public static final int SINGLE = 0;
    public static final int MULTIPLE = 1;
    public static final int RANGE = 2;

    private final OnDaysSelectionListener listener;
    private final List<Calendar> picked = new ArrayList<>();
    private int selectionType = SINGLE;
    private int selectionColor = Color.parseColor("#32A3DA");
    private CalendarView calendarView;
    private TextView summary;
    private Button ok;
    private Button cancel;

    public CalendarDialog(Context context, OnDaysSelectionListener listener) {
        super(context);
        this.listener = listener;
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getContext().getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context ctx = getContext();
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(8), dp(8), dp(8), dp(8));
        calendarView = new CalendarView(ctx);
        calendarView.setMaxDate(System.currentTimeMillis());
        root.addView(calendarView, new LinearLayout.LayoutParams(-1, -2));
        summary = new TextView(ctx);
        summary.setGravity(Gravity.CENTER);
        root.addView(summary, new LinearLayout.LayoutParams(-1, -2));
        LinearLayout buttons = new LinearLayout(ctx);
        buttons.setGravity(Gravity.END);
        cancel = new Button(ctx, null, android.R.attr.borderlessButtonStyle);
        cancel.setText(android.R.string.cancel);
        ok = new Button(ctx, null, android.R.attr.borderlessButtonStyle);
        ok.setText(android.R.string.ok);
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);

        Calendar today = Calendar.getInstance();
        picked.clear();
        picked.add(today);
        showSummary();
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                Calendar c = Calendar.getInstance();
                c.set(year, month, dayOfMonth);
                if (selectionType == SINGLE || (selectionType == RANGE && picked.size() >= 2)) {
                    picked.clear();
                }
                picked.add(c);
                showSummary();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.a(selectedDays());
                }
            }
        });
        applyColor();
    }

    private List<Day> selectedDays() {
        List<Day> days = new ArrayList<>();
        if (selectionType == RANGE && picked.size() == 2) {
            Calendar from = (Calendar) picked.get(0).clone();
            Calendar to = picked.get(1);
            if (from.after(to)) {
                Calendar t = from;
                from = (Calendar) to.clone();
                to = t;
            }
            while (!from.after(to)) {
                days.add(new Day(from));
                from.add(Calendar.DAY_OF_MONTH, 1);
            }
        } else {
            for (Calendar c : picked) {
                days.add(new Day(c));
            }
        }
        return days;
    }

    private void showSummary() {
        if (summary == null) {
            return;
        }
        DateFormat f = DateFormat.getDateInstance(DateFormat.MEDIUM);
        List<String> parts = new ArrayList<>();
        for (Calendar c : picked) {
            parts.add(f.format(c.getTime()));
        }
        summary.setText(android.text.TextUtils.join(selectionType == RANGE ? " - " : ", ", parts));
    }

    private void applyColor() {
        if (ok != null) {
            ok.setTextColor(selectionColor);
            cancel.setTextColor(selectionColor);
            summary.setTextColor(selectionColor);
        }
    }

    public void d(int type) {
        selectionType = type;
        if (picked.size() > 1 && type == SINGLE) {
            Calendar last = picked.get(picked.size() - 1);
            picked.clear();
            picked.add(last);
        }
        showSummary();
    }

    public void c(int color) {
        selectionColor = color;
        applyColor();
    }
}
