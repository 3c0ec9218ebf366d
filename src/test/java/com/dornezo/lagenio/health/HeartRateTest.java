package com.dornezo.lagenio.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.fragment.HealthRecordFragment;
import com.dornezo.lagenio.ui.fragment.HeartRateAvgFragment;
import com.dornezo.lagenio.ui.fragment.HeartRateFragment;
import com.dornezo.lagenio.ui.fragment.TemperatureFragment;
import com.dornezo.lagenio.utils.TimeUtils;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HeartRateTest extends HealthTestBase {

    @Test
    public void heartRateTestIsSentAndLocksTheButton() throws Exception {
        registerWithHealthWatch();
        Activity main = openHealthTab();
        Host.click(main.findViewById(R.id.clHeartRateBg));
        HeartRateFragment heart = page(main, HeartRateFragment.class);
        assertNotNull(heart);
        Button start = heart.getView().findViewById(R.id.startBtn);
        Host.click(start);
        Host.waitUntil(() -> main.getString(R.string.send_success_prompt).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(start.isEnabled());
        assertTrue(start.getText().toString(), start.getText().toString().contains("40"));
    }

    @Test
    public void temperatureTestIsSent() throws Exception {
        registerWithHealthWatch();
        Activity main = openHealthTab();
        Host.click(main.findViewById(R.id.clTemperatureBg));
        TemperatureFragment page = page(main, TemperatureFragment.class);
        assertNotNull(page);
        Button start = page.getView().findViewById(R.id.startBtn);
        Host.click(start);
        Host.waitUntil(() -> main.getString(R.string.send_success_prompt).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(start.isEnabled());
    }

    @Test
    public void temperatureDayChartShowsTodaysReadings() throws Exception {
        registerWithHealthWatch();
        long now = System.currentTimeMillis();
        server.putHealth(IMEI, "body_temperature", 364, now - 1000);
        server.putHealth(IMEI, "body_temperature", 377, now);
        server.putHealth(IMEI, "body_temperature", 371, now - 3 * 24 * 3_600_000L);
        Activity main = openHealthTab();
        Host.click(main.findViewById(R.id.clTemperatureBg));
        View page = page(main, TemperatureFragment.class).getView();
        LineChart day = page.findViewById(R.id.lcTemperature);
        Host.waitUntil(() -> day.getData() != null && ((TextView) page.findViewById(R.id.tvTemperatureNum)).getText().toString().startsWith("37.7"));
        assertEquals(2, day.getData().getEntryCount());
        assertTrue(((TextView) page.findViewById(R.id.tvDate)).getText().toString().startsWith(TimeUtils.formatDate(now, "yyyy/MM/dd")));
    }

    @Test
    public void recordListShowsTwentyAndLoadsTheNextPage() throws Exception {
        registerWithHealthWatch();
        long now = System.currentTimeMillis();
        for (int i = 0; i < 25; i++) {
            server.putHealth(IMEI, "heart_rate", 60 + i, now - (25 - i) * 60_000L);
        }
        Activity main = openHealthTab();
        Host.click(main.findViewById(R.id.clHeartRateBg));
        HeartRateFragment heart = page(main, HeartRateFragment.class);
        Host.idle();
        // the note icon in the title bar opens the records
        Host.click(imageAction(heart.getView()));
        HealthRecordFragment records = page(main, HealthRecordFragment.class);
        assertNotNull(records);
        RecyclerView list = records.getView().findViewById(R.id.recyclerview);
        Host.waitUntil(() -> list.getAdapter().getItemCount() >= 22);
        assertEquals(22, list.getAdapter().getItemCount()); // 20 records between two spacers
        list.scrollToPosition(21); // to the end of the list, then pull up
        Host.idle();
        pullUp(records.getView().findViewById(R.id.refreshLayout));
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 27);
    }

    /** The title bar's image action (the only clickable image in it). */
    private static View imageAction(View v) {
        if (v instanceof android.widget.ImageView && v.hasOnClickListeners()) {
            for (android.view.ViewParent p = v.getParent(); p != null; p = p.getParent()) {
                if (p instanceof com.xuexiang.xui.widget.actionbar.TitleBar) return v;
            }
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = imageAction(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A finger drags up across the list, from its bottom to its top. */
    private static void pullUp(View layout) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float bottom = layout.getHeight() * 0.95f;
        float top = layout.getHeight() * 0.05f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bottom, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, bottom - 40, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, top, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, top, 0));
        Host.idle();
    }

    @Test
    public void averagePageCountsTodaysHoursIntoZones() throws Exception {
        registerWithHealthWatch();
        long now = System.currentTimeMillis();
        server.putHealth(IMEI, "heart_rate", 150, now - 1000);
        server.putHealth(IMEI, "heart_rate", 100, now - 24 * 3_600_000L); // yesterday: not counted
        Activity main = openHealthTab();
        Host.click(main.findViewById(R.id.clHeartRateAvgBg));
        View avg = page(main, HeartRateAvgFragment.class).getView();
        String hour = main.getString(R.string.minutes, "60");
        Host.waitUntil(() -> ((TextView) avg.findViewById(R.id.tvTime)).getText().toString().equals(hour));
        assertTrue(((TextView) avg.findViewById(R.id.tvTimeTypeThird)).getText().toString().endsWith(hour));
        assertTrue(((TextView) avg.findViewById(R.id.tvTimeTypeFirst)).getText().toString().endsWith(main.getString(R.string.minutes, "0")));
    }
}
