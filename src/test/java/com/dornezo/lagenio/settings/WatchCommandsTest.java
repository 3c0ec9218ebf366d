package com.dornezo.lagenio.settings;

import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Commands sent to the watch: voice monitor from the More tab, restart from the device settings. */
@RunWith(RobolectricTestRunner.class)
public class WatchCommandsTest extends SettingsTestBase {

    private void waitForCommand(String prefix, String part) throws Exception {
        Host.waitUntil(() -> server.commands(IMEI).stream().anyMatch(c -> c.startsWith(prefix) && c.contains(part)));
        Host.waitUntil(() -> main.getString(R.string.send_success_prompt).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void voiceMonitorAsksTheWatchToCallTheNumberBack() throws Exception {
        start();
        openRow(R.string.voice_monitor);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Without a number (the input takes 1 to 20 characters) the request can't be confirmed.
        assertFalse(find(dialog, main.getString(R.string.confirm)).isEnabled());
        answerDialog("13800138000", R.string.confirm);
        waitForCommand("moniotrPost", "\"phone\":\"13800138000\"");
    }

    @Test
    public void theWatchIsRestartedAfterConfirming() throws Exception {
        start();
        Fragment page = openRow(R.string.device_settings);
        Host.click(row(page.getView().findViewById(R.id.recyclerview), main.getString(R.string.remote_reboot)));
        answerDialog(null, R.string.confirm);
        waitForCommand("resetPost", IMEI);
    }
}
