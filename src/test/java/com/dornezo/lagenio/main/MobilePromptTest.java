package com.dornezo.lagenio.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ServerTestBase;
import com.dornezo.lagenio.ui.fragment.CustomInputSecondFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MobilePromptTest extends ServerTestBase {

    private String phone() {
        try {
            String token = call("/user/login", "username", "parent@example.com", "pwd", "secret12", "type", "1").get("token").getAsString();
            return String.valueOf(call("/user/getUserNamePhone", "token", token).get("phone"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void anAccountWithoutANumberIsAskedForOne() throws Exception {
        registerWithoutPhone("parent@example.com", "secret12");
        String token = call("/user/login", "username", "parent@example.com", "pwd", "secret12", "type", "1").get("token").getAsString();
        call("/watchAppUser/bindDevice", "token", token, "activeCode", "1234567890", "name", "Kid", "remark", "Mom", "deviceType", "1");
        FragmentActivity main = (FragmentActivity) logIn("parent@example.com", "secret12");
        String prompt = main.getString(R.string.change_user_mobile_prompt);
        // The account is fetched a moment after the main screen opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Host.waitUntil(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && MainScreenTest.shows(d.getWindow().getDecorView(), prompt)));
        Host.click(Host.dialogButton(R.string.confirm));
        Fragment input = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CustomInputSecondFragment) input = f;
        }
        ((EditText) input.getView().findViewById(R.id.etInput)).setText("13911112222");
        Host.click(input.getView().findViewById(R.id.confirmBtn));
        Host.waitUntil(() -> phone().equals("\"13911112222\""));
    }
}
