// Stand-in for RongCloud IMLib's RongIMClient: no cloud. connect() answers from the token it is
// given (user id = the token up to its first '@', the whole token otherwise; an empty token fails),
// messages are kept in memory per conversation (history, unread counts, clearing), and a message
// handed in through receiveMessage() reaches every registered receive listener.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class RongIMClient {
    private static final String TAG = "RongIMClient";
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static String naviServer;
    private static String fileServer;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnReceiveMessageListener> receiveListeners = new CopyOnWriteArrayList<>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, List<Message>> messages = new LinkedHashMap<>();
    private String appKey;
    private String pushLanguageCode;
    private String currentUserId;
    private int nextMessageId = 1;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Only stored: there is no server to reach. */
    public static void setServerInfo(String naviServer, String fileServer) {
        RongIMClient.naviServer = naviServer;
        RongIMClient.fileServer = fileServer;
    }

    public static void init(String appKey) {
        INSTANCE.appKey = appKey;
    }

    public static void connect(final String token, final ConnectCallback callback) {
        INSTANCE.doConnect(token, callback);
    }

    private void doConnect(final String token, final ConnectCallback callback) {
        final String userId;
        if (TextUtils.isEmpty(token) || "0".equals(token)) {
            userId = null;
        } else {
            int at = token.indexOf('@');
            userId = at > 0 ? token.substring(0, at) : token;
        }
        synchronized (this) {
            status = userId == null ? ConnectionStatusListener.ConnectionStatus.UNCONNECTED
                    : ConnectionStatusListener.ConnectionStatus.CONNECTING;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (userId == null) {
                    Log.i(TAG, "connect refused: empty token");
                    if (callback != null) callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
                    return;
                }
                synchronized (RongIMClient.this) {
                    currentUserId = userId;
                    status = ConnectionStatusListener.ConnectionStatus.CONNECTED;
                }
                if (callback != null) {
                    callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                    callback.onSuccess(userId);
                }
            }
        });
    }

    public synchronized void logout() {
        status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
        currentUserId = null;
    }

    public synchronized ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    public void addOnReceiveMessageListener(OnReceiveMessageListener listener) {
        if (listener != null && !receiveListeners.contains(listener)) receiveListeners.add(listener);
    }

    public void removeOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListeners.remove(listener);
    }

    /**
     * Hands a message in, as the cloud would deliver it: it is stored in its conversation (unread
     * unless the current user sent it) and every registered receive listener is told.
     */
    public void receiveMessage(Message message, boolean offline) {
        store(message, message.getSenderUserId() == null || !message.getSenderUserId().equals(getCurrentUserId()));
        for (OnReceiveMessageListener listener : receiveListeners) {
            listener.onReceived(message, 0, offline);
        }
    }

    /** Stores an outgoing message in its conversation; there is no peer to deliver it to. */
    public void sendMessage(Message message, ResultCallback<Message> callback) {
        if (message.getSenderUserId() == null) message.setSenderUserId(getCurrentUserId());
        store(message, false);
        if (callback != null) callback.onSuccess(message);
    }

    private synchronized void store(Message message, boolean unread) {
        if (message.getSentTime() == 0) message.setSentTime(System.currentTimeMillis());
        message.setMessageId(nextMessageId++);
        String key = key(message.getConversationType(), message.getTargetId());
        Conversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new Conversation(message.getConversationType(), message.getTargetId());
            conversations.put(key, conversation);
            messages.put(key, new ArrayList<Message>());
        }
        messages.get(key).add(message);
        conversation.setLatestMessage(message);
        if (unread) conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
    }

    /** Up to count messages older than oldestMessageId (-1: the newest), newest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        List<Message> result = new ArrayList<>();
        synchronized (this) {
            List<Message> list = messages.get(key(type, targetId));
            if (list != null) {
                for (int i = list.size() - 1; i >= 0 && result.size() < count; i--) {
                    Message m = list.get(i);
                    if (oldestMessageId < 0 || m.getMessageId() < oldestMessageId) result.add(m);
                }
            }
        }
        if (callback != null) callback.onSuccess(result);
    }

    /** Conversations of the given types (all types when none given), latest activity first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        List<Conversation> result = new ArrayList<>();
        synchronized (this) {
            List<Conversation.ConversationType> wanted = types == null || types.length == 0 ? null : Arrays.asList(types);
            for (Conversation c : conversations.values()) {
                if (wanted == null || wanted.contains(c.getConversationType())) result.add(c);
            }
        }
        Collections.sort(result, (a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        if (callback != null) callback.onSuccess(result);
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        int count;
        synchronized (this) {
            Conversation c = conversations.get(key(type, targetId));
            count = c == null ? 0 : c.getUnreadMessageCount();
        }
        if (callback != null) callback.onSuccess(count);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            Conversation c = conversations.get(key(type, targetId));
            if (c != null) c.setUnreadMessageCount(0);
        }
        if (callback != null) callback.onSuccess(true);
    }

    /** Removes every message of the conversation; the conversation itself stays, empty and read. */
    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            String key = key(type, targetId);
            List<Message> list = messages.get(key);
            if (list != null) list.clear();
            Conversation c = conversations.get(key);
            if (c != null) {
                c.setLatestMessage(null);
                c.setUnreadMessageCount(0);
            }
        }
        if (callback != null) callback.onSuccess(true);
    }

    /** Removes the conversations (and their messages) of the given types. */
    public void clearConversations(ResultCallback callback, Conversation.ConversationType... types) {
        synchronized (this) {
            List<Conversation.ConversationType> wanted = Arrays.asList(types);
            Iterator<Map.Entry<String, Conversation>> it = conversations.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Conversation> e = it.next();
                if (wanted.contains(e.getValue().getConversationType())) {
                    messages.remove(e.getKey());
                    it.remove();
                }
            }
        }
        if (callback != null) callback.onSuccess(true);
    }

    /** Only stored: push is a cloud matter. */
    public void setPushLanguageCode(String code, OperationCallback callback) {
        pushLanguageCode = code;
        if (callback != null) callback.onSuccess();
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    public interface OnReceiveMessageListener {
        void onReceived(Message message, int left, boolean offline);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, UNCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus code);
    }

    public enum ErrorCode {
        UNKNOWN(-1, "unknown error"), RC_NET_UNAVAILABLE(30002, "network unavailable");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT, RC_CONN_TOKEN_EXPIRE
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS, DATABASE_OPEN_ERROR
    }

    public enum PushLanguage {
        EN_US, ZH_CN
    }
}
