/*
 * Removes spaces from a phone number, then drops a leading part using the first rule that matches;
 * null input yields the placeholder "error_number".
 */
package com.dornezo.lagenio.utils;

public class PhoneNumberUtils {
    /**
     * Rules in order: "00" with length over 4 drops four characters ("0086 138" becomes "0086138",
     * then "138"); a leading "0" drops one; "+" with length over 3 drops three; otherwise only the
     * last 11 characters are kept. "+12" is returned unchanged.
     */
    public static String normalizePhoneNumber(String phone){
        String normalized = "error_number";
        if(phone != null){
            normalized = phone.replace(" ", "");
            if(normalized.startsWith("00")&&normalized.length()>4){
                normalized = normalized.substring(4);
            }else if(normalized.startsWith("0") && normalized.length()>1){
                normalized = normalized.substring(1);
            }else if(normalized.startsWith("+") && normalized.length()>3){
                normalized = normalized.substring(3);
            }else if(normalized.length()>11){
                normalized = normalized.substring(normalized.length()-11);
            }
        }
        return normalized;
    }
}
