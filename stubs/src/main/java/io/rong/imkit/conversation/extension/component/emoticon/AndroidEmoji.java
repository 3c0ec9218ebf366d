// Stand-in for RongCloud IMKit's AndroidEmoji: tells whether a text holds an emoji character.
package io.rong.imkit.conversation.extension.component.emoticon;

public class AndroidEmoji {
    public static boolean isEmoji(String text) {
        if (text == null) return false;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if ((cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF)
                    || Character.getType(cp) == Character.OTHER_SYMBOL && cp > 0x2000) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }
}
