package com.dornezo.lagenio.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ServerTestBase;
import com.dornezo.lagenio.ui.activity.LoginActivity;
import com.dornezo.lagenio.utils.SettingSPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bind screen's account links, for a user without a watch. */
@RunWith(RobolectricTestRunner.class)
public class BindScreenAccountTest extends ServerTestBase {

    @Test
    public void switchingAccountEndsTheSessionOnTheLoginScreen() throws Exception {
        register("parent@example.com", "secret12");
        Activity bind = logIn("parent@example.com", "secret12");
        Host.click(bind.findViewById(R.id.tvSwitchAccount));
        assertTrue(Host.follow(null, bind) instanceof LoginActivity);
        assertEquals(-1L, SettingSPUtils.getInstance().getLong("u_id", 0L));
    }

    @Test
    public void aRemovedAccountIsGoneFromTheServer() throws Exception {
        register("parent@example.com", "secret12");
        Activity bind = logIn("parent@example.com", "secret12");
        Host.click(bind.findViewById(R.id.tvRemoveAccount));
        Host.click(Host.dialogButton(R.string.confirm));
        Host.waitUntil(() -> Host.startedActivity() != null);
        assertTrue(Host.follow(null, bind) instanceof LoginActivity);
        assertEquals("", SettingSPUtils.getInstance().getString("username", "?"));
        assertTrue(call("/user/login", "username", "parent@example.com", "pwd", "secret12", "type", "1").get("code").getAsInt() != 0);
    }
}
