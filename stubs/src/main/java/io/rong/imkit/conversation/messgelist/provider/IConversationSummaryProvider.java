// Stand-in for RongCloud IMKit's IConversationSummaryProvider: the one-line summary of a message
// kind, as conversation lists and notifications show it.
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.text.Spannable;

import io.rong.imlib.model.MessageContent;

public interface IConversationSummaryProvider {
    boolean isSummaryType(MessageContent content);

    Spannable getSummarySpannable(Context context, MessageContent content);
}
