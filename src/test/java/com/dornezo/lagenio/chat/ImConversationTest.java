package com.dornezo.lagenio.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belretix.ui.activity.MyConversationActivity;
import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImConversationTest extends ChatTestBase {

    @Test
    public void modelOneWatchChatsOnTheImScreen() throws Exception {
        Activity conversation = openChatRow(mainWithWatch("1"), 2);
        assertTrue(conversation.toString(), conversation instanceof MyConversationActivity);
        // The same base layout as the Wechat screens: a bar-high title bar, the rest for the conversation.
        relayout(conversation);
        View bar = ((MyConversationActivity) conversation).getTitleBar();
        RecyclerView list = find(conversation.getWindow().getDecorView());
        String sizes = "bar " + bar.getHeight() + ", list " + list.getHeight();
        assertEquals(sizes, conversation.getResources().getDimensionPixelSize(R.dimen.seal_title_bar_height), bar.getHeight());
        assertTrue(sizes, list.getHeight() > bar.getHeight());

        Message message = Message.obtain(IMEI, Conversation.ConversationType.PRIVATE, TextMessage.obtain("hello from the IM cloud"));
        message.setSentTime(System.currentTimeMillis());
        RongIMClient.getInstance().receiveMessage(message, false);
        Host.waitUntil(() -> texts(conversation).contains("hello from the IM cloud"));
    }

    /** The texts of the conversation's message list, laid out on a phone-sized screen. */
    static String texts(Activity activity) {
        RecyclerView list = find(activity.getWindow().getDecorView());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        StringBuilder sb = new StringBuilder();
        collect(list, sb);
        return sb.toString();
    }

    private static RecyclerView find(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = find(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
