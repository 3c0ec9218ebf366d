// Stand-in for RongCloud IMKit's ConversationConfig: holds the message provider registry.
package io.rong.imkit.config;

import io.rong.imkit.conversation.messgelist.provider.ProviderManager;

public class ConversationConfig {
    private final ProviderManager messageListProvider = new ProviderManager();

    public ProviderManager getMessageListProvider() {
        return messageListProvider;
    }
}
