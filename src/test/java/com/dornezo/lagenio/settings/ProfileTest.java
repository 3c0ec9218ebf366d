package com.dornezo.lagenio.settings;

import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.fragment.BabyInfoFragment;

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
}
