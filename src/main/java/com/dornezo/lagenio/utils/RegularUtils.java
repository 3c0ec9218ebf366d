package com.dornezo.lagenio.utils;

/**
 * Input checks.
 */
public class RegularUtils {
    /** A device id as typed for binding: exactly 10 letters or digits. */
    public static boolean isImei(String text) {
        return text != null && text.matches("[A-Za-z0-9]{10}");
    }

    /** A password of 6 to 16 letters or digits (pwd_error_prompt). */
    public static boolean isValidPassword(String text) {
        return text != null && text.matches("[A-Za-z0-9]{6,16}");
    }
}
