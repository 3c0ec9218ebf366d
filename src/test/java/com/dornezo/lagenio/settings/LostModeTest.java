package com.dornezo.lagenio.settings;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LostModeTest extends SettingsTestBase {

    private TextView openButton() throws Exception {
        Fragment page = openRow(R.string.device_report_loss_title);
        return page.getView().findViewById(R.id.switchBtn);
    }

    @Test
    public void lostModeIsSetWithAPasswordAndShownAfterReopening() throws Exception {
        start();
        TextView button = openButton();
        Host.click(button);
        answerDialog("654321", R.string.confirm);
        Host.waitUntil(() -> {
            try {
                return stored("/controllerDevice/getLostPasswordPost", "password").equals("654321#1");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        back();
        TextView again = openButton();
        Host.waitUntil(() -> main.getString(R.string.close_status).equals(again.getText().toString()));

        // Turning it off again is confirmed first; the watch is then told it was found.
        Host.click(again);
        answerDialog(null, R.string.confirm);
        Host.waitUntil(() -> main.getString(R.string.open_status).equals(again.getText().toString()));
        assertEquals("#0", stored("/controllerDevice/getLostPasswordPost", "password"));
    }

    @Test
    public void theTooSimplePasswordIsRefused() throws Exception {
        start();
        TextView button = openButton();
        Host.click(button);
        answerDialog("123456", R.string.confirm);
        assertEquals(main.getString(R.string.input_report_loss_pwd_simple_prompt), ShadowToast.getTextOfLatestToast());
        assertEquals(main.getString(R.string.open_status), button.getText().toString());
        assertEquals("", stored("/controllerDevice/getLostPasswordPost", "password"));
    }
}
