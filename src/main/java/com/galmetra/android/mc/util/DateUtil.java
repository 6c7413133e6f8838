/*
 * Formats, parses and converts dates, millisecond timestamps and durations as text, and also
 * builds relative phrases such as seconds or days ago. Each call builds its own SimpleDateFormat
 * from the pattern it is given, usually one of the constants below. These formatters use the
 * default locale and time zone, except the String-parsing formatDate, which uses English. The
 * conversions chain together: longToString goes through longToDate, which formats and then
 * re-parses through stringToDate, and after() relies on the String formatDate.
 */
package com.galmetra.android.mc.util;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /**
     * The 12h pattern uses hh (01 to 12) with no am/pm field, while the 24h pattern uses HH (00 to
     * 23).
     */
    public static final String YYYY_MM_DD_HH_MM_SS_12h = "yyyy-MM-dd hh:mm:ss";
    public static final String YYYY_MM_DD_HH_MM_SS_24h = "yyyy-MM-dd HH:mm:ss";
    public static final String YYYY_MM_DD = "yyyy-MM-dd";
    public static final String YYYY_MM_DD_CHN = "yyyy年MM月dd日";
    public static final String YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
    public static final String YYYY_MM_DD_POINT = "yyyy.MM.dd";

    /**
     * 获取当前日期。
     */
    public static String getCurrentDate() {
        return getCurrentDate(YYYY_MM_DD);
    }

    /**
     * 获取当前日期和时间。
     *
     */
    public static String getCurrentTime() {
        // Uses the 24-hour pattern, so 13:05 and 01:05 format differently.
        return getCurrentDate(YYYY_MM_DD_HH_MM_SS_24h);
    }

    /**
     * 获取当前日期。
     *
     * @param pFormat 输入日期格式</p>
     */
    public static String getCurrentDate(String pFormat) {
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DAY_OF_MONTH, +0);
        // A new formatter is built on each call with the default locale and time zone, and an
        // invalid pattern makes the constructor throw IllegalArgumentException.
        SimpleDateFormat df = new SimpleDateFormat(pFormat);
        return df.format(today.getTime());
    }

    /**
     * 获取昨天日期。
     *
     * @param pFormat 输入日期格式</p>
     */
    public static String getYesterdayDate(String pFormat) {
        Calendar today = Calendar.getInstance();
        // Subtracting a day through Calendar rolls over the month and year, so on March 1 this
        // gives the last day of February.
        today.add(Calendar.DAY_OF_MONTH, -1);
        SimpleDateFormat df = new SimpleDateFormat(pFormat);
        return df.format(today.getTime());
    }

    /**
     * 判断输入的字符串是否符合制定日期格式.
     *
     * @param dateString    输入字符串</p>
     * @param dateFormatStr 输入日期格式</p>
     */
    public static boolean isDateFormat(String dateString, String dateFormatStr) {
        if (dateString == null)
            return false;
        SimpleDateFormat sFormat = new SimpleDateFormat(dateFormatStr);
        // Strict parsing rejects out-of-range fields, so "2021-02-30" fails for yyyy-MM-dd instead
        // of rolling over to March 2.
        sFormat.setLenient(false);
        try {
            Date date = sFormat.parse(dateString);
            String strDate = sFormat.format(date);
        } catch (ParseException e) {
            // Only a ParseException yields false, and an invalid pattern still throws from the
            // constructor.
            return false;
        }
        return true;
    }

    /**
     * <b>dateToString</b>将日期类型转化为字符串. <br>
     * 例:2008-05-15 format可以为yyyyMMdd,yyyy-MM-d,yyyy-MM-d,MM-d-yyyy,日/月/年 等 <br>
     *
     * @param date   输入日期</b>
     * @param format 输入转换日期类型
     */
    public static String dateToString(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * <b>longToString</b> 将毫秒型时间转化为字符串.
     *
     * @param time   时间毫秒类型
     * @param format 输入转换日期类型
     */
    public static String longToString(long time, String format) throws ParseException {
        // Going through longToDate first drops whatever the pattern does not show, and formatting
        // that result with the same pattern gives the same text.
        Date d = longToDate(time, format);
        return dateToString(d, format);
    }

    /**
     * <b>stringToDate</b> 将字符串型时间转化为时间格式.
     *
     * @param dateStr 时间字符串
     * @param format  输入转换日期类型
     */
    public static Date stringToDate(String dateStr, String format) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.parse(dateStr);
    }

    /**
     * <b> longToDate</b> 将毫秒型时间按格式截取后转化为时间类型.
     *
     * @param time   时间毫秒类型
     * @param format 输入转换日期类型
     */
    public static Date longToDate(long time, String format) throws ParseException {
        Date d = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(format); // 设置时间格式
        // Formatting and then re-parsing with the same pattern cuts the instant down to the
        // pattern's precision: with yyyy-MM-dd, 15:30 on a day becomes that day's local midnight.
        String sd = sdf.format(d); // 格式化时间
        return stringToDate(sd, format);
    }


    /**
     * <b> stringToLong</b> 将字符串型时间转化为毫秒型.
     *
     * @param time   输入时间字符串
     * @param format 输入转换日期类型
     */
    public static long stringToLong(String time, String format) throws ParseException {
        Date d = stringToDate(time, format);
        // A null date gives 0, while parse failures propagate from stringToDate as ParseException.
        if (d == null)
            return 0;
        return dateToLong(d);
    }

    /**
     * <b>dateToLong</b> 将时间类型转化为毫秒型.
     *
     */
    public static long dateToLong(Date date) {
        return date.getTime();
    }


    /**
     * 字符串转日期
     *
     * @param dateStr    输入日期字符串
     * @param dateFormat 输入日期格式类型
     */
    public static Date formatDate(String dateStr, String dateFormat) {
        // English is used so that month names parse whatever the device locale, and non-lenient
        // parsing makes impossible dates fail.
        DateFormat formatter = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
        formatter.setLenient(false);
        Date convertedDate = null;
        try {
            convertedDate = formatter.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date(convertedDate.getTime());
    }

    /**
     * 格式化输出时间字符串.
     *
     * @param date       输入日期
     * @param dateFormat 输入日期格式类型
     */
    public static String formatDate(Date date, String dateFormat) {
        // A null date or pattern returns null rather than throwing.
        if (date == null || dateFormat == null) return null;
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(date);
    }

    /**
     * 格式化输出时间字符串.
     *
     * @param time       输入毫秒时间
     * @param dateFormat 输入日期格式类型
     */
    public static String formatDate(long time, String dateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        // format takes an Object here, so the long is boxed and read as milliseconds since the
        // epoch.
        return sdf.format(time);
    }

    /**
     * 将日期格式转换成几小时前，几分钟前这种格式
     */
    public static String formatDateSpace(Date date) {
        if (date == null) {
            return "未知时间";
        }
        long time = date.getTime();
        long now = System.currentTimeMillis();
        // Whole elapsed seconds, truncated; a future date gives a negative value and falls into
        // the first branch.
        long ms = (now - time) / 1000;
        if (ms <= 0) {
            return "刚刚";
        } else if (ms < 60) {
            return ms + "秒前";
        } else if (ms <= 60 * 60) {
            return ms / 60 + "分钟前";
        } else if (ms <= 60 * 60 * 24) {
            return ms / 3600 + "小时前";
        } else if (ms / (60 * 60 * 24) < 10) {
            return (ms / (60 * 60 * 24)) + "天前";
        } else {
            return formatDate(date, YYYY_MM_DD);
        }
    }

    /**
     * 时间格式转换
     */
    public static String formatDuration12H(Date startDate, Date endDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(
                YYYY_MM_DD_HH_MM_SS_12h);
        // Because hh has no am/pm field, 01:00 and 13:00 print alike, and the two dates are joined
        // with ~ without checking their order.
        return sdf.format(startDate) + "~" + sdf.format(endDate);
    }

    public static String formatDuration24H(Date startDate, Date endDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(
                YYYY_MM_DD_HH_MM_SS_24h);
        return sdf.format(startDate) + "~" + sdf.format(endDate);
    }

    public static String formatDurationYMD(Date startDate, Date endDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(
                YYYY_MM_DD);
        return sdf.format(startDate) + "~" + sdf.format(endDate);
    }

    /**
     * 用来转化时间
     */
    public static String getFormatTimeFromSec(int times) {
        // Treats the argument as seconds: 5400 gives "1小时30分钟".
        StringBuilder sb =
                new StringBuilder()
                        .append(times / 3600)
                        .append("小时")
                        .append(
                                times % 3600 / 60);
        // Minutes are not padded and seconds are dropped, so 65 gives "0小时1分钟".
        sb.append("分钟");
        return sb.toString();

    }

    /**
     * 判断当前时间是否在该时间之后
     */
    public static boolean after(String startTime) {
        // The text must match yyyy-MM-dd HH:mm:ss under formatDate's strict English parsing.
        Date startDate = formatDate(startTime, YYYY_MM_DD_HH_MM_SS_24h);
        Date currentTime = new Date();
        // The result is true only when that moment is strictly earlier than now.
        if (startDate.before(currentTime)) {
            return true;
        }
        return false;
    }

    /**
     * 精确到秒
     */
    public static String formattedTime(long totalSec) {
        long hours,
                minutes, second;
        hours = totalSec / 3600;
        minutes = totalSec % 3600 / 60;
        // totalSec % 3600 % 60 equals totalSec % 60, since 3600 is a multiple of 60.
        second = totalSec % 3600 % 60;
        String hourStr = hours < 10 ? "0" + hours : "" + hours;
        String minuteStr = minutes < 10 ? "0" + minutes : "" + minutes;
        String secondStr = second < 10 ? "0" + second : "" + second;
        // Hours appear only when nonzero: 3725 gives "01:02:05" and 125 gives "02:05", while 100
        // hours or more print without padding.
        return hours > 0 ? hourStr + ":" + minuteStr + ":" + secondStr : minuteStr + ":" + secondStr;
    }

    /**
     * 毫秒时长转成时:分:秒
     */
    public static String duration(long duration) {
        // The input is in milliseconds, and each unit subtracts the larger ones before dividing
        // with leftover milliseconds dropped: 3723456 gives 1, 2 and 3, which prints "01:02:03".
        long hour = duration / 1000 / 60 / 60;
        long minute = (duration - hour * 60 * 60 * 1000) / 1000 / 60;
        long second = (duration - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;

        String durationDate;
        // The hour field is left out when it is zero, so 65000 ms gives "01:05".
        if (hour == 0) {
            durationDate = asTwoDigit(minute) + ":" + asTwoDigit(second);
        } else {
            durationDate = asTwoDigit(hour) + ":" + asTwoDigit(minute) + ":" + asTwoDigit(second);
        }
        return durationDate;
    }

    /**
     * 小于10补0
     */
    public static String asTwoDigit(long value) {
        // Only values below 10 get a leading zero: 7 gives "07", while 123 stays "123".
        return (value < 10 ? "0" : "") + String.valueOf(value);
    }

    /**
     * 时间戳函数 <br/>
     * 从1970年1月1日到现在时间的毫秒数
     */
    public static String getTimestamp() {
        // Timestamp(millis).getTime() returns the same milliseconds, so this is the current epoch
        // time in milliseconds as a decimal string.
        return String.valueOf(new Timestamp(System.currentTimeMillis()).getTime());
    }
}
