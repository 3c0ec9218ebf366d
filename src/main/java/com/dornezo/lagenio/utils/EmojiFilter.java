package com.dornezo.lagenio.utils;

/**
 * Finds emoji in names the watch can't show.
 */
public class EmojiFilter {
    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (isEmoji(cp)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    private static boolean isEmoji(int cp) {
        return cp >= 0x1F000                        // pictographs, emoticons, flags, symbols
                || (cp >= 0x2600 && cp <= 0x27BF)   // miscellaneous symbols, dingbats
                || (cp >= 0x2B00 && cp <= 0x2BFF)   // arrows and stars
                || (cp >= 0x2190 && cp <= 0x21FF)   // arrows
                || (cp >= 0x2300 && cp <= 0x23FF)   // technical (watch, hourglass)
                || (cp >= 0xFE00 && cp <= 0xFE0F)   // variation selectors
                || cp == 0x200D || cp == 0x20E3     // joiner, keycap
                || cp == 0x00A9 || cp == 0x00AE || cp == 0x2122
                || (cp >= 0xE000 && cp <= 0xF8FF);  // private use (vendor emoji)
    }
}
