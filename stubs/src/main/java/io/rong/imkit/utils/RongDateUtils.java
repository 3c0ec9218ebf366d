// Stand-in for RongCloud IMKit's RongDateUtils: chat time labels and whether two messages are far
// enough apart to show a time header.
package io.rong.imkit.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Calendar;

public class RongDateUtils {
    /** "HH:mm" for today, date and time otherwise (in the device's date format). */
    public static String getConversationFormatDate(long time, Context context) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        String clock = DateFormat.getTimeFormat(context).format(then.getTime());
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR) && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            return clock;
        }
        return DateFormat.getDateFormat(context).format(then.getTime()) + " " + clock;
    }

    /** True when the two times are more than intervalSeconds apart. */
    public static boolean isShowChatTime(Context context, long currentTime, long preTime, int intervalSeconds) {
        return Math.abs(currentTime - preTime) > intervalSeconds * 1000L;
    }
}
