package com.dornezo.lagenio.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HealthDashboardTest extends HealthTestBase {

    @Test
    public void dashboardShowsLatestValuesAndTheDayChart() throws Exception {
        registerWithHealthWatch();
        long now = System.currentTimeMillis();
        server.putHealth(IMEI, "heart_rate", 64, now - 60_000);
        server.putHealth(IMEI, "heart_rate", 78, now);
        server.putHealth(IMEI, "step", 3456, now);
        server.putHealth(IMEI, "body_temperature", 366, now);
        Activity main = openHealthTab();
        TextView heartRate = main.findViewById(R.id.tvHeartRateNum);
        TextView steps = main.findViewById(R.id.tvStepNum);
        Host.waitUntil(() -> "78".contentEquals(heartRate.getText()));
        Host.waitUntil(() -> "3456".contentEquals(steps.getText()));
        TextView temperature = main.findViewById(R.id.tvTemperatureNum);
        assertEquals("36.6", temperature.getText().toString());
        LineChart chart = main.findViewById(R.id.lbHeartRate);
        Host.waitUntil(() -> chart.getVisibility() == View.VISIBLE && chart.getData() != null);
        assertEquals(71f, chart.getData().getYRange()[1], 0.5f);
    }

    @Test
    public void theDayChartLabelsAReadingWithTheHourItWasTakenIn() throws Exception {
        registerWithHealthWatch();
        Calendar midnight = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 30);
        server.putHealth(IMEI, "heart_rate", 93, midnight.getTimeInMillis());
        Activity main = openHealthTab();
        LineChart chart = main.findViewById(R.id.lbHeartRate);
        Host.waitUntil(() -> chart.getVisibility() == View.VISIBLE && chart.getData() != null);
        DataSet<?> hours = chart.getData().getDataSets().get(0);
        boolean found = false;
        for (int i = 0; i < hours.getEntryCount(); i++) {
            Entry hour = hours.getEntryForIndex(i);
            if (hour.c() == 93f) {
                assertEquals("00:00", chart.getXAxis().format(hour.f()));
                found = true;
            }
        }
        assertTrue(found);
    }
}
