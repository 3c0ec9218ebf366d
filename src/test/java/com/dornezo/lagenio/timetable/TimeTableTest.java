package com.dornezo.lagenio.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ServerTestBase;
import com.dornezo.lagenio.ui.fragment.MoreFragment;
import com.dornezo.lagenio.ui.fragment.TimeTableCourseFragment;
import com.dornezo.lagenio.ui.fragment.TimeTableFragment;
import com.dornezo.lagenio.ui.fragment.TimeTableTimeFragment;
import com.dornezo.lagenio.ui.fragment.TimeTableWeekEndEditFragment;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.zhuangfei.timetable.TimetableView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TimeTableTest extends ServerTestBase {

    private static final String IMEI = "1234567890";
    private static final String SLOTS = "08:00-08:45#09:00-09:45#10:00-10:45#11:00-11:45#14:00-14:45#15:00-15:45#16:00-16:45#17:00-17:45";
    private FragmentActivity main;

    @Test
    public void firstUseAsksForThePeriodTimes() throws Exception {
        Fragment page = openTimetable(null, null, null);
        assertTrue(page.toString(), page instanceof TimeTableTimeFragment);
        RecyclerView list = find(page.getView(), RecyclerView.class);
        Host.click(list.getChildAt(1).findViewById(R.id.tvEndContent));
        pickTime(8, 45);
        Host.click(action(page, 0));
        Host.waitUntil(() -> get("/common/courseScheduleTimeGet").get("code").getAsInt() == 0);
        String saved = get("/common/courseScheduleTimeGet").get("msg").getAsString();
        assertTrue(saved, saved.startsWith("00:00-08:45#"));

        Host.click(action(page, 0));                        // next: the courses
        Fragment courses = top();
        assertTrue(courses.toString(), courses instanceof TimeTableCourseFragment);
        addCourse(courses, "Math");
        Host.waitUntil(() -> ((ViewGroup) find(courses.getView(), TitleBar.class).getChildAt(2)).getChildCount() == 1
                && "Next".contentEquals(((TextView) action(courses, 0)).getText()));
        Host.click(action(courses, 0));                     // next: back to the timetable
        Host.idle();
        Fragment timetable = top();
        assertTrue(timetable.toString(), timetable instanceof TimeTableFragment);
        TimetableView view = timetable.getView().findViewById(R.id.id_timetableView);
        TextView firstSlot = (TextView) ((ViewGroup) ((ViewGroup) ((ViewGroup) view.getChildAt(1)).getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertTrue(firstSlot.getText().toString(), firstSlot.getText().toString().contains("08:45"));
    }

    @Test
    public void coursesAreAddedFromTheSettings() throws Exception {
        Fragment page = openTimetable(SLOTS, null, null);
        Host.click(action(page, 1));
        Host.click(find(top().getView(), RecyclerView.class).getChildAt(2));
        Fragment courses = top();
        assertTrue(courses.toString(), courses instanceof TimeTableCourseFragment);
        addCourse(courses, "Math");
        Host.waitUntil(() -> get("/common/courseScheduleCourseGet").get("code").getAsInt() == 0);
        assertEquals("Math", get("/common/courseScheduleCourseGet").get("msg").getAsString());
    }

    @Test
    public void weekAndWeekendCellsAreFilledSavedAndShownAgain() throws Exception {
        Fragment page = openTimetable(SLOTS, "Math#Art", null);
        Host.click(page.getView().findViewById(R.id.fabEdit));
        Host.click(cell(page, 0, 1));                      // Monday, period 1
        Host.click(find(dialogView(), TextView.class, "OK")); // first course: Math
        Host.click(action(page, 0));                        // save
        Host.waitUntil(() -> page.getView().findViewById(R.id.fabEdit).getVisibility() == View.VISIBLE);

        Host.click(action(page, 0));                        // weekend view
        Host.click(page.getView().findViewById(R.id.fabEdit));
        Host.click(cell(page, 0, 2));                      // Saturday, period 2
        Fragment edit = top();
        assertTrue(edit.toString(), edit instanceof TimeTableWeekEndEditFragment);
        RecyclerView rows = find(edit.getView(), RecyclerView.class);
        find(rows, EditText.class).setText("Swim");
        Host.click(rows.getChildAt(3));                     // start time
        pickTime(9, 0);
        Host.click(action(edit, 0));
        assertTrue(top() instanceof TimeTableFragment);
        Host.click(action(page, 0));
        Host.waitUntil(() -> page.getView().findViewById(R.id.fabEdit).getVisibility() == View.VISIBLE);
        String saved = get("/common/schoolTimetableGet").get("msg").getAsString();
        assertTrue(saved, saved.startsWith("1|08:00-08:45-Math#"));
        assertTrue(saved, saved.contains("@6|08:00-08:45-#09:00-23:59-Swim#"));

        ((XPageFragment) page).popToBack();
        Host.idle();
        Fragment again = openRow();
        Host.waitUntil(() -> "Math".contentEquals(cell(again, 0, 1).getText()));
        Host.click(action(again, 0));
        assertEquals("Swim", cell(again, 0, 2).getText().toString());
    }

    @Test
    public void longPressDeletesACell() throws Exception {
        String week = "1|08:00-08:45-Math#09:00-09:45-#10:00-10:45-#11:00-11:45-#14:00-14:45-#15:00-15:45-#16:00-16:45-#17:00-17:45-";
        StringBuilder grid = new StringBuilder(week);
        for (int d = 2; d <= 7; d++) {
            grid.append('@').append(week.replace("1|", d + "|").replace("Math", ""));
        }
        Fragment page = openTimetable(SLOTS, "Math", grid.toString());
        Host.waitUntil(() -> "Math".contentEquals(cell(page, 0, 1).getText()));
        cell(page, 0, 1).performLongClick();
        Host.click(find(dialogView(), TextView.class, "OK"));
        Host.waitUntil(() -> !get("/common/schoolTimetableGet").get("msg").getAsString().contains("Math"));
        assertEquals("", cell(page, 0, 1).getText().toString());
    }

    // ------------------------------------------------------------------ the user's way there

    private static void addCourse(Fragment courses, String name) throws InterruptedException {
        Host.click(courses.getView().findViewById(R.id.switchBtn));
        find(dialogView(), EditText.class).setText(name);
        Host.click(find(dialogView(), TextView.class, "OK"));
        Host.click(action(courses, 0));                     // save
    }

    private String token;

    private Fragment openTimetable(String slots, String courses, String grid) throws Exception {
        registerWithWatch("parent@example.com", "secret12", IMEI);
        token = call("/user/login", "username", "parent@example.com", "pwd", "secret12", "type", "1").get("token").getAsString();
        if (slots != null) call("/common/courseScheduleTimeSet", "token", token, "imei", IMEI, "msg", slots);
        if (courses != null) call("/common/courseScheduleCouresSet", "token", token, "imei", IMEI, "msg", courses);
        if (grid != null) call("/common/schoolTimetableSet", "token", token, "imei", IMEI, "msg", grid, "type", "0");
        Activity screen = logIn("parent@example.com", "secret12");
        main = (FragmentActivity) screen;
        token = MainApplication.getInstance().getUserModel().getToken();
        Host.click(main.findViewById(R.id.navMore));
        return openRow();
    }

    private Fragment openRow() throws Exception {
        MoreFragment more = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MoreFragment) more = (MoreFragment) f;
        }
        RecyclerView list = more.getView().findViewById(R.id.recyclerview);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Host.idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && find(holder.itemView, TextView.class, "Timetable") != null) {
                Host.click(holder.itemView);
                for (int k = 0; k < 20; k++) {
                    Host.idle();
                    Thread.sleep(50);
                }
                return top();
            }
        }
        throw new AssertionError("no timetable row");
    }

    private com.google.gson.JsonObject get(String path) {
        try {
            return call(path, "token", token, "imei", IMEI);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private Fragment top() {
        List<Fragment> all = main.getSupportFragmentManager().getFragments();
        for (int i = all.size() - 1; i >= 0; i--) {
            Fragment f = all.get(i);
            if (f instanceof XPageFragment && f.isAdded() && !f.isHidden() && !f.isRemoving()) return f;
        }
        return null;
    }

    private static View action(Fragment page, int i) {
        TitleBar bar = find(page.getView(), TitleBar.class);
        return ((ViewGroup) bar.getChildAt(2)).getChildAt(i);
    }

    private static TextView cell(Fragment page, int column, int period) {
        TimetableView view = page.getView().findViewById(R.id.id_timetableView);
        ViewGroup grid = (ViewGroup) ((ViewGroup) view.getChildAt(1)).getChildAt(0);
        return (TextView) ((ViewGroup) grid.getChildAt(column + 1)).getChildAt(period - 1);
    }

    private static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    private static void pickTime(int hour, int minute) throws InterruptedException {
        List<NumberPicker> pickers = new ArrayList<>();
        collect(dialogView(), NumberPicker.class, null, pickers);
        pickers.get(0).setValue(hour);
        pickers.get(1).setValue(minute);
        Host.click(find(dialogView(), TextView.class, "OK"));
    }

    static <T extends View> T find(View root, Class<T> type) {
        return find(root, type, null);
    }

    static <T extends View> T find(View root, Class<T> type, String text) {
        List<T> out = new ArrayList<>();
        collect(root, type, text, out);
        return out.isEmpty() ? null : out.get(0);
    }

    private static <T extends View> void collect(View v, Class<T> type, String text, List<T> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (type.isInstance(v) && (text == null || v instanceof TextView && text.contentEquals(((TextView) v).getText()))) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, text, out);
        }
    }
}
