package com.dornezo.lagenio.chat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dbflow5.config.FlowManager;
import com.dbflow5.query.SQLite;
import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ServerTestBase;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.ui.fragment.ChatDeviceFragment;
import com.google.gson.JsonObject;
import com.wechat.dbflow.WeChatMsgModel;

import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** Chat jobs: a user with a watch of the given device type, the chat tab, the chat's rows. */
public abstract class ChatTestBase extends ServerTestBase {

    static final String IMEI = "8600000001";

    /** Registers, binds a watch of this device model (7 chats through the Wechat screens) and logs in; returns the main screen. */
    protected Activity mainWithWatch(String deviceType) throws Exception {
        register("p@example.com", "secret12");
        String token = call("/user/login", "username", "p@example.com", "pwd", "secret12", "type", "1")
                .get("token").getAsString();
        assertEquals(0, call("/watchAppUser/bindDevice", "token", token, "activeCode", IMEI,
                "name", "Kid", "remark", "Mom", "deviceType", deviceType).get("code").getAsInt());
        return logIn("p@example.com", "secret12");
    }

    /** Taps a row of the chat tab: 1 is the family group, 2 the private chat. */
    static Activity openChatRow(Activity main, int position) throws Exception {
        ChatDeviceFragment chat = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatDeviceFragment && f.getView() != null) chat = (ChatDeviceFragment) f;
        }
        RecyclerView list = chat.getView().findViewById(R.id.recyclerview);
        Host.idle();
        Host.click(list.findViewHolderForAdapterPosition(position).itemView);
        return Host.follow(null, main);
    }

    /** The visible texts of the chat's message list. */
    static String shownTexts(Activity chat) {
        StringBuilder sb = new StringBuilder();
        RecyclerView list = chat.findViewById(R.id.recyclerview);
        // Lays the list out on a phone-sized screen so its rows exist as views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        collect(list, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    static List<WeChatMsgModel> stored() {
        return SQLite.select().from(WeChatMsgModel.class).where(com.wechat.dbflow.WeChatMsgModel_Table.imei.i(IMEI)).queryList(FlowManager.getDatabase(AppDataBase.class));
    }

    /** A live system message from the watch, as the IM cloud hands it over. */
    static Message systemMessage(int type, int msgType, String msg, String text) {
        JsonObject payload = new JsonObject();
        payload.addProperty("type", type);
        payload.addProperty("imei", IMEI);
        payload.addProperty("msg_type", msgType);
        payload.addProperty("msg", msg);
        payload.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        TextMessage content = TextMessage.obtain(text);
        content.setExtra(payload.toString());
        Message message = Message.obtain("system", Conversation.ConversationType.SYSTEM, content);
        message.setSentTime(System.currentTimeMillis());
        return message;
    }
}
