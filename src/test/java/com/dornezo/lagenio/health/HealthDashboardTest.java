package com.dornezo.lagenio.health;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.github.mikephil.charting.charts.LineChart;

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
}
