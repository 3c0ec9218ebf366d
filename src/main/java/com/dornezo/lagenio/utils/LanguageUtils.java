/*
 * Maps short language codes to Java Locale objects and applies them to the app's resources, to a
 * wrapped Context, and to the IM library's saved locale and push language. toLocale is the shared
 * lookup used by setLanguage and createLocaleContext; in it, any code outside its chain, including
 * null, resolves to English. setLanguage updates the existing Resources configuration. wrapContext
 * instead builds a new configuration context, and only on API 24 and above. applyPushLanguage does
 * not touch Resources and is not called by the other methods, so the push language changes only
 * when it is called on its own.
 */
package com.dornezo.lagenio.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import io.rong.imkit.utils.language.LangUtils;
import io.rong.imlib.RongIMClient;

import java.util.Locale;

public class LanguageUtils {

    /**
     * Accepted language codes. Each is compared to the caller's code with equals, so matching is
     * exact and case-sensitive: "ZH" or "zh-CN" fall through to the English default branches.
     */
    private static final String ZH     = "zh";
    /**
     * EN is tested only in toLocale. setLanguage and applyPushLanguage have no English branch and
     * reach English through their final else.
     */
    private static final String EN     = "en";
    /**
     * TW is not a language code in its own right: toLocale turns it into
     * Locale.TRADITIONAL_CHINESE, setLanguage saves it as "zh_tw", and the push path sends
     * "zh_TW".
     */
    private static final String TW     = "tw";
    /**
     * createLocaleContext maps a device default language of "id" to this code before calling
     * toLocale.
     */
    private static final String IN     = "in";
    private static final String PT     = "pt";
    private static final String ES     = "es";
    private static final String VI     = "vi";
    private static final String AR     = "ar";
    private static final String RU     = "ru";
    private static final String FR     = "fr";
    private static final String JA     = "ja";
    private static final String DE     = "de";
    private static final String PL     = "pl";
    private static final String CS     = "cs";
    private static final String IT     = "it";
    private static final String TH     = "th";
    private static final String BN     = "bn";
    private static final String NL     = "nl";
    private static final String EL     = "el";
    private static final String RO     = "ro";
    private static final String AF     = "af";
    private static final String SR     = "sr";
    private static final String BG     = "bg";
    private static final String FIL     = "fil";
    private static final String TR     = "tr";

    /**
     * Returns a context whose resources use the chosen locale on API 24 and above. Older versions
     * get the same context back, so there the language shown depends on setLanguage having updated
     * the Resources.
     */
    public static Context wrapContext(Context context, String languageCode) {
        if (Build.VERSION.SDK_INT >= 24) {
            return createLocaleContext(context,languageCode);
        }else {
            return context;
        }
    }

    /**
     * Switches the language in two layers: the Resources configuration through toLocale, then the
     * IM library's system locale and saved RCLocale. Unlike createLocaleContext, a null or empty
     * code is not resolved from the device default. For example, "" or "xx" gives Locale.ENGLISH
     * and LOCALE_US.
     */
    public static void setLanguage(Context context, String languageCode) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = toLocale(languageCode);
        // The locale is written into the configuration, and updateConfiguration then applies that
        // configuration to this Resources instance together with its current display metrics.
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        LangUtils.setSystemLocale(locale);

