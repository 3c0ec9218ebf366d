package com.dornezo.lagenio.utils;

public class PhoneNumberUtils {
    /**
     * Strips spaces and then at most one prefix rule. For example, "0086 138..." becomes "138...",
     * "0138..." becomes "138...", and "+86138..." becomes "138...". Otherwise the last 11 digits
     * are kept. A null input gives "error_number".
     */
    public static String normalizePhoneNumber(String phone){
        String tdPhone = "error_number";
        if(phone != null){
            tdPhone = phone.replace(" ", "");
            // Assumes a two-digit country code after "00" or "+". Longer codes leave extra digits
            // at the front.
            if(tdPhone.startsWith("00")&&tdPhone.length()>4){
                tdPhone = tdPhone.substring(4);
            }else if(tdPhone.startsWith("0") && tdPhone.length()>1){
                tdPhone = tdPhone.substring(1);
            }else if(tdPhone.startsWith("+") && tdPhone.length()>3){
                tdPhone = tdPhone.substring(3);
            }else if(tdPhone.length()>11){
                tdPhone = tdPhone.substring(tdPhone.length()-11);
            }
        }
        return tdPhone;
    }
}
