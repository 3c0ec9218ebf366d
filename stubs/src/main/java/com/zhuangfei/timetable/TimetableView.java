// Stand-in for TimetableView: a grid with one column per shown day and one row per slot; b0 gives
// the schedules, Z / d0 (re)build the grid, c0 refreshes the side bar. Taps and long taps on a cell
// go to the listeners set with a / b.
// Settings: k current week, B(colour, fill) cell colour (filled or outlined), J number of slots,
// L row height (dp), s show the weekend columns with the weekdays, w weekend-only mode (read with x),
// u show the weekday columns, Y edit mode (empty cells show "+"), g the highlighted schedule.
package com.zhuangfei.timetable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zhuangfei.timetable.listener.ISchedule;
import com.zhuangfei.timetable.listener.OnSlideBuildAdapter;
import com.zhuangfei.timetable.model.Schedule;
import com.zhuangfei.timetable.model.ScheduleEnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TimetableView extends LinearLayout {
    private static final String[] DAY_NAMES = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};

    private final List<Schedule> schedules = new ArrayList<>();
    private int curWeek = 1;
    private int itemColor = Color.parseColor("#32A3DA");
    private boolean fillItems = true;
    private int maxSlideItem = 12;
    private int itemHeightDp = 50;
    private boolean showWeekends = true;
    private boolean weekendMode;
    private boolean showWeekdays = true;
    private boolean editMode;
    private Schedule highlighted;
    private ISchedule.OnItemClickListener itemClickListener;
    private ISchedule.OnItemLongClickListener itemLongClickListener;
    private final ISchedule.OnSlideBuildListener slideBuildListener = new OnSlideBuildAdapter();
    private final LinearLayout header;
    private final LinearLayout grid;

    public TimetableView(Context context) {
        this(context, null);
    }

    public TimetableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        addView(header, new LayoutParams(-1, -2));
        ScrollView scroll = new ScrollView(context);
        grid = new LinearLayout(context);
        grid.setOrientation(HORIZONTAL);
        scroll.addView(grid, new ScrollView.LayoutParams(-1, -2));
        addView(scroll, new LayoutParams(-1, 0, 1f));
    }

    /** Sets the schedules shown (converted from the given items). */
    public TimetableView b0(List<? extends ScheduleEnable> data) {
        schedules.clear();
        if (data != null) {
            for (ScheduleEnable item : data) {
                schedules.add(item.getSchedule());
            }
        }
        return this;
    }

    /** The schedules shown; changing one and calling d0 shows the change. */
    public List<Schedule> m() {
        return schedules;
    }

    public TimetableView k(int week) {
        curWeek = week;
        return this;
    }

    public int getCurWeek() {
        return curWeek;
    }

    public TimetableView B(int color, boolean fill) {
        itemColor = color;
        fillItems = fill;
        return this;
    }

    public TimetableView J(int count) {
        maxSlideItem = Math.max(1, count);
        return this;
    }

    public TimetableView L(int heightDp) {
        itemHeightDp = heightDp;
        return this;
    }

    public TimetableView s(boolean show) {
        showWeekends = show;
        return this;
    }

    public TimetableView w(boolean weekendOnly) {
        weekendMode = weekendOnly;
        return this;
    }

    public boolean x() {
        return weekendMode;
    }

    public TimetableView u(boolean show) {
        showWeekdays = show;
        return this;
    }

    public TimetableView Y(boolean editing) {
        editMode = editing;
        return this;
    }

    public TimetableView g(Schedule schedule) {
        highlighted = schedule;
        return this;
    }

    public TimetableView a(ISchedule.OnItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    public TimetableView b(ISchedule.OnItemLongClickListener listener) {
        itemLongClickListener = listener;
        return this;
    }

    public ISchedule.OnSlideBuildListener U() {
        return slideBuildListener;
    }

    /** First build of the grid. */
    public void Z() {
        d0();
    }

    /** Rebuilds the grid from the schedules and settings. */
    public void d0() {
        build();
    }

    /** Refreshes the side bar labels. */
    public void c0() {
        build();
    }

    private int px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private List<Integer> shownDays() {
        List<Integer> days = new ArrayList<>();
        for (int d = 1; d <= 7; d++) {
            boolean weekend = d >= 6;
            boolean shown = weekendMode ? weekend : (weekend ? showWeekends : showWeekdays);
            if (shown) {
                days.add(d);
            }
        }
        return days;
    }

    private List<Schedule> at(int day, int slot) {
        List<Schedule> out = new ArrayList<>();
        for (Schedule s : schedules) {
            if (s.getDay() == day && slot >= s.getStart() && slot < s.getStart() + Math.max(1, s.getStep())) {
                out.add(s);
            }
        }
        return out;
    }

    private TextView cell(String text, int height) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tv.setText(text);
        tv.setLayoutParams(new LayoutParams(-1, height));
        return tv;
    }

    private void build() {
        header.removeAllViews();
        grid.removeAllViews();
        int rowHeight = px(itemHeightDp);
        int sideWidth = px(44);
        header.addView(cell("", -2), new LayoutParams(sideWidth, -2));
        LinearLayout side = new LinearLayout(getContext());
        side.setOrientation(VERTICAL);
        for (int slot = 0; slot < maxSlideItem; slot++) {
            side.addView(cell(slideBuildListener.getSlideText(slot), rowHeight));
        }
        grid.addView(side, new LayoutParams(sideWidth, -2));
        for (final int day : shownDays()) {
            TextView title = cell(DAY_NAMES[day - 1], -2);
            title.setPadding(0, px(6), 0, px(6));
            header.addView(title, new LayoutParams(0, -2, 1f));
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(VERTICAL);
            for (int slot = 1; slot <= maxSlideItem; slot++) {
                final int start = slot;
                final List<Schedule> here = at(day, slot);
                List<String> names = new ArrayList<>();
                for (Schedule s : here) {
                    if (!TextUtils.isEmpty(s.getName())) {
                        names.add(s.getName());
                    }
                }
                String text = TextUtils.join("\n", names);
                if (text.isEmpty() && editMode) {
                    text = "+";
                }
                TextView tv = cell(text, rowHeight);
                GradientDrawable bg = new GradientDrawable();
                bg.setCornerRadius(px(4));
                boolean filled = !names.isEmpty();
                boolean lit = highlighted != null && here.contains(highlighted);
                if (filled && fillItems) {
                    bg.setColor(lit ? darker(itemColor) : itemColor);
                    tv.setTextColor(Color.WHITE);
                } else {
                    bg.setColor(lit ? Color.LTGRAY : Color.TRANSPARENT);
                    bg.setStroke(px(1), filled ? itemColor : Color.parseColor("#EEEEEE"));
                    tv.setTextColor(filled ? itemColor : Color.GRAY);
                }
                tv.setBackground(bg);
                LayoutParams lp = new LayoutParams(-1, rowHeight);
                lp.setMargins(px(1), px(1), px(1), px(1));
                tv.setLayoutParams(lp);
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            List<Schedule> list = here.isEmpty()
                                    ? Collections.singletonList(new Schedule("", "", day, start, 1)) : here;
                            itemClickListener.a(v, new ArrayList<>(list));
                        }
                    }
                });
                tv.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (itemLongClickListener != null) {
                            itemLongClickListener.a(v, day, start);
                            return true;
                        }
                        return false;
                    }
                });
                column.addView(tv);
            }
            grid.addView(column, new LayoutParams(0, -2, 1f));
        }
    }

    private static int darker(int color) {
        return Color.rgb(Color.red(color) * 4 / 5, Color.green(color) * 4 / 5, Color.blue(color) * 4 / 5);
    }
}
