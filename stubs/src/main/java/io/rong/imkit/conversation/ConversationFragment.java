// Stand-in for RongCloud IMKit's ConversationFragment: the chat screen of the conversation named by
// the host activity's extras (targetId, ConversationType). Shows the stored history, appends
// messages the IM stand-in receives for this conversation, and sends typed text through it.
package io.rong.imkit.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.model.UiMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
    private String targetId;
    private RecyclerView messageList;
    private RongExtension rongExtension;
    private MessageListAdapter adapter;

    private final RongIMClient.OnReceiveMessageListener receiveListener = (message, left, offline) -> mainHandler.post(() -> {
        if (adapter != null && message.getConversationType() == conversationType
                && targetId != null && targetId.equals(message.getTargetId())) {
            adapter.add(new UiMessage(message));
            messageList.scrollToPosition(adapter.getItemCount() - 1);
            RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
        }
    });

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intent intent = requireActivity().getIntent();
        targetId = intent.getStringExtra("targetId");
        String type = intent.getStringExtra("ConversationType");
        if (type != null) {
            conversationType = Conversation.ConversationType.valueOf(type.toUpperCase(Locale.US));
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        messageList = new RecyclerView(inflater.getContext());
        messageList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        rongExtension = new RongExtension(inflater.getContext(), this, conversationType, targetId, this::sendText);
        root.addView(rongExtension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = onResolveAdapter();
        messageList.setAdapter(adapter);
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, -1, 100, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                List<UiMessage> items = new ArrayList<>();
                for (int i = messages.size() - 1; i >= 0; i--) items.add(new UiMessage(messages.get(i)));
                adapter.setDataCollection(items);
                if (!items.isEmpty()) messageList.scrollToPosition(items.size() - 1);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
        RongIMClient.getInstance().addOnReceiveMessageListener(receiveListener);
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeOnReceiveMessageListener(receiveListener);
        super.onDestroyView();
    }

    private void sendText(String text) {
        Message message = Message.obtain(targetId, conversationType, TextMessage.obtain(text));
        RongIMClient.getInstance().sendMessage(message, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message sent) {
                adapter.add(new UiMessage(sent));
                messageList.scrollToPosition(adapter.getItemCount() - 1);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    public RongExtension getRongExtension() {
        return rongExtension;
    }

    protected MessageListAdapter onResolveAdapter() {
        return new MessageListAdapter(this);
    }
}
