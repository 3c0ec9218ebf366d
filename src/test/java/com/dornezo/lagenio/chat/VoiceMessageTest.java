package com.dornezo.lagenio.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.fragment.ChatDeviceFragment;
import com.dornezo.lagenio.utils.CWConstant;
import com.wechat.utils.VoicePlayManager;
import com.wechat.utils.WeChatRecordManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import io.rong.imlib.RongIMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VoiceMessageTest extends ChatTestBase {

    @Test
    public void recordedVoiceIsSentShownAndPlays() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity chat = openChatRow(mainWithWatch("7"), 2);
        Host.click(chat.findViewById(R.id.chat_sound_iv));
        View button = chat.findViewById(R.id.btn_input_sound);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_audio_lin).getVisibility());

        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The host's microphone: Robolectric's recorder writes nothing, so the clip is put in place here.
        String path = WeChatRecordManager.getInstance(CWConstant.RECORD_DIR).getCurrentFilePath();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write("#!AMR\n-clip-".getBytes());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));

        Host.waitUntil(() -> shownTexts(chat).contains("|3\"|"));
        Host.waitUntil(() -> server.commands(IMEI).toString().contains("_03"));
        assertEquals(3, stored().get(0).getType());
        assertTrue(new File(stored().get(0).getUrl()).exists());
        File oss = new File(RuntimeEnvironment.getApplication().getCacheDir(), "oss");
        assertTrue(java.nio.file.Files.walk(oss.toPath()).anyMatch(p -> p.toString().contains("FFF" + IMEI) && p.toString().endsWith("_03.amr")));

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        RecyclerView list = chat.findViewById(R.id.recyclerview);
        Host.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.voice_layout));
        assertTrue(VoicePlayManager.getInstance().isPlaying());
        assertTrue(VoicePlayManager.getInstance().isCurrentUrl(path));
    }

    @Test
    public void chatTabSummaryShowsVoiceAsVoiceAndTextAsText() throws Exception {
        Activity main = mainWithWatch("7");
        String watch = "FFF" + IMEI, me = String.valueOf(uid());
        RongIMClient.getInstance().receiveMessage(systemMessage(71, 3, chatContent(10, watch, me, "06"), "voice"), false);
        Host.waitUntil(() -> stored().size() == 1);
        assertEquals("[Voice] 6\"", privateRowSummary(main));

        RongIMClient.getInstance().receiveMessage(systemMessage(71, 1, chatContent(5, watch, me, "see you at five"), "see you at five"), false);
        Host.waitUntil(() -> stored().size() == 2);
        assertEquals("see you at five", privateRowSummary(main));
    }

    /** The last-message line of the chat tab's private row, as the tab shows it on coming back to it. */
    private static String privateRowSummary(Activity main) throws Exception {
        ChatDeviceFragment tab = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatDeviceFragment && f.getView() != null) tab = (ChatDeviceFragment) f;
        }
        tab.refreshConversations();
        Host.idle();
        RecyclerView rows = tab.getView().findViewById(R.id.recyclerview);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return ((TextView) rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvContent)).getText().toString();
    }
}
