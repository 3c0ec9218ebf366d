package com.belretix.ui.adapter;

import androidx.fragment.app.Fragment;

import io.rong.imkit.conversation.MessageListAdapter;

/**
 * The app's message list for the IM conversation screen (ConversationFragmentEx).
 */
public class MessageListExAdapter extends MessageListAdapter {
    public MessageListExAdapter(Fragment fragment) {
        super(fragment);
    }
}
