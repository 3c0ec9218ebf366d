package com.dornezo.lagenio.settings;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.fragment.DeviceSettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest extends SettingsTestBase {

    private RecyclerView rows() throws Exception {
        Fragment page = openRow(R.string.device_settings);
        return page.getView().findViewById(R.id.recyclerview);
    }

    @Test
    public void theDialPadIsAllowedAndShownAfterReopening() throws Exception {
        start();
        Host.click(row(rows(), main.getString(R.string.dial_pad)));
        RecyclerView sub = top().getView().findViewById(R.id.recyclerview);
        Host.click(row(sub, main.getString(R.string.allow_watch_use)).findViewById(R.id.sbSwitch));
        Host.waitUntil(() -> {
            try {
                return stored("/app/getdialpadPost", "type").equals("1");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        back();
        Host.waitUntil(() -> top() instanceof DeviceSettingsFragment);
        back();
        Host.waitUntil(() -> top() == null);
        View dialPad = row(rows(), main.getString(R.string.dial_pad));
        assertNotNull(find(dialPad, main.getString(R.string.is_open)));
    }

    @Test
    public void theWatchIsSwitchedOffAfterConfirming() throws Exception {
        start();
        Host.click(row(rows(), main.getString(R.string.remote_shutdown)));
        answerDialog(null, R.string.confirm);
        Host.waitUntil(() -> server.commands(IMEI).stream().anyMatch(c -> c.startsWith("poweroffPost")));
    }
}
