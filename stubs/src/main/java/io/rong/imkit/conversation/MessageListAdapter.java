// Stand-in for RongCloud IMKit's MessageListAdapter: the conversation's message list, one row per
// message showing its summary text, received messages on the left and own ones on the right.
package io.rong.imkit.conversation;

import android.text.Spannable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.messgelist.provider.IConversationSummaryProvider;
import io.rong.imkit.model.UiMessage;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> {
    protected final Fragment fragment;
    private final List<UiMessage> data = new ArrayList<>();

    public MessageListAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setDataCollection(List<UiMessage> messages) {
        data.clear();
        data.addAll(messages);
        notifyDataSetChanged();
    }

    public void add(UiMessage message) {
        data.add(message);
        notifyItemInserted(data.size() - 1);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setPadding(24, 12, 24, 12);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UiMessage message = data.get(position);
        IConversationSummaryProvider provider = RongConfigCenter.conversationConfig().getMessageListProvider().getProvider(message);
        Spannable summary = provider == null ? null : provider.getSummarySpannable(holder.textView.getContext(), message.getMessage().getContent());
        holder.textView.setText(summary == null ? "" : summary);
        String sender = message.getMessage().getSenderUserId();
        boolean own = sender != null && sender.equals(RongIM.getInstance().getCurrentUserId());
        holder.textView.setGravity(own ? Gravity.END : Gravity.START);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
