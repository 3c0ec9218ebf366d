// Stand-in for RongCloud IMKit's message provider registry: finds the summary provider of a
// message's kind (text: its text; voice: "[Voice] N\""; other kinds: none).
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.model.UiMessage;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class ProviderManager {
    private final List<IConversationSummaryProvider> providers = new ArrayList<>();

    public ProviderManager() {
        providers.add(new IConversationSummaryProvider() {
            @Override
            public boolean isSummaryType(MessageContent content) {
                return content instanceof TextMessage;
            }

            @Override
            public Spannable getSummarySpannable(Context context, MessageContent content) {
                String text = ((TextMessage) content).getContent();
                return new SpannableString(text == null ? "" : text);
            }
        });
        providers.add(new IConversationSummaryProvider() {
            @Override
            public boolean isSummaryType(MessageContent content) {
                return content instanceof VoiceMessage;
            }

            @Override
            public Spannable getSummarySpannable(Context context, MessageContent content) {
                return new SpannableString("[Voice] " + ((VoiceMessage) content).getDuration() + "\"");
            }
        });
    }

    public IConversationSummaryProvider getProvider(UiMessage uiMessage) {
        MessageContent content = uiMessage.getMessage() == null ? null : uiMessage.getMessage().getContent();
        for (IConversationSummaryProvider provider : providers) {
            if (provider.isSummaryType(content)) return provider;
        }
        return null;
    }
}
