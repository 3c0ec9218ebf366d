package com.dornezo.lagenio.binding;

import static com.dornezo.lagenio.binding.BindByIdTest.openInputId;
import static com.dornezo.lagenio.binding.BindByIdTest.top;
import static com.dornezo.lagenio.binding.BindByIdTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ServerTestBase;
import com.dornezo.lagenio.ui.activity.MainActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdminApprovalTest extends ServerTestBase {

    private JsonArray devices(String mail) {
        try {
            String token = call("/user/login", "username", mail, "pwd", "secret12", "type", "1").get("token").getAsString();
            return call("/watchAppUser/getbindDeviceListPost", "token", token).getAsJsonArray("deviceList");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void secondUserWaitsForTheAdmin() throws Exception {
        registerWithWatch("admin@example.com", "secret12", "1234567890");
        register("dad@example.com", "secret12");
        Activity bind = openInputId(logIn("dad@example.com", "secret12"));
        BindByIdTest.apply(bind, "1234567890", "Dad");
        Host.waitUntil(() -> top(bind).getClass().getSimpleName().equals("WaitManagerConfirmFragment"));
        String token = call("/user/login", "username", "admin@example.com", "pwd", "secret12", "type", "1").get("token").getAsString();
        assertEquals(1, call("/watchAppUser/getAppMsgPost", "token", token).getAsJsonArray("msgList").size());
        assertEquals(0, devices("dad@example.com").size());
    }

    @Test
    public void okOnTheWaitPageFromMoreLeavesOneMainScreen() throws Exception {
        registerWithWatch("admin@example.com", "secret12", "1234567890");
        registerWithWatch("dad@example.com", "secret12", "2222222222");
        MainActivity main = (MainActivity) logIn("dad@example.com", "secret12");
        BindByIdTest.applyFromMore(main, "1234567890");
        Host.waitUntil(() -> top(main).getClass().getSimpleName().equals("WaitManagerConfirmFragment"));
        Host.click(view(main, R.id.confirmBtn));
        assertTrue(main.isFinishing());
        assertTrue(Host.follow(null, main) instanceof MainActivity);
    }

    @Test
    public void adminAgreesAndBothSeeTheWatch() throws Exception {
        registerWithWatch("admin@example.com", "secret12", "1234567890");
        register("dad@example.com", "secret12");
        String token = call("/user/login", "username", "dad@example.com", "pwd", "secret12", "type", "1").get("token").getAsString();
        assertEquals(27, call("/watchAppUser/bindDevice", "token", token, "activeCode", "1234567890",
                "name", "", "remark", "Dad", "deviceType", "1").get("code").getAsInt());
        Activity main = logIn("admin@example.com", "secret12");
        assertTrue(main instanceof MainActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Host.waitUntil(() -> Host.dialogButton(R.string.refuse) != null);
        Host.click(Host.dialogButton(R.string.confirm));
        Host.waitUntil(() -> devices("dad@example.com").size() == 1);
        assertEquals("1234567890", devices("admin@example.com").get(0).getAsJsonObject().get("imei").getAsString());
    }
}
