package com.dornezo.lagenio.settings;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.fragment.AlarmClockFragment;
import com.dornezo.lagenio.ui.fragment.SetAlarmClockFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlarmClockTest extends SettingsTestBase {

    private String alarms() {
        try {
            return stored("/app/getAlarmClockPost", "alarm_clock");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void anAlarmIsAddedShownAfterReopeningAndDeleted() throws Exception {
        start();
        Fragment page = openRow(R.string.alarm_clock);
        Host.click(find(page.getView(), main.getString(R.string.add)));
        Fragment set = top();
        assertTrue(String.valueOf(set), set instanceof SetAlarmClockFragment);
        RecyclerView rows = set.getView().findViewById(R.id.recyclerview);
        Host.click(row(rows, main.getString(R.string.alarm_time)));
        pickTime(6, 45);
        Host.click(set.getView().findViewById(R.id.switchBtn));
        Host.waitUntil(() -> alarms().equals("06:45|1|0111110"));
        Host.waitUntil(() -> top() instanceof AlarmClockFragment);

        back();
        page = openRow(R.string.alarm_clock);
        RecyclerView list = page.getView().findViewById(R.id.recyclerview);
        String shown = String.format("06:45 %s %s %s %s %s", main.getString(R.string.report_mon),
                main.getString(R.string.report_tue), main.getString(R.string.report_wed),
                main.getString(R.string.report_thu), main.getString(R.string.report_fri));
        View alarm = row(list, shown);
        assertNotNull(alarm);

        // Opened again, the alarm can be deleted (after a confirmation).
        Host.click(alarm);
        Host.click(find(top().getView(), main.getString(R.string.del)));
        answerDialog(null, R.string.confirm);
        Host.waitUntil(() -> alarms().isEmpty());
        Host.waitUntil(() -> top() instanceof AlarmClockFragment
                && find(top().getView(), shown) == null);
    }
}
