package com.dornezo.lagenio.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dornezo.lagenio.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time text. Local means the phone's zone; server means SERVER_ZONE, the zone the
 * server keeps its dates in. A null pattern means DEFAULT_PATTERN. Numbers below 1e11 are taken as
 * seconds, larger ones as milliseconds.
 */
public class TimeUtils {
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final TimeZone SERVER_ZONE = TimeZone.getTimeZone("GMT+08:00");
    private static final int[] WEEK_DAYS = {R.string.monday, R.string.tuesday, R.string.wednesday,
            R.string.thursday, R.string.friday, R.string.saturday, R.string.sunday};

    private static SimpleDateFormat format(String pattern, TimeZone zone) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern == null ? DEFAULT_PATTERN : pattern, Locale.US);
        sdf.setTimeZone(zone);
        sdf.setLenient(false);
        return sdf;
    }

    // Seconds become milliseconds; values under two days stay ms (times of day parsed from "HH:mm").
    private static long toMs(long time) {
        return time > 172800000L && time < 100000000000L ? time * 1000L : time;
    }

    /** The phone's current offset as a timezones.xml id, e.g. "GMT+08:00" or "GMT-03:30". */
    public static String getTimeZone() {
        int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        char sign = minutes < 0 ? '-' : '+';
        minutes = Math.abs(minutes);
        return String.format(Locale.US, "GMT%c%02d:%02d", sign, minutes / 60, minutes % 60);
    }

    /** Local time as text. */
    public static String formatDate(long time, String pattern) {
        return format(pattern, TimeZone.getDefault()).format(new Date(toMs(time)));
    }

    /** Server time as text. */
    public static String formatServerDate(long time, String pattern) {
        return format(pattern, SERVER_ZONE).format(new Date(toMs(time)));
    }

    /** Local text to a Date; null when it does not fit the pattern. */
    public static Date parseDate(String text, String pattern) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return format(pattern, TimeZone.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Local text to milliseconds; 0 when it does not fit the pattern. */
    public static long parseTime(String text, String pattern) {
        Date date = parseDate(text, pattern);
        return date == null ? 0 : date.getTime();
    }

    /** A stored timestamp (seconds or milliseconds) as milliseconds; the pattern is not used. */
    public static long parseTime(long time, String pattern) {
        return toMs(time);
    }

    /** Local date text in the same pattern, re-written in server time; unchanged if unreadable. */
    public static String toServerDate(String localDate, String pattern) {
        Date date = parseDate(localDate, pattern);
        return date == null ? localDate : format(pattern, SERVER_ZONE).format(date);
    }

    /** Hour of day (0-23) of the time in server time. */
    public static int getHour(long time) {
        Calendar calendar = Calendar.getInstance(SERVER_ZONE);
        calendar.setTimeInMillis(toMs(time));
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /** Weekday name, Monday = 0 … Sunday = 6. */
    public static String getWeekDay(Context context, int mondayBased) {
        return context.getString(WEEK_DAYS[((mondayBased % 7) + 7) % 7]);
    }

    /** Section label of a message list: "Today" for today, else yyyy/MM/dd and the weekday. */
    public static String getGroupDate(Context context, long time) {
        long ms = toMs(time);
        if (formatDate(ms, "yyyyMMdd").equals(formatDate(System.currentTimeMillis(), "yyyyMMdd"))) {
            return context.getString(R.string.today);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ms);
        int mondayBased = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        return formatDate(ms, "yyyy/MM/dd") + " " + getWeekDay(context, mondayBased);
    }

    /**
     * A device time text (yyyy-MM-dd HH:mm:ss, or milliseconds) for a list: HH:mm when it is today,
     * else yyyy/MM/dd HH:mm. Text it can't read is shown as it is.
     */
    public static String formatTime(Context context, String text) {
        long time = readDeviceTime(text, DEFAULT_PATTERN);
        return time == 0 ? (text == null ? "" : text) : shortText(time);
    }

    /** As formatTime, for the older watches that send yyMMddHHmmss. */
    public static String formatTimeCompat(Context context, String text) {
        long time = readDeviceTime(text, "yyMMddHHmmss");
        return time == 0 ? formatTime(context, text) : shortText(time);
    }

    private static long readDeviceTime(String text, String pattern) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        long time = parseTime(text.trim(), pattern);
        if (time == 0 && text.trim().matches("\\d{10}|\\d{13}") && !"yyMMddHHmmss".equals(pattern)) {
            time = toMs(Long.parseLong(text.trim()));
        }
        return time;
    }

    private static String shortText(long time) {
        boolean today = formatDate(time, "yyyyMMdd").equals(formatDate(System.currentTimeMillis(), "yyyyMMdd"));
        return formatDate(time, today ? "HH:mm" : "yyyy/MM/dd HH:mm");
    }

    /** A call length in seconds, e.g. "65" gives "1 min 5s" and "40" gives "40s". */
    public static String formatDuration(Context context, String seconds) {
        long total;
        try {
            total = Math.max(0, Long.parseLong(seconds.trim()));
        } catch (Exception e) {
            total = 0;
        }
        long minutes = total / 60;
        long rest = total % 60;
        if (minutes == 0) {
            return rest + "s";
        }
        String text = context.getString(R.string.minutes, String.valueOf(minutes));
        return rest == 0 ? text : text + " " + rest + "s";
    }
}
