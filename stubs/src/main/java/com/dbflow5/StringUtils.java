// Stand-in for DBFlow 5's StringUtils: quoting of column names as the generated *_Table adapters compare them.
package com.dbflow5;

public final class StringUtils {
    private StringUtils() {
    }

    /** Returns the name wrapped in backticks, unless it is already quoted. */
    public static String i(String name) {
        if (name == null || (name.startsWith("`") && name.endsWith("`") && name.length() > 1)) {
            return name;
        }
        return "`" + name.replace("`", "") + "`";
    }
}
