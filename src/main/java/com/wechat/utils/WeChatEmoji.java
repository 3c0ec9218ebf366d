package com.wechat.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The watch chat's emoji set. Emoji n is the image mipmap/emo_n and travels as the text "n" (the
 * watch shows its own picture for the number). init collects every emo_n the app ships.
 */
public class WeChatEmoji {
    private static final int MAX_EMOJI = 99;
    private static final List<EmojiInfo> EMOJI_LIST = new ArrayList<>();
    private static final Map<Integer, EmojiInfo> EMOJI_MAP = new LinkedHashMap<>();

    public static class EmojiInfo {
        private final int resId;
        private final String str;

        EmojiInfo(int resId, String str) {
            this.resId = resId;
            this.str = str;
        }

        public int getResId() {
            return resId;
        }

        public String getStr() {
            return str;
        }
    }

    public static synchronized void init(Context context) {
        EMOJI_LIST.clear();
        EMOJI_MAP.clear();
        for (int i = 0; i <= MAX_EMOJI; i++) {
            int resId = context.getResources().getIdentifier("emo_" + i, "mipmap", context.getPackageName());
            if (resId != 0) {
                EmojiInfo info = new EmojiInfo(resId, String.valueOf(i));
                EMOJI_LIST.add(info);
                EMOJI_MAP.put(i, info);
            }
        }
    }

    public static List<EmojiInfo> getEmojiList() {
        return Collections.unmodifiableList(EMOJI_LIST);
    }

    public static Map<Integer, EmojiInfo> getEmojiMap() {
        return Collections.unmodifiableMap(EMOJI_MAP);
    }
}
