package com.dornezo.lagenio.appsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.fragment.MessageNotifyFragment;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotifyTest extends AppSettingsPages {

    @Test
    public void notificationSwitchesAreSavedAndReadBack() throws Exception {
        Fragment settings = openAppSettings();
        clickRow(settings, "Message notifications");
        Fragment page = top();
        assertTrue(page.toString(), page instanceof MessageNotifyFragment);
        SwitchButton ringtone = page.getView().findViewById(R.id.sbRingtone);
        boolean was = ringtone.isChecked();
        Host.click(ringtone);
        String token = MainApplication.getInstance().getUserModel().getToken();
        Host.waitUntil(() -> status(token) == (was ? 0 : 1));

        ((XPageFragment) page).popToBack();
        Host.idle();
        clickRow(settings, "Message notifications");
        SwitchButton again = top().getView().findViewById(R.id.sbRingtone);
        assertEquals(!was, again.isChecked());
    }

    private int status(String token) {
        try {
            com.google.gson.JsonObject reply = call("/sys/getNotifyStatusPost", "token", token);
            return reply.has("phoneVoice") ? reply.get("phoneVoice").getAsInt() : -1;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
