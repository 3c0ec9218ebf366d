package com.dornezo.lagenio.settings;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pages with one on/off button: the flag goes to the watch's settings on the server and comes back. */
@RunWith(RobolectricTestRunner.class)
public class SwitchPagesTest extends SettingsTestBase {

    /** Taps the page's button, which offers action (open_status or close_status). */
    private void tap(int row, int action) throws Exception {
        Fragment page = openRow(row);
        TextView button = page.getView().findViewById(R.id.switchBtn);
        assertEquals(main.getString(action), button.getText().toString());
        Host.click(button);
    }

    /** After reopening, the button offers action again the other way round. */
    private void reopenOffers(int row, int action) throws Exception {
        back();
        Fragment page = openRow(row);
        TextView button = page.getView().findViewById(R.id.switchBtn);
        Host.waitUntil(() -> main.getString(action).equals(button.getText().toString()));
    }

    @Test
    public void refuseStrangers() throws Exception {
        start();
        tap(R.string.refuse_strangers, R.string.open_status);
        Host.waitUntil(() -> field("other", 2).equals("1"));
        reopenOffers(R.string.refuse_strangers, R.string.close_status);
    }

    @Test
    public void reservedElectric() throws Exception {
        start();
        tap(R.string.reserved_electric, R.string.open_status);
        Host.waitUntil(() -> field("other", 4).endsWith("|1"));
        reopenOffers(R.string.reserved_electric, R.string.close_status);
    }

    @Test
    public void timeSwitch() throws Exception {
        start();
        // The watch switches itself on and off by default; the user turns that off.
        tap(R.string.time_switch, R.string.close_status);
        Host.waitUntil(() -> field("other", 3).endsWith("|0"));
        reopenOffers(R.string.time_switch, R.string.open_status);
    }

    @Test
    public void automaticAnswer() throws Exception {
        start();
        tap(R.string.automatic_connection, R.string.open_status);
        Host.waitUntil(() -> field("answer", 0).equals("1"));
        reopenOffers(R.string.automatic_connection, R.string.close_status);
    }

    /** Field i of the comma list the server keeps under kind ("other" or "answer"). */
    private String field(String kind, int i) {
        try {
            String value = kind.equals("other") ? stored("/app/getOtherPost", "other")
                    : stored("/app/getAutomaticAnsweringPost", "type");
            String[] fields = value.split(",");
            return fields.length > i ? fields[i] : "";
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
