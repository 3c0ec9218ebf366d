package com.dornezo.lagenio.settings;

import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BanClassesTest extends SettingsTestBase {

    private CompoundButton classSwitch() throws Exception {
        Fragment page = openRow(R.string.ban_classes);
        RecyclerView list = page.getView().findViewById(R.id.recyclerview);
        return row(list, main.getString(R.string.watch_ban)).findViewById(R.id.sbSwitch);
    }

    @Test
    public void classTimeIsSwitchedOnAndShownAfterReopening() throws Exception {
        start();
        Host.click(classSwitch());
        Host.waitUntil(() -> {
            try {
                return stored("/app/getDisabledInClassPost", "disabledInClass")
                        .equals("1|08:00-11:30,14:00-17:00,00:00-00:00|0111110");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        back();
        CompoundButton again = classSwitch();
        assertTrue(again.isChecked());
    }
}
