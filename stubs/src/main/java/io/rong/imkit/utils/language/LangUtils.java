// Stand-in for RongCloud IMKit's LangUtils: keeps the kit's locale and push language (stored in
// the app's preferences; there is no cloud to tell).
package io.rong.imkit.utils.language;

import android.content.Context;

import java.util.Locale;

import io.rong.imlib.RongIMClient;

public class LangUtils {
    private static final String PREFS = "rc_lang";
    private static Locale systemLocale;

    public static void setSystemLocale(Locale locale) {
        systemLocale = locale;
    }

    public static void saveLocale(Context context, RCLocale locale) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("locale", locale.value()).apply();
    }

    public static void setPushLanguage(Context context, RongIMClient.PushLanguage language) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("push_language", language.name()).apply();
    }

    /** A kit locale, named by its locale string ("zh_tw", "vi", …). */
    public static class RCLocale {
        public static final RCLocale LOCALE_CHINA = new RCLocale("zh");
        public static final RCLocale LOCALE_US = new RCLocale("en");

        private final String value;

        private RCLocale(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }

        public static RCLocale valueOf(String value) {
            if (LOCALE_CHINA.value.equals(value)) return LOCALE_CHINA;
            if (LOCALE_US.value.equals(value)) return LOCALE_US;
            return new RCLocale(value);
        }
    }
}
