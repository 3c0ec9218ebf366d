package com.dornezo.lagenio.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belretix.ui.activity.TitleBaseActivity;
import com.dbflow5.config.FlowManager;
import com.dbflow5.query.SQLite;
import com.dornezo.lagenio.Host;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.ServerTestBase;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.ui.fragment.ChatDeviceFragment;
import com.google.gson.JsonObject;
import com.wechat.dbflow.WeChatMsgModel;

import java.text.SimpleDateFormat;
import java.util.Date;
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

    /** The current user's id, the other end of the watch's private chat. */
    static long uid() {
        return com.dornezo.lagenio.MainApplication.getInstance().getUserModel().getU_id();
    }

    /** A chat message's content as it travels: "yyMMddHHmmss_sendId_receiveId_body", this many minutes ago. */
    static String chatContent(int minutesAgo, String sendId, String receiveId, String body) {
        String time = new SimpleDateFormat("yyMMddHHmmss").format(new Date(System.currentTimeMillis() - minutesAgo * 60_000L));
        return time + "_" + sendId + "_" + receiveId + "_" + body;
    }

    /**
     * The chat screen as its window lays it out (Robolectric's 320x470 screen), not re-measured:
     * the title bar is bar-high and readable, the message list gets the height between it and the
     * input bar, and the input bar is inside the window.
     */
    static void assertLaidOut(Activity chat) throws InterruptedException {
        View window = chat.getWindow().getDecorView();
        relayout(chat);
        View bar = ((TitleBaseActivity) chat).getTitleBar();
        View list = chat.findViewById(R.id.recyclerview);
        View input = chat.findViewById(R.id.chatbottomView);
        String sizes = "window " + window.getHeight() + ", bar " + bar.getHeight() + ", list " + list.getHeight()
                + ", input " + input.getHeight();
        assertTrue("the message list gets no height: " + sizes, list.getHeight() > bar.getHeight());
        assertEquals(sizes, chat.getResources().getDimensionPixelSize(R.dimen.seal_title_bar_height), bar.getHeight());
        assertTrue(sizes, input.getHeight() > 0);
        int[] at = new int[2];
        input.getLocationInWindow(at);
        assertTrue(sizes + ", input at " + at[1], at[1] + input.getHeight() <= window.getHeight());
        int barColor = ((ColorDrawable) bar.getBackground()).getColor();
        int titleColor = ((TitleBaseActivity) chat).getTitleBar().getTvTitle().getCurrentTextColor();
        double contrast = (luminance(titleColor) + 0.05) / (luminance(barColor) + 0.05);
        assertTrue("title contrast " + contrast, contrast >= 4.5);
    }

    private static double luminance(int color) {
        double[] c = {Color.red(color), Color.green(color), Color.blue(color)};
        for (int i = 0; i < 3; i++) {
            c[i] /= 255;
            c[i] = c[i] <= 0.03928 ? c[i] / 12.92 : Math.pow((c[i] + 0.055) / 1.055, 2.4);
        }
        return 0.2126 * c[0] + 0.7152 * c[1] + 0.0722 * c[2];
    }

    /** Lays the whole screen out anew in its window's size, top down as the window does. */
    static void relayout(Activity activity) throws InterruptedException {
        Host.idle();
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth(), height = decor.getHeight();
        assertTrue("window " + width + "x" + height, width > 0 && height > 0);
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
    }

    /** The colour in the middle of the picture an image view shows (needs native graphics). */
    static int shownColor(ImageView view) {
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** The colour in the middle of an image resource (needs native graphics). */
    static int resourceColor(int resId) {
        Bitmap b = BitmapFactory.decodeResource(org.robolectric.RuntimeEnvironment.getApplication().getResources(), resId);
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** How many rows of the chat's message list show this text. */
    static int timesShown(Activity chat, String text) {
        String shown = "|" + shownTexts(chat);
        int n = 0;
        for (int i = shown.indexOf("|" + text + "|"); i >= 0; i = shown.indexOf("|" + text + "|", i + 1)) n++;
        return n;
    }

    /** The visible texts of the chat's message list. */
    static String shownTexts(Activity chat) {
        StringBuilder sb = new StringBuilder();
        RecyclerView list = chat.findViewById(R.id.recyclerview);
        // Lays the list out on a phone-sized screen so its rows exist as views, then puts it back
        // where and as big as the window had it.
        int left = list.getLeft(), top = list.getTop(), width = list.getWidth(), height = list.getHeight();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        collect(list, sb);
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(left, top, left + width, top + height);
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
