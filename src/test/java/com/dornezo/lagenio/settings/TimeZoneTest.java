package com.dornezo.lagenio.settings;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.activity.MainActivity;
import com.dornezo.lagenio.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TimeZoneTest extends SettingsTestBase {

    private RecyclerView rows() throws Exception {
        Fragment page = openRow(R.string.device_settings);
        return page.getView().findViewById(R.id.recyclerview);
    }

    /** Turns the picker on screen to the option showing text and confirms. */
    private static void pick(String text) throws Exception {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker picker = (NumberPicker) first(root, NumberPicker.class);
        picker.setValue(java.util.Arrays.asList(picker.getDisplayedValues()).indexOf(text));
        Host.click(find(root, root.getContext().getString(R.string.confirm)));
    }

    private void waitStored(String field, String value) throws Exception {
        Host.waitUntil(() -> {
            try {
                return stored("/common/timeZoneGetPost", field).equals(value);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void theTimeZoneAndSummerTimeAreSentAndShownAfterReopening() throws Exception {
        // Watch model 7 is of device type 2, which has the time zone rows.
        register("parent@example.com", "secret12");
        String token = call("/user/login", "username", "parent@example.com", "pwd", "secret12", "type", "1")
                .get("token").getAsString();
        call("/watchAppUser/bindDevice", "token", token, "activeCode", IMEI, "name", "Kid", "remark", "Mom", "deviceType", "7");
        main = (MainActivity) logIn("parent@example.com", "secret12");

        // A watch that never had a zone is given the phone's own zone when the page opens.
        RecyclerView list = rows();
        waitStored("zone", String.valueOf(MainApplication.getInstance().getTimezoneOffsets().get(TimeUtils.getTimeZone())));

        Host.click(row(list, main.getString(R.string.baby_timezone)));
        pick("GMT+09:00");
        waitStored("zone", String.valueOf(48 + 9 * 4));
        Host.click(row(list, main.getString(R.string.baby_summer_zone)));
        pick(main.getString(R.string.yes));
        waitStored("summerzone", "1");

        back();
        Host.waitUntil(() -> top() == null);
        list = rows();
        Host.idle();
        assertNotNull(find(row(list, main.getString(R.string.baby_timezone)), "GMT+09:00"));
        assertNotNull(find(row(list, main.getString(R.string.baby_summer_zone)), main.getString(R.string.yes)));
    }
}
