package com.dornezo.lagenio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dornezo.lagenio.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void newUserStartsOnTheLoginScreen() throws Exception {
        MainApplication app = MainApplication.getInstance();
        // The watch's time zone table is loaded at start: +05:45 is 48 + 23 quarter hours.
        assertEquals(Integer.valueOf(71), app.getTimezoneOffsets().get("GMT+05:45"));
        assertEquals("GMT-12:00", app.getTimezoneIds().get(0));

        Activity screen = Host.launch();
        assertTrue(screen instanceof LoginActivity);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.etUsername).getVisibility());
        assertTrue(screen.findViewById(R.id.etPwd).isShown());
        assertTrue(screen.findViewById(R.id.loginBtn).isShown());
    }
}
