package com.dornezo.lagenio.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.fragment.BabyInfoFragment;
import com.dornezo.lagenio.ui.fragment.CustomInputSecondFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends SettingsTestBase {

    /** More tab header, personal centre, the watch's profile. */
    private RecyclerView profile() throws Exception {
        RecyclerView centre = personalCentre().getView().findViewById(R.id.recyclerview);
        Host.click(row(centre, main.getString(R.string.baby_info)));
        Host.waitUntil(() -> top() instanceof BabyInfoFragment);
        return top().getView().findViewById(R.id.recyclerview);
    }

    @Test
    public void theNicknameIsChangedAndShownAfterReopening() throws Exception {
        start();
        Host.click(row(profile(), main.getString(R.string.baby_nickname)));
        Fragment input = top();
        ((EditText) input.getView().findViewById(R.id.etInput)).setText("Lina");
        Host.click(input.getView().findViewById(R.id.confirmBtn));
        Host.waitUntil(() -> {
            try {
                return watch("/watchinfo/getPost").toString().contains("\"nickname\":\"Lina\"");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        while (main.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            back();
        }
        assertNotNull(row(profile(), "Lina"));
    }

    @Test
    public void theWatchsNumberIsChangedInThePersonalCentre() throws Exception {
        start();
        Host.click(row(personalCentre().getView().findViewById(R.id.recyclerview), main.getString(R.string.phone_number)));
        answerDialog(null, R.string.confirm);
        Fragment input = top();
        ((EditText) input.getView().findViewById(R.id.etInput)).setText("13900000001");
        Host.click(input.getView().findViewById(R.id.confirmBtn));
        Host.waitUntil(() -> !(top() instanceof CustomInputSecondFragment));
        assertEquals("13900000001", stored("/watchinfo/getPost", "phone"));
        assertNotNull(row(top().getView().findViewById(R.id.recyclerview), "13900000001"));
    }
}
