package com.belretix.ui;

import android.app.Application;

import com.belretix.ui.activity.MyConversationActivity;
import com.belretix.ui.message.PostIMMessage;

import org.greenrobot.eventbus.EventBus;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.RongIMClient;

/**
 * Wires the IM kit into the app once RongIM.init has run: the kit's conversation screen is
 * MyConversationActivity, and every received message is posted on EventBus as a PostIMMessage.
 */
public class IMManager {
    private static final IMManager INSTANCE = new IMManager();

    private final RongIMClient.OnReceiveMessageListener receiveListener =
            (message, left, offline) -> EventBus.getDefault().post(new PostIMMessage(message, offline));

    public static IMManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity, MyConversationActivity.class);
        RongIMClient.getInstance().addOnReceiveMessageListener(receiveListener);
    }
}
