/*
 * Turns millisecond epoch timestamps into display text: getDateDiff and getDate measure the gap to
 * the current clock and choose either a localized relative phrase or a SimpleDateFormat date, and
 * stampToDate formats a timestamp string as full date and time. Both relative methods share the
 * static unit constants.
 */
package com.galmetra.android.defaults.dis.util;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatCurrentDataUtil {

    /**
     * Millisecond units; month is a flat 30 days, so month thresholds are approximate.
     */
    private static long minute = 60 * 1000;// 1分钟
    private static long hour = 60 * minute;// 1小时
    private static long day = 24 * hour;// 1天
    private static long month = 30 * day;
    private static long halfamonth=15*day;

    /**
     * 时间转化
     */
    public static String getDateDiff(long time) {
        String ftime = "";

        Date currentTime = new Date();

        // A future timestamp makes diff negative, so every count is below one and the result falls
        // through to the just-now text.
        long diff = currentTime.getTime() - time;

        long weeks = diff / (day * 7);
        long days = diff / (day);
        long hours = diff / hour;
        long minutes = diff / minute;


        // Checked from the largest unit down; e.g. a 90-minute diff gives weeks=0, days=0, hours=1
        // and the singular hour-ago text, while 8 days gives the full yyyy-MM-dd HH:mm date.
        if ( weeks>=1) {
            ftime = stampToDate(String.valueOf(time));
        } else if (days >= 1) {
            if (days==1) {
                ftime =  MainApplication.getContext().getString(R.string.time_yesterday);

            }else {
                ftime = Integer.parseInt(days + "")+ MainApplication.getContext().getString(R.string.time_days_ago);
            }

        } else if (hours >= 1) {
         if(hours==1){
             ftime = Integer.parseInt(hours + "")+ MainApplication.getContext().getString(R.string.time_hour_ago);
         }else{
             ftime = Integer.parseInt(hours + "")+ MainApplication.getContext().getString(R.string.time_hours_ago);
         }
        } else if (minutes >= 1) {
         if(minutes==1){
             ftime = Integer.parseInt(minutes + "")+ MainApplication.getContext().getString(R.string.time_minute_ago);
         }else{
             ftime = Integer.parseInt(minutes + "")+ MainApplication.getContext().getString(R.string.time_minutes_ago);
         }
        } else {
            ftime =  MainApplication.getContext().getString(R.string.time_just_now);
        }
        return ftime;
    }

    /**
     * 时间转化
     */
    public static String getDate(long time) {
        String ftime = "";

        Date currentTime = new Date();

        long diff = currentTime.getTime() - time;
        long months = diff / (month);
        long weeks = diff / (day * 7);
        long days = diff / (day);
        long hours = diff / hour;
        long minutes = diff / minute;
       // A day or older shows a date, with the year only past 11 thirty-day months: 400 days gives
       // months=13 and yyyy-MM-dd, 100 days gives MM-dd.
       if (days >= 1) {

                 if (months>11) {
                     ftime = new SimpleDateFormat("yyyy-MM-dd" ).format(time);
                 }else {
                     ftime = new SimpleDateFormat("MM-dd" ).format(time);
                 }
        }else if (hours>=1){
            ftime = ResourcesUtils.getString(R.string.hours_later, hours + "");

        } else if (minutes >= 1) {
            ftime = ResourcesUtils.getString(R.string.minus_later, minutes + "");

        } else {
            ftime = ResourcesUtils.getString(R.string.just_soon);

        }
        return ftime;
    }

    // timestamp ---> date
    public static String stampToDate(String timestamp){
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Parses the string as a decimal long, so non-numeric input throws NumberFormatException;
        // formatting uses the default time zone.
        Long lt = new Long(timestamp);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }
}
