package com.dornezo.lagenio.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.activity.NotificationActivity;
import com.evdedex.activity.fragment.JoinChannelVideo;

import io.agora.rtc2.RtcEngine;
import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushNotificationMessage;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Calls from the watch: system message 104 (msg_type 1 video, 3 voice) names the channel. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest extends ChatTestBase {

    static JoinChannelVideo callPage(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof JoinChannelVideo && f.isAdded() && !f.isRemoving()) return (JoinChannelVideo) f;
        }
        return null;
    }

    private Activity incomingCall(int msgType, String channel) throws Exception {
        Activity main = mainWithWatch("7");
        RongIMClient.getInstance().receiveMessage(systemMessage(104, msgType, channel, "call"), false);
        Host.idle();
        assertNotNull(callPage(main));
        return main;
    }

    @Test
    public void incomingVideoCallIsAnsweredTimedAndHungUp() throws Exception {
        Activity main = incomingCall(1, "chan-video");
        JoinChannelVideo page = callPage(main);
        assertEquals(main.getString(R.string.rc_voip_video_call_inviting),
                ((TextView) page.getView().findViewById(R.id.remote_network_quality)).getText().toString());

        Host.click(page.getView().findViewById(R.id.rl_call_answer_btn));
        Host.waitUntil(() -> server.commands(IMEI).toString().contains("reponseDevice"));
        assertTrue(server.commands(IMEI).get(0), server.commands(IMEI).get(0).contains("\"result\":1"));
        assertEquals("chan-video", RtcEngine.getInstance().getChannel());

        RtcEngine.getInstance().remoteUserJoined(2001);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        String time = ((TextView) page.getView().findViewById(R.id.call_time)).getText().toString();
        assertTrue(time, time.matches(".*00:0[2-4].*"));

        Host.click(page.getView().findViewById(R.id.rc_voip_call_hang_up));
        assertNull(callPage(main));
        Host.waitUntil(() -> server.commands(IMEI).size() == 2);
        assertTrue(server.commands(IMEI).get(1), server.commands(IMEI).get(1).contains("\"result\":4"));
    }

    @Test
    public void unansweredVoiceCallClosesAfter45Seconds() throws Exception {
        Activity main = incomingCall(3, "chan-voice");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(44));
        assertNotNull(callPage(main));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Host.idle();
        assertNull(callPage(main));
        assertTrue(ShadowToast.showedToast(main.getString(R.string.rc_voip_mo_no_response)));
        // never joined: the watch is told the call was not taken (0), not that it ended (4)
        Host.waitUntil(() -> !server.commands(IMEI).isEmpty());
        assertTrue(server.commands(IMEI).get(0), server.commands(IMEI).get(0).contains("\"result\":0"));
    }

    @Test
    public void ringingCallClosedWithBackIsReportedAsNotTaken() throws Exception {
        Activity main = incomingCall(1, "chan-back");
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.idle();
        assertNull(callPage(main));
        Host.waitUntil(() -> !server.commands(IMEI).isEmpty());
        assertTrue(server.commands(IMEI).get(0), server.commands(IMEI).get(0).contains("\"result\":0"));
    }

    @Test
    public void answerThatGetsNoReplyEndsTheCallOnceWithOneToast() throws Exception {
        Activity main = incomingCall(1, "chan-lost");
        server.stop();
        ShadowToast.reset();
        Host.click(callPage(main).getView().findViewById(R.id.rl_call_answer_btn));
        Host.waitUntil(() -> callPage(main) == null);
        Host.idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast(main.getString(R.string.request_unkonow_prompt)));
        assertFalse(main.isFinishing());
    }

    @Test
    public void callTappedInAPushNotificationOpensTheCallPage() throws Exception {
        Activity main = mainWithWatch("7");
        // The push service (a cloud part) starts NotificationActivity with the pushed payload when the user taps it.
        String payload = ((TextMessage) systemMessage(104, 1, "chan-push", "call").getContent()).getExtra();
        Host.follow(new Intent(main, NotificationActivity.class)
                .putExtra("push", new PushNotificationMessage(RongPushClient.ConversationType.SYSTEM, payload)), main);
        assertNotNull(callPage(main));
        assertEquals(main.getString(R.string.rc_voip_video_call_inviting),
                ((TextView) callPage(main).getView().findViewById(R.id.remote_network_quality)).getText().toString());
    }
}
