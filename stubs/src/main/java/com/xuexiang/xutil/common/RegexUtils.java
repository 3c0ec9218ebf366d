// Stand-in for XUtil's RegexUtils: a = e-mail address check, c = mobile number check.
package com.xuexiang.xutil.common;

import java.util.regex.Pattern;

public final class RegexUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");
    private static final Pattern MOBILE = Pattern.compile("^\\+?\\d{5,15}$");

    private RegexUtils() {
    }

    public static boolean a(CharSequence input) {
        return input != null && EMAIL.matcher(input).matches();
    }

    public static boolean c(CharSequence input) {
        return input != null && MOBILE.matcher(input).matches();
    }
}
