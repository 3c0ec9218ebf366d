/*
 * Converts between epoch-millisecond timestamps and formatted date or duration strings, using
 * shared static SimpleDateFormat instances in the device's default time zone plus a few formatters
 * built per call. Parsing methods catch ParseException and return 0 when the text does not match
 * their pattern. A small set of string keys ("day", "week", "month") maps to fixed spans in
 * milliseconds: getType turns an int into a key, and getStartTime, getDayTime and getDayTimeMillis
 * turn a key into a span or a start time.
 */
package com.luck.picture.lib.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateUtils {
    /*
     * 将时间戳转换为时间
     */
    public static String getTimeCN(long times) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");//初始化Formatter的转换格式。
        // Pinning the zone to GMT+8 makes the text independent of the device zone, for example 0
        // formats as 1970/01/01 08:00:00.
        format.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String date = format.format(times);
        return date;
    }

    public static String getTimeCN_YMD(long times) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");//初始化Formatter的转换格式。
        format.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String date = format.format(times);
        return date;
    }

    //获取当前时间
    public static long getCurrentTimeMillis() {
        return  System.currentTimeMillis();
    }

    /**
     * The input is in seconds, not milliseconds; the result is the absolute gap to now in seconds,
     * or -1 if the conversion throws.
     */
    public static int dateDiffer2(long timeInveralDouble) {

        try {
            //取时间戳前10位（秒）
            timeInveralDouble = Long.parseLong(String.valueOf(System.currentTimeMillis()).substring(0, 10)) - timeInveralDouble;
            timeInveralDouble = Math.abs(timeInveralDouble);
        } catch (Exception e) {
            e.printStackTrace();
            timeInveralDouble = -1;
        }
        return (int) timeInveralDouble;
    }
    /**
     * Formats to 17 digits, from the year down to the millisecond, so two names made in the same
     * millisecond get the same stamp.
     */
    private static final SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmssSSS");

    public static long DYA_TIME = 24 * 60 * 60 * 1000;
    public static long WEEK_TIME = 7 * 24 * 60 * 60 * 1000;
    /**
     * The 30L forces long arithmetic, because 30 days is 2,592,000,000 ms, which is above
     * Integer.MAX_VALUE; the week value, 604,800,000, still fits in an int.
     */
    public static long MONTH_TIME = 30L * 24 * 60 * 60 * 1000;
    public static String DAY = "day";
    public static String WEEK = "week";
    public static String MONTH = "month";


    /**
     * 获取当前的时间戳
     *
     * @return 时间戳
     */
    public static String getCreateFileName(String prefix) {
        long currentTimeMillis = System.currentTimeMillis();
        String time = sf.format(currentTimeMillis);
        return prefix + time;
    }

    /*
          * 将时间戳转换为时间
          */
    public static long getCurrentTime(long time) {
        // Formatting to yyyy/MM/dd and parsing back drops the time of day, so the result is
        // midnight of that date in the default zone.
        String s = sdf.format(new Date(time));
        return getDateToTimeStamps(s);
    }

    public static String formatDurationTime(long duration) {
        // Minutes are not wrapped at an hour, so 3,725,000 ms (62 minutes 5 seconds) gives
        // "62:05".
        return String.format(Locale.getDefault(), "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(duration),
                TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(duration))
        );
    }
    /**
     * 日期转成时间戳
     *
     * @param dateStr
     * @return
     */
    public static long getStrToTime(String dateStr) {

        Date date = null;

        try {

            // Expects the yyyy/MM/dd HH:mm:ss pattern; on a ParseException date stays null and the
            // method returns 0.
            date = format.parse(dateStr);

            Calendar c = Calendar.getInstance();

            c.setTime(date);

        } catch (ParseException e) {

            e.printStackTrace();

        }

        //返回时间戳

        long timeStemp = date != null ? date.getTime() : 0;

        return timeStemp;

    }

    // 将字符串转为时间戳
    public static long getDateToTimeStamp(String time) {
        long l = 0;
        try {
            Date dateCE = format.parse(time);
            l = dateCE.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }

    // 将字符串转为时间戳
    public static long getDateToTimeStampCn(String time) {
        long l = 0;
        try {
            // Same as getDateToTimeStamp but for dash-separated dates such as 2000-01-31 12:00:00.
            Date dateCE = format_cn.parse(time);
            l = dateCE.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }

    public static int getMonth(long time){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        // Calendar.MONTH is zero-based, so adding 1 yields 1 for January through 12 for December.
        int month = calendar.get(Calendar.MONTH) + 1;
        return month;
    }

    // 将字符串转为时间戳
    public static long getDateToTimeStamps(String time) {
        Date date = null;
        try {
            date = sdf.parse(time);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date != null ? date.getTime() : 0;
    }

    public static long getDateToTimeStamps_(String time) {
        Date date = null;
        try {
            date = sdf_.parse(time);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date != null ? date.getTime() : 0;
    }

    /**
     * These formatters are shared by every call and use the default time zone. msFormat shows only
     * the minute and second fields, so durations of an hour or more wrap around.
     */
    private static SimpleDateFormat msFormat = new SimpleDateFormat("mm:ss");
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
    private static SimpleDateFormat sdf_ = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat sdf_ch = new SimpleDateFormat("yyyy年MM月dd日");
    private static SimpleDateFormat sdfYears = new SimpleDateFormat("MM/dd");
    private static SimpleDateFormat sdfYears_cn = new SimpleDateFormat("yyyy年MM月");

    /**
     * 当前时间的前几天时间
     *
     * @param day
     * @return
     */
    public static long getCustomDate(int day) {
        // A negative day moves into the past; the result is then cut to midnight of that day by
        // the same format-and-parse round trip as getCurrentTime.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, day);
        Date date = calendar.getTime();
        sdf.format(date);
        return getDateToTimeStamps(sdf.format(date));
    }
    private static SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    private static SimpleDateFormat format_cn = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static SimpleDateFormat format_YMD = new SimpleDateFormat("yyyyMMdd");
    private static SimpleDateFormat hmFormat = new SimpleDateFormat("HH:mm");

    /**
     * 根据天数计算开始时间
     *
     * @param time
     * @return
     */
    public static long getStartTime(String time) {
        long temp = 0;
        // Comparing from the literal makes a null key fall through to the one-day default instead
        // of throwing.
        if ("week".equals(time)) {
            temp = getCurrentTimeMillis() - WEEK_TIME;
        } else if ("month".equals(time)) {
            temp = getCurrentTimeMillis() - MONTH_TIME;
        } else {
            temp = getCurrentTimeMillis() - DYA_TIME;
        }
        return temp;
    }

    /**
     * 根据天数计算时间
     *
     * @param time
     * @return
     */
    public static long getDayTime(String time) {
        long temp = 0;
        // Unlike getDayTimeMillis, an unknown key returns 0 here, and a null key throws because
        // equals is called on the argument.
        if (time.equals(DAY)) {
            temp = DYA_TIME;
        } else if (time.equals(WEEK)) {
            temp = WEEK_TIME;
        } else if (time.equals(MONTH)) {
            temp = MONTH_TIME;
        }
        return temp;
    }

    public static long getDayTimeMillis(String time) {
        long temp = 0;
        if ("week".equals(time)) {
            temp = WEEK_TIME;
        } else if ("month".equals(time)) {
            temp = MONTH_TIME;
        } else {
            temp = DYA_TIME;
        }
        return temp;
    }

    public static String getType(int type) {
        String time = "day";
        // 2 maps to week and 3 to month; every other value, including 1 and 0, maps to day.
        if (type == 2) {
            time = "week";
        } else if (type == 3) {
            time = "month";
        }
        return time;
    }

    public static String timeMillisToDate(long millis) {
        try {
            return format.format(millis);
        } catch (Exception e) {
            e.printStackTrace();
            return "0:00";
        }
    }
    public static String timeMillisToDateCn(long millis) {
        try {
            return format_cn.format(millis);
        } catch (Exception e) {
            e.printStackTrace();
            return "0:00";
        }
    }

    public static String timeParseHm(long duration) {
        try {
            // Formatting a duration in UTC shows it as hours and minutes counted from zero, for
            // example 5,400,000 ms gives "01:30"; 24 hours or more wraps back to 00.
            SimpleDateFormat utcHm = new SimpleDateFormat("HH:mm");
            utcHm.setTimeZone(TimeZone.getTimeZone("UTC"));
            return utcHm.format(duration);
        } catch (Exception e) {
            e.printStackTrace();
            return "0:00";
        }
    }

    public static String timeParseMinute(long duration) {
        try {
            return msFormat.format(duration);
        } catch (Exception e) {
            e.printStackTrace();
            return "0:00";
        }
    }


    /**
     * totalTime is in seconds; 3725 gives {"01", "02", "05"}. Each part is padded to two digits,
     * and the hour part is not capped.
     */
    public static String[] getHMSTime(long totalTime) {
        String[] times = {"", "", ""};
        //共多少小时
        long hour = totalTime / 3600;
        if (hour < 10) {
            times[0] = "0".concat(hour + "");
        } else {
            times[0] = hour + "";
        }
        //共多少分
        long remainder = totalTime % 3600;
        long minute = remainder / 60;
        if (minute < 10) {
            times[1] = "0".concat(minute + "");
        } else {
            times[1] = minute + "";
        }
        //共多少秒
        long second = remainder % 60;
        if (second < 10) {
            times[2] = "0".concat(second + "");
        } else {
            times[2] = second + "";
        }

        return times;
    }

    public static String getDateYMD(long times) {
        Date date = new Date(times);
        return sdf_ch.format(date);
    }

    public static String getDateYMD2(long times) {
        Date date = new Date(times);
        return sdf.format(date);
    }

    public static String getCurrentTimeEN(long times) {
        return sdf.format(new Date(times));
    }

    public static String getCurrentTimeCN(long times) {
        return sdf_ch.format(new Date(times));
    }

    public static String getCurrentTime_(long times) {
        return sdf_.format(new Date(times));
    }

    public static String getDateYM(long times) {
        Date date = new Date(times);
        return sdfYears_cn.format(date);
    }

    /**
     * Uses the same year-month formatter as getDateYM, so both return identical text.
     */
    public static String getYear(long times) {
        Date date = new Date(times);
        return sdfYears_cn.format(date);
    }

    public static String getDateMD(long times) {
        Date date = new Date(times);
        return sdfYears.format(date);
    }

    public static String getMonthAndDay(long times) {
        Date date = new Date(times);
        return sdfYears.format(date);
    }

    public static String getDateMS(long times) {
        Date date = new Date(times);
        return msFormat.format(date);
    }

    public static String getDateHM(long times) {
        Date date = new Date(times);
        return hmFormat.format(date);
    }

    public static String getWeek(long times) {
        // EEEE gives the full weekday name in the default locale.
        SimpleDateFormat pattern = new SimpleDateFormat("EEEE");
        return pattern.format(times);
    }

    public static int getWeekOfDate(long times) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(times));
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so w ranges from 0 for Sunday to 6 for
        // Saturday.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return w;
    }

    public static long parseTime(String time) {
        long millSeconds = 0;
        try {
            // The date part is colon-separated; any failure, including null input, is caught and
            // yields 0.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
            Date parse = simpleDateFormat.parse(time);
            millSeconds = parse != null ? parse.getTime() : 0;
        } catch (Exception e) {
            e.printStackTrace();
            millSeconds = 0;
        }
        return millSeconds;
    }

    public static String timeParse(long duration) {
        String time ;
        // Durations above one second go through msFormat; the manual branch below only sees 0 to
        // 1000 ms.
        if(duration > 1000){
            time = timeParseMinute(duration);
        }else {
            long minute = duration / 60000;
            long seconds = duration % 60000;
            // Here minute is always 0 and the seconds are rounded, so 600 ms gives "00:01" and 400
            // ms gives "00:00".
            long second = Math.round((float) seconds / 1000);
            if (minute < 10) {
                time = "0";
            } else {
                time = "";
            }
            time += minute + ":";
            if (second < 10) {
                time += "0";
            }
            time += second;
        }
        return time;
    }
}
