/*
 * Text helpers: a styled one-line summary of a chat message built from the messaging kit's summary
 * providers, a random lowercase alphanumeric string, and a substring test.
 */
package com.dornezo.lagenio.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.dornezo.lagenio.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.messgelist.provider.IConversationSummaryProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.VoiceMessage;

import java.util.Random;

public class StringUtils {
    /**
     * Returns an empty builder when there is no content, the content class lacks a MessageTag, no
     * provider matches, context is null, or the provider returns null. message itself must be
     * non-null.
     */
    public static SpannableStringBuilder buildMessageSummary(Context context, Message message) {
        MessageContent messageContent = message.getContent();
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (messageContent == null) {
            ssb.append("");
            return ssb;
        }

        Class mClass = messageContent.getClass();
        MessageTag tag = (MessageTag) mClass.getAnnotation(MessageTag.class);
        IConversationSummaryProvider provider = (IConversationSummaryProvider) RongConfigCenter.conversationConfig().getMessageListProvider().getProvider(new UiMessage(message));
        if (tag == null || provider == null) {
            ssb.append("");
        } else {
            Spannable spannable = null;
            // A null context leaves spannable null, which lets the voice branch below use context
            // without its own check.
            if (context != null) {
                spannable = provider.getSummarySpannable(context, messageContent);
            }
            String currentUserId = RongIM.getInstance().getCurrentUserId();
            if (spannable == null) {
                ssb.append("");
            } else {
                // An unheard voice message from another sender is tinted with rc_voice_color over
                // its full length. Own or already heard voice messages get the secondary text
                // colour. The span is set on the provider's spannable before it is appended.
                if (messageContent instanceof VoiceMessage) {
                    boolean isListened = message.getReceivedStatus().isListened();
                    if (!message.getSenderUserId().equals(currentUserId) && !isListened) {
                        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.rc_voice_color)), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.rc_text_color_secondary)), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                ssb.append(spannable);
            }
        }
        return ssb;
    }

    /**
     * Each character is drawn uniformly from 26 letters and 10 digits, using a new Random per
     * call. A length of 0 or below yields "".
     */
    public static String generateRandomString(int length) {
        final String allowedChars = "abcdefghijklmnopqrstuvwxyz0123456789";

        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            char randomChar = allowedChars.charAt(random.nextInt(allowedChars.length()));
            sb.append(randomChar);
        }

        return sb.toString();
    }

    /**
     * string must be non-null. An empty target always matches, since indexOf returns 0 for it.
     */
    public static boolean contains(String string, String target) {
        return string.indexOf(target) != -1;
    }
}
