package com.dornezo.lagenio.chat;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.ui.fragment.DeviceMessageFragment;

import io.rong.imlib.RongIMClient;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A notification of the watch's message, tapped, lands on the device message page. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTapTest extends ChatTestBase {

    @Test
    public void tappedWatchMessageOpensTheDeviceMessages() throws Exception {
        Activity main = mainWithWatch("7");
        RongIMClient.getInstance().receiveMessage(systemMessage(12, 1, "low battery", "Low battery"), false);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Host.waitUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        Intent tap = shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
        assertNotNull(tap);

        Host.follow(tap, main);
        Host.idle();
        assertTrue(((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentById(android.R.id.content) instanceof DeviceMessageFragment);
    }
}
