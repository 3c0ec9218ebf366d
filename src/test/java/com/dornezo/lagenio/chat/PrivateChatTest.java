package com.dornezo.lagenio.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;


import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.wechat.ui.WechatPrivateActivity;


import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest extends ChatTestBase {

    @Test
    public void sendsTextAndEmojiToTheWatch() throws Exception {
        Activity chat = openChatRow(mainWithWatch("7"), 2);
        assertTrue(chat.toString(), chat instanceof WechatPrivateActivity);

        ((EditText) chat.findViewById(R.id.et_input_txt)).setText("hello watch");
        Host.click(chat.findViewById(R.id.btn_send_txt));
        Host.waitUntil(() -> shownTexts(chat).contains("hello watch"));
        assertTrue(server.commands(IMEI).toString(), server.commands(IMEI).toString().contains("hello watch"));

        RecyclerView emojis = chat.findViewById(R.id.emoji_view);
        Host.click(chat.findViewById(R.id.add_more_iv));
        emojis.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        emojis.layout(0, 0, 1080, 800);
        Host.click(emojis.findViewHolderForAdapterPosition(0).itemView);
        Host.waitUntil(() -> server.commands(IMEI).size() == 2);
        Host.waitUntil(() -> stored().size() == 2);
        assertEquals(2, stored().get(1).getType());
    }

    @Test
    public void incomingMessageAppearsInTheOpenChat() throws Exception {
        Activity chat = openChatRow(mainWithWatch("7"), 2);
        long uid = com.dornezo.lagenio.MainApplication.getInstance().getUserModel().getU_id();
        Message message = systemMessage(71, 1, "240101120000_FFF" + IMEI + "_" + uid + "_hi from the watch", "hi from the watch");
        RongIMClient.getInstance().receiveMessage(message, false);
        Host.waitUntil(() -> shownTexts(chat).contains("hi from the watch"));
    }
}
