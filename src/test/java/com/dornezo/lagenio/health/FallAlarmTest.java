package com.dornezo.lagenio.health;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.fragment.FallOffFragment;
import com.dornezo.lagenio.ui.fragment.FallReminderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FallAlarmTest extends HealthTestBase {

    /** Sets a watch setting over the server API before the app logs in. */
    private void preset(String path, String key, String value) throws Exception {
        String token = call("/user/login", "username", "parent@example.com", "pwd", "secret12", "type", "1")
                .get("token").getAsString();
        call(path, "token", token, "imei", IMEI, key, value);
    }

    /** Opens the More tab and taps the row with this title (scrolling the list to it). */
    static void openMoreRow(Activity main, String title) throws Exception {
        Host.click(main.findViewById(R.id.navMore));
        Host.idle();
        RecyclerView list = null;
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.dornezo.lagenio.ui.fragment.MoreFragment) list = f.getView().findViewById(R.id.recyclerview);
        }
        for (int i = 0; i < list.getAdapter().getItemCount() && row(list, title) == null; i++) {
            list.scrollToPosition(i);
            Host.idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 320, 470);
        }
        Host.click(row(list, title));
    }

    private <T extends Fragment> Button switchOf(Activity main, Class<T> cls) {
        return page(main, cls).getView().findViewById(R.id.switchBtn);
    }

    @Test
    public void fallOffAlarmIsReadBackAndSwitched() throws Exception {
        registerWithHealthWatch();
        preset("/app/setFallOffPost", "type", "1");
        Activity main = openHealthTab();
        openMoreRow(main, main.getString(R.string.fall_off));
        Button button = switchOf(main, FallOffFragment.class);
        Host.waitUntil(() -> main.getString(R.string.close_status).contentEquals(button.getText()));
        Host.click(button);
        Host.waitUntil(() -> main.getString(R.string.open_status).contentEquals(button.getText()));
        assertEquals("0", callAsApp("/app/getFallOffPost").get("type").getAsString());
    }

    @Test
    public void fallReminderIsReadBackAndSwitched() throws Exception {
        registerWithHealthWatch();
        preset("/notify/fallStatusSet", "status", "1");
        Activity main = openHealthTab();
        openMoreRow(main, main.getString(R.string.fall_reminder));
        Button button = switchOf(main, FallReminderFragment.class);
        Host.waitUntil(() -> main.getString(R.string.close_status).contentEquals(button.getText()));
        Host.click(button);
        Host.waitUntil(() -> main.getString(R.string.open_status).contentEquals(button.getText()));
        assertEquals(0, callAsApp("/notify/getfallStatus").get("status").getAsInt());
    }
}
