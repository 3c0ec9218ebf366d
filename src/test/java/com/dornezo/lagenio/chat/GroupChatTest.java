package com.dornezo.lagenio.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belretix.ui.activity.TitleBaseActivity;
import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ui.activity.ChatGroupMemberActivity;
import com.dornezo.lagenio.ui.fragment.ChatGroupMemberFragment;
import com.wechat.ui.WechatGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupChatTest extends ChatTestBase {

    @Test
    public void familyGroupSendsListsMembersAndClears() throws Exception {
        Activity group = openChatRow(mainWithWatch("7"), 1);
        assertTrue(group.toString(), group instanceof WechatGroupActivity);

        ((EditText) group.findViewById(R.id.et_input_txt)).setText("hello family");
        Host.click(group.findViewById(R.id.btn_send_txt));
        Host.waitUntil(() -> shownTexts(group).contains("hello family"));
        assertTrue(server.commands(IMEI).toString(), server.commands(IMEI).get(0).startsWith("appSendGroupMsg"));
        Host.waitUntil(() -> stored().size() == 1);
        assertEquals("1", stored().get(0).getReceive_id());

        Host.click(((TitleBaseActivity) group).getTitleBar().getBtnRight());
        Activity members = Host.follow(null, group);
        assertTrue(members.toString(), members instanceof ChatGroupMemberActivity);
        ChatGroupMemberFragment page = null;
        for (androidx.fragment.app.Fragment f : ((FragmentActivity) members).getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatGroupMemberFragment) page = (ChatGroupMemberFragment) f;
        }
        String shown = shownTexts(page.getActivity());
        assertTrue(shown, shown.contains(members.getString(R.string.chat_group_member_add)));

        Host.click(page.getView().findViewById(R.id.clearBtn));
        Host.click(Host.dialogButton(R.string.confirm));
        Host.waitUntil(() -> stored().isEmpty());
    }

    @Test
    public void familyMessagesLeftOnTheServerShowOnceUnderTheBarAboveTheInput() throws Exception {
        Activity main = mainWithWatch("7");
        String watch = "FFF" + IMEI;
        server.putChat(IMEI, 1, chatContent(40, watch, "1", "at school now"));
        server.putChat(IMEI, 3, chatContent(30, watch, "1", "04"));
        server.putChat(IMEI, 1, chatContent(20, watch, "1", "pick me up at four"));
        server.putChat(IMEI, 1, chatContent(10, watch, String.valueOf(uid()), "just for you"));

        Activity group = openChatRow(main, 1);
        Host.waitUntil(() -> shownTexts(group).contains("pick me up at four"));
        ((EditText) group.findViewById(R.id.et_input_txt)).setText("on my way");
        Host.click(group.findViewById(R.id.btn_send_txt));
        Host.waitUntil(() -> shownTexts(group).contains("on my way"));
        assertShownOnce(group);

        assertLaidOut(group);

        group.finish();
        Activity again = openChatRow(main, 1);
        Host.idle();
        Thread.sleep(500);
        Host.idle();
        assertShownOnce(again);
    }

    private static void assertShownOnce(Activity group) {
        String shown = shownTexts(group);
        assertEquals(shown, 1, timesShown(group, "at school now"));
        assertEquals(shown, 1, timesShown(group, "4\""));
        assertEquals(shown, 1, timesShown(group, "pick me up at four"));
        assertEquals(shown, 1, timesShown(group, "on my way"));
        assertFalse(shown, shown.contains("just for you"));
        assertEquals(shown, 4, ((RecyclerView) group.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }
}
