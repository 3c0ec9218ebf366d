package com.dornezo.lagenio.account;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dornezo.lagenio.ServerTestBase;
import com.dornezo.lagenio.ui.activity.BindDeviceActivity;
import com.dornezo.lagenio.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTestBase {

    @Test
    public void userWithoutWatchGoesOnToBinding() throws Exception {
        register("parent@example.com", "secret12");
        Activity screen = logIn("parent@example.com", "secret12");
        assertTrue(screen.toString(), screen instanceof BindDeviceActivity);
    }

    @Test
    public void userWithWatchReachesTheMainScreen() throws Exception {
        registerWithWatch("parent@example.com", "secret12", "1234567890");
        Activity screen = logIn("parent@example.com", "secret12");
        assertTrue(screen.toString(), screen instanceof MainActivity);
    }
}