        // The saved RCLocale is picked by a second chain that parallels toLocale. ZH uses the
        // LOCALE_CHINA constant, and every other listed code uses valueOf with a name string, so
        // each of those strings must exist in RCLocale or valueOf throws.
        if (ZH.equals(languageCode)) {
            LangUtils.saveLocale(context, LangUtils.RCLocale.LOCALE_CHINA);
        } else if (TW.equals(languageCode)) {
            // TW is stored under "zh_tw", not under its own code.
            LangUtils.saveLocale(context, LangUtils.RCLocale.valueOf("zh_tw"));
        } else if (VI.equals(languageCode)) {
            LangUtils.saveLocale(context, LangUtils.RCLocale.valueOf("vi"));
        } else if (IN.equals(languageCode)) {
            LangUtils.saveLocale(context, LangUtils.RCLocale.valueOf("in"));
        } else if (PT.equals(languageCode)) {
            LangUtils.saveLocale(context, LangUtils.RCLocale.valueOf("pt"));
        } else if (ES.equals(languageCode)) {
            LangUtils.saveLocale(context, LangUtils.RCLocale.valueOf("es"));
        } else if (AR.equals(languageCode)) {
            LangUtils.saveLocale(context, LangUtils.RCLocale.valueOf("ar"));
        } else if (RU.equals(languageCode)) {
            LangUtils.saveLocale(context, LangUtils.RCLocale.valueOf("ru"));
        } else if (FR.equals(languageCode)) {
            LangUtils.saveLocale(context, LangUtils.RCLocale.valueOf("fr"));
        } else if (JA.equals(languageCode)) {
            LangUtils.saveLocale(context, LangUtils.RCLocale.valueOf("ja"));
        } else if (DE.equals(languageCode)){
            LangUtils.saveLocale(context, LangUtils.RCLocale.valueOf("de"));
        }  else if (PL.equals(languageCode)) {
            LangUtils.saveLocale(context, LangUtils.RCLocale.valueOf("pl"));
        } else if (CS.equals(languageCode)) {
            LangUtils.saveLocale(context, LangUtils.RCLocale.valueOf("cs"));
        } else if (IT.equals(languageCode)) {
            LangUtils.saveLocale(context, LangUtils.RCLocale.valueOf("it"));
        } else if (TR.equals(languageCode)) {
            LangUtils.saveLocale(context, LangUtils.RCLocale.valueOf("tr"));
        } else if (TH.equals(languageCode)) {
            LangUtils.saveLocale(context, LangUtils.RCLocale.valueOf("th"));
        } else if (BN.equals(languageCode)) {
            LangUtils.saveLocale(context, LangUtils.RCLocale.valueOf("bn"));
        } else if (NL.equals(languageCode)) {
            LangUtils.saveLocale(context, LangUtils.RCLocale.valueOf("nl"));
        } else if (EL.equals(languageCode)) {
            LangUtils.saveLocale(context, LangUtils.RCLocale.valueOf("el"));
        } else if (RO.equals(languageCode)) {
            LangUtils.saveLocale(context, LangUtils.RCLocale.valueOf("ro"));
        } else if (AF.equals(languageCode)) {
            LangUtils.saveLocale(context, LangUtils.RCLocale.valueOf("af"));
        } else if (SR.equals(languageCode)) {
            LangUtils.saveLocale(context, LangUtils.RCLocale.valueOf("sr"));
        } else if (BG.equals(languageCode)) {
            LangUtils.saveLocale(context, LangUtils.RCLocale.valueOf("bg"));
        } else if (FIL.equals(languageCode)) {
            LangUtils.saveLocale(context, LangUtils.RCLocale.valueOf("fil"));
        }else {
            LangUtils.saveLocale(context, LangUtils.RCLocale.LOCALE_US);
        }
    }

    /**
     * Resolves a code by exact string comparison. ZH, TW and EN map to Java's predefined
     * constants, and every other listed code builds a language-only Locale with an empty country,
     * e.g. "pt" gives new Locale("pt"). Null or an unlisted code such as "ko" gives
     * Locale.ENGLISH.
     */
    private static Locale toLocale(String languageCode) {
        if (ZH.equals(languageCode)) {
            return Locale.SIMPLIFIED_CHINESE;
        }else if(TW.equals(languageCode)){
            return Locale.TRADITIONAL_CHINESE;
        }else if (IN.equals(languageCode)){
            return new Locale("in");
        }else if (PT.equals(languageCode)){
            return new Locale("pt");
        }else if (ES.equals(languageCode)){
            return new Locale("es");
        }else if (VI.equals(languageCode)){
            return new Locale("vi");
        }else if (AR.equals(languageCode)){
            return new Locale("ar");
        }else if (RU.equals(languageCode)){
            return new Locale("ru");
        }else if (FR.equals(languageCode)){
            return new Locale("fr");
        }else if (JA.equals(languageCode)){
            return new Locale("ja");
        }else if (DE.equals(languageCode)){
            return new Locale("de");
        }else if (TR.equals(languageCode)){
            return new Locale("tr");
        }else if (PL.equals(languageCode)){
            return new Locale("pl");
        }else if (CS.equals(languageCode)){
            return new Locale("cs");
        }else if (IT.equals(languageCode)){
            return new Locale("it");
        } else if (EN.equals(languageCode)){
            return Locale.ENGLISH;
        } else if (TH.equals(languageCode)) {
            return new Locale("th");
        } else if (BN.equals(languageCode)) {
            return new Locale("bn");
        } else if (NL.equals(languageCode)) {
            return new Locale("nl");
        } else if (EL.equals(languageCode)) {
            return new Locale("el");
        } else if (RO.equals(languageCode)) {
            return new Locale("ro");
        } else if (AF.equals(languageCode)) {
            return new Locale("af");
        } else if (SR.equals(languageCode)) {
            return new Locale("sr");
        } else if (BG.equals(languageCode)) {
            return new Locale("bg");
        } else if (FIL.equals(languageCode)) {
            return new Locale("fil");
        } else return Locale.ENGLISH;
    }

    /**
     * Sets the push language in two parts per code. First, a coarse PushLanguage enum is stored
     * through LangUtils: ZH_CN for ZH and TW, EN_US for every other code. Second, a
     * language_country string goes to RongIMClient with a null callback, so the outcome of that
     * call is not observed. For example, "de" stores EN_US and sends "de_DE", "in" sends "in" with
     * no country, and null or an unknown code sends "en_US".
     */
    public static void applyPushLanguage(Context context, String languageCode) {
        if (ZH.equals(languageCode)) {
            LangUtils.setPushLanguage(context, RongIMClient.PushLanguage.ZH_CN);
            RongIMClient.getInstance().setPushLanguageCode("zh_CN", null);
        } else if (TW.equals(languageCode)) {
            LangUtils.setPushLanguage(context, RongIMClient.PushLanguage.ZH_CN);
            RongIMClient.getInstance().setPushLanguageCode("zh_TW", null);
        } else if (VI.equals(languageCode)) {
            LangUtils.setPushLanguage(context, RongIMClient.PushLanguage.EN_US);
            RongIMClient.getInstance().setPushLanguageCode("vi_VN", null);
        } else if (IN.equals(languageCode)) {
            LangUtils.setPushLanguage(context, RongIMClient.PushLanguage.EN_US);
            RongIMClient.getInstance().setPushLanguageCode("in", null);
        } else if (PT.equals(languageCode)) {
            LangUtils.setPushLanguage(context, RongIMClient.PushLanguage.EN_US);
            RongIMClient.getInstance().setPushLanguageCode("pt_PT", null);
        } else if (ES.equals(languageCode)) {
            LangUtils.setPushLanguage(context, RongIMClient.PushLanguage.EN_US);
            RongIMClient.getInstance().setPushLanguageCode("es_ES", null);
        } else if (AR.equals(languageCode)) {
            LangUtils.setPushLanguage(context, RongIMClient.PushLanguage.EN_US);
            RongIMClient.getInstance().setPushLanguageCode("ar_AE", null);
        } else if (RU.equals(languageCode)) {
            LangUtils.setPushLanguage(context, RongIMClient.PushLanguage.EN_US);
            RongIMClient.getInstance().setPushLanguageCode("ru_RU", null);
        } else if (FR.equals(languageCode)) {
            LangUtils.setPushLanguage(context, RongIMClient.PushLanguage.EN_US);
            RongIMClient.getInstance().setPushLanguageCode("fr_FR", null);
        } else if (JA.equals(languageCode)) {
            LangUtils.setPushLanguage(context, RongIMClient.PushLanguage.EN_US);
            RongIMClient.getInstance().setPushLanguageCode("ja_JP", null);
        } else if (DE.equals(languageCode)){
            LangUtils.setPushLanguage(context, RongIMClient.PushLanguage.EN_US);
            RongIMClient.getInstance().setPushLanguageCode("de_DE", null);
        } else if (PL.equals(languageCode)) {
            LangUtils.setPushLanguage(context, RongIMClient.PushLanguage.EN_US);
            RongIMClient.getInstance().setPushLanguageCode("pl_PL", null);
        } else if (CS.equals(languageCode)) {
            LangUtils.setPushLanguage(context, RongIMClient.PushLanguage.EN_US);
            RongIMClient.getInstance().setPushLanguageCode("cs_CZ", null);
        } else if (IT.equals(languageCode)) {
            LangUtils.setPushLanguage(context, RongIMClient.PushLanguage.EN_US);
            RongIMClient.getInstance().setPushLanguageCode("it_IT", null);
        } else if (TR.equals(languageCode)) {
            LangUtils.setPushLanguage(context, RongIMClient.PushLanguage.EN_US);
            RongIMClient.getInstance().setPushLanguageCode("tr_TR", null);
        } else if (TH.equals(languageCode)) {
            LangUtils.setPushLanguage(context, RongIMClient.PushLanguage.EN_US);
            RongIMClient.getInstance().setPushLanguageCode("th_TH", null);
        } else if (BN.equals(languageCode)) {
            LangUtils.setPushLanguage(context, RongIMClient.PushLanguage.EN_US);
            RongIMClient.getInstance().setPushLanguageCode("bn_BD", null);
        } else if (NL.equals(languageCode)) {
            LangUtils.setPushLanguage(context, RongIMClient.PushLanguage.EN_US);
            RongIMClient.getInstance().setPushLanguageCode("nl_NL", null);
        } else if (EL.equals(languageCode)) {
            LangUtils.setPushLanguage(context, RongIMClient.PushLanguage.EN_US);
            RongIMClient.getInstance().setPushLanguageCode("el_GR", null);
        } else if (RO.equals(languageCode)) {
            LangUtils.setPushLanguage(context, RongIMClient.PushLanguage.EN_US);
            RongIMClient.getInstance().setPushLanguageCode("ro_RO", null);
        } else if (AF.equals(languageCode)) {
            LangUtils.setPushLanguage(context, RongIMClient.PushLanguage.EN_US);
            RongIMClient.getInstance().setPushLanguageCode("en_ZA", null);
        } else if (SR.equals(languageCode)) {
            LangUtils.setPushLanguage(context, RongIMClient.PushLanguage.EN_US);
            RongIMClient.getInstance().setPushLanguageCode("sr_RS", null);
        } else if (BG.equals(languageCode)) {
            LangUtils.setPushLanguage(context, RongIMClient.PushLanguage.EN_US);
            RongIMClient.getInstance().setPushLanguageCode("bg_BG", null);
        } else if (FIL.equals(languageCode)) {
            LangUtils.setPushLanguage(context, RongIMClient.PushLanguage.EN_US);
            RongIMClient.getInstance().setPushLanguageCode("ce_PH", null);
        }else {
            LangUtils.setPushLanguage(context, RongIMClient.PushLanguage.EN_US);
            RongIMClient.getInstance().setPushLanguageCode("en_US", null);
        }
    }

    /**
     * Builds a new Context whose configuration carries the chosen locale. A null or empty code is
     * first replaced from the device default Locale. For example, with the device set to Korean
     * the code becomes "ko", which toLocale then turns into English because "ko" is not listed.
     */
    @TargetApi(24)
    private static Context createLocaleContext(Context context,String languageCode){
        // The labelled block lets break language skip the remaining fallbacks once a Chinese or
        // Indonesian code is chosen. Without the breaks, the final assignment of the raw default
        // language would overwrite ZH, TW or IN.
        language:
        if(TextUtils.isEmpty(languageCode)){
            if("zh".equals(Locale.getDefault().getLanguage())){
                // Only country CN gives simplified Chinese: zh_CN becomes ZH, while zh_HK, zh_TW
                // or a Chinese locale with no country become TW.
                if("CN".equals(Locale.getDefault().getCountry())){
                    languageCode = ZH;
                }else {
                    languageCode = TW;
                }
                break language;
            }
            if("id".equals(Locale.getDefault().getLanguage())){
                languageCode = IN;
                break language;
            }
            languageCode = Locale.getDefault().getLanguage();
        }
        Resources resources = context.getResources();
        Locale locale = toLocale(languageCode);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // setLocales replaces the locale list with a single entry, so resources in the new context
        // resolve against this one locale.
        configuration.setLocales(new LocaleList(locale));
        // The locale only takes effect for code that uses the returned context. The context passed
        // in is not swapped, so callers must use the return value.
        return context.createConfigurationContext(configuration);
    }
}
