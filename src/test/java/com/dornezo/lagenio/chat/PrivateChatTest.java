package com.dornezo.lagenio.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;


import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wechat.ui.WechatPrivateActivity;

import java.util.HashSet;
import java.util.Set;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest extends ChatTestBase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sendsTextAndEmojiToTheWatch() throws Exception {
        Activity chat = openChatRow(mainWithWatch("7"), 2);
        assertTrue(chat.toString(), chat instanceof WechatPrivateActivity);

        ((EditText) chat.findViewById(R.id.et_input_txt)).setText("hello watch");
        Host.click(chat.findViewById(R.id.btn_send_txt));
        Host.waitUntil(() -> shownTexts(chat).contains("hello watch"));
        assertTrue(server.commands(IMEI).toString(), server.commands(IMEI).toString().contains("hello watch"));

        // The panel, as the window lays it out, shows emo_0 to emo_24 at once, each its own picture.
        RecyclerView emojis = chat.findViewById(R.id.emoji_view);
        Host.click(chat.findViewById(R.id.add_more_map));
        assertEquals(View.VISIBLE, emojis.getVisibility());
        assertEquals(25, emojis.getAdapter().getItemCount());
        Set<Integer> pictures = new HashSet<>();
        for (int i = 0; i < 25; i++) {
            RecyclerView.ViewHolder cell = emojis.findViewHolderForAdapterPosition(i);
            assertTrue("emoji " + i + " not shown", cell != null && cell.itemView.getBottom() <= emojis.getHeight());
            pictures.add(shownColor(cell.itemView.findViewById(R.id.image_emoji)));
        }
        assertEquals(25, pictures.size());

        // Two different ones travel as their numbers and show as their own pictures.
        Host.click(emojis.findViewHolderForAdapterPosition(3).itemView);
        Host.waitUntil(() -> server.commands(IMEI).size() == 2 && stored().size() == 2);
        Host.click(emojis.findViewHolderForAdapterPosition(17).itemView);
        Host.waitUntil(() -> server.commands(IMEI).size() == 3 && stored().size() == 3);
        assertEquals(2, sent(1).get("msg_type").getAsInt());
        assertTrue(sent(1).toString(), sent(1).get("msg_content").getAsString().endsWith("_FFF" + IMEI + "_3"));
        assertEquals(2, sent(2).get("msg_type").getAsInt());
        assertTrue(sent(2).toString(), sent(2).get("msg_content").getAsString().endsWith("_FFF" + IMEI + "_17"));
        assertEquals(2, stored().get(1).getType());
        assertEquals(2, stored().get(2).getType());

        RecyclerView list = chat.findViewById(R.id.recyclerview);
        // Laid out on a phone-sized screen so that all three rows exist as views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        int first = shownColor(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_content));
        int second = shownColor(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image_content));
        assertEquals(resourceColor(R.mipmap.emo_3), first);
        assertEquals(resourceColor(R.mipmap.emo_17), second);
        assertNotEquals(first, second);
    }

    /** The request the app sent to the watch as its n-th command. */
    private JsonObject sent(int n) {
        String command = server.commands(IMEI).get(n);
        return JsonParser.parseString(command.substring(command.indexOf(' ') + 1)).getAsJsonObject();
    }

    @Test
    public void messagesLeftOnTheServerShowOnceUnderTheBarAboveTheInput() throws Exception {
        Activity main = mainWithWatch("7");
        String watch = "FFF" + IMEI, me = String.valueOf(uid());
        // Left by the watch while the app's chat was closed.
        server.putChat(IMEI, 1, chatContent(40, watch, me, "left while you were away"));
        server.putChat(IMEI, 3, chatContent(30, watch, me, "06"));
        server.putChat(IMEI, 2, chatContent(20, watch, me, "5"));
        server.putChat(IMEI, 1, chatContent(15, watch, "1", "for the family only"));
        // One the app also had live from the IM cloud, so it is stored here too.
        String live = chatContent(10, watch, me, "heard live too");
        server.putChat(IMEI, 1, live);
        RongIMClient.getInstance().receiveMessage(systemMessage(71, 1, live, "heard live too"), false);
        Host.waitUntil(() -> stored().size() == 1);

        Activity chat = openChatRow(main, 2);
        Host.waitUntil(() -> shownTexts(chat).contains("left while you were away"));
        ((EditText) chat.findViewById(R.id.et_input_txt)).setText("back now");
        Host.click(chat.findViewById(R.id.btn_send_txt));
        Host.waitUntil(() -> shownTexts(chat).contains("back now"));
        assertShownOnce(chat);

        assertLaidOut(chat);

        // Opened again: the stored rows and the server's list are the same messages.
        chat.finish();
        Activity again = openChatRow(main, 2);
        Host.idle();
        Thread.sleep(500);
        Host.idle();
        assertShownOnce(again);
    }

    private static void assertShownOnce(Activity chat) {
        String shown = shownTexts(chat);
        assertEquals(shown, 1, timesShown(chat, "left while you were away"));
        assertEquals(shown, 1, timesShown(chat, "6\""));
        assertEquals(shown, 1, timesShown(chat, "heard live too"));
        assertEquals(shown, 1, timesShown(chat, "back now"));
        assertFalse(shown, shown.contains("for the family only"));
        assertEquals(shown, 5, ((RecyclerView) chat.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void incomingMessageAppearsInTheOpenChat() throws Exception {
        Activity chat = openChatRow(mainWithWatch("7"), 2);
        Message message = systemMessage(71, 1, "240101120000_FFF" + IMEI + "_" + uid() + "_hi from the watch", "hi from the watch");
        RongIMClient.getInstance().receiveMessage(message, false);
        Host.waitUntil(() -> shownTexts(chat).contains("hi from the watch"));
    }
}
