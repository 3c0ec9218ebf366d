/*
 * Customizes the chat fragment in three places. onCreate sets the maximum voice message duration
 * to 15. onViewCreated makes lengthFilter the only filter on the extension's input box.
 * onResolveAdapter swaps in MessageListExAdapter for the message list. The filter uses
 * weightedLength to cap the input at a weight of 30.
 */
package com.belretix.ui.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belretix.ui.adapter.MessageListExAdapter;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imkit.conversation.MessageListAdapter;
import io.rong.imkit.conversation.extension.component.emoticon.AndroidEmoji;

public class ConversationFragmentEx extends ConversationFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RongIM.getInstance().setMaxVoiceDuration(15);
    }

    /**
     * 自定义过滤器过多字数时直接排除
     */
    InputFilter lengthFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if ((weightedLength(dest.toString()) + weightedLength(source.toString())) > 30) {
                if (weightedLength(dest.toString()) >= 30) {
                    return "";
                } else if (weightedLength(dest.toString()) == 0) {
                    // In an empty field, the first 15 characters are kept, which is a weight of 30
                    // when all of them are wide.
                    return source.toString().substring(0, 15);
                } else {
                    // When text is already present, an emoji that would exceed the cap is dropped
                    // whole.
                    if (AndroidEmoji.isEmoji(source.toString())) {
                        return "";
                    }
                    if (weightedLength(dest.toString()) % 2 == 0) {
                        return source.toString().substring(0, 15 - weightedLength(dest.toString()) / 2);
                    }
                    return source.toString().substring(0, 15 - (weightedLength(dest.toString()) / 2 + 1));
                }
            }
            return null;
        }
    };

    /**
     * 获取字符串长度 大于255的字符两个长度  其余字符一个长度
     */
    public static int weightedLength(String source) {
        int length = 0;
        for (int i = 0; i < source.length(); i++) {
            char ch = source.charAt(i);
            if (ch > 255) {
                length += 2;
            } else {
                length += 1;
            }
        }
        return length;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getRongExtension().getInputEditText().setFilters(new InputFilter[]{lengthFilter});
    }

    @Override
    protected MessageListAdapter onResolveAdapter() {
        return new MessageListExAdapter(this);
    }
}
