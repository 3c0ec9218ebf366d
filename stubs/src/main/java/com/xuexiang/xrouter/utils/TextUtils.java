// Stand-in for XRouter's TextUtils: b = "is empty".
package com.xuexiang.xrouter.utils;

public class TextUtils {
    public static boolean b(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }
}
