package com.belretix.ui.message;

import io.rong.imlib.model.Message;

/**
 * EventBus event for one IM message received by the IM client; offline marks a message that was
 * waiting on the server while the app was not connected.
 */
public class PostIMMessage {
    private final Message message;
    private final boolean offline;

    public PostIMMessage(Message message, boolean offline) {
        this.message = message;
        this.offline = offline;
    }

    public Message getMessage() {
        return message;
    }

    public boolean isOffline() {
        return offline;
    }

    /** Live messages are acted on; offline ones are only history. */
    public boolean shouldHandle() {
        return !offline;
    }
}
