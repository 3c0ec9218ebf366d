package com.dornezo.lagenio.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.Button;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.fragment.HealthSettingsFragment;
import com.dornezo.lagenio.ui.fragment.HeartRateContinueTestFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HealthSettingsTest extends HealthTestBase {

    @Test
    public void continuousHeartRateTestIsReadBackAndSwitched() throws Exception {
        registerWithHealthWatch();
        String token = call("/user/login", "username", "parent@example.com", "pwd", "secret12", "type", "1")
                .get("token").getAsString();
        call("/heath/setHeartStatusPost", "token", token, "imei", IMEI, "type", "1");
        Activity main = openHealthTab();
        FallAlarmTest.openMoreRow(main, main.getString(R.string.health_settings));
        HealthSettingsFragment settings = page(main, HealthSettingsFragment.class);
        assertNotNull(settings);
        Host.click(row(settings.getView(), main.getString(R.string.heart_rate_continue_test)));
        Button button = page(main, HeartRateContinueTestFragment.class).getView().findViewById(R.id.switchBtn);
        Host.waitUntil(() -> main.getString(R.string.close_status).contentEquals(button.getText()));
        Host.click(button);
        Host.waitUntil(() -> main.getString(R.string.open_status).contentEquals(button.getText()));
        assertEquals("0", callAsApp("/heath/getHeartStatusPost").get("type").getAsString());
    }
}
