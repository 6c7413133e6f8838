/*
 * Formats epoch milliseconds and the current time with SimpleDateFormat in the default locale. A
 * new formatter is created on every call, so no formatter is shared across threads.
 */
package com.galmetra.lib.base.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * isInStartEnd compares strings lexically, which matches date order only for zero-padded,
 * year-first formats: 2020.03.08 lies between 2020.03.01 and 2020.03.31, but 9.1 sorts after 10.1.
 */
object DateUtils {

    /**
     * 毫秒时间转为指定格式的文字；时间为 null 时返回空串
     */
    @JvmStatic
    fun transferLongToDate(format: String, millis: Long?): String =
        if (millis == null) "" else SimpleDateFormat(format, Locale.getDefault()).format(Date(millis))

    /**
     * 当前时间按指定格式
     */
    fun getCurrentDateString(format: String): String = transferLongToDate(format, System.currentTimeMillis())

    /**
     * 今天，如 2020.03.08
     */
    fun getCurrentDate(): String = getCurrentDateString("yyyy.MM.dd")

    /**
     * 今天是几号，如 08
     */
    fun getCurrentDay(): String = getCurrentDateString("dd")

    /**
     * 今天是星期几：1 为星期日，7 为星期六（与 Calendar.DAY_OF_WEEK 相同）
     */
    fun getCurrentDayOfWeek(): Int = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)

    /**
     * 同一格式（如 yyyy.MM.dd）的日期文字，date 是否在 start 与 end 之间（含两端）
     */
    fun isInStartEnd(date: String, start: String, end: String): Boolean = date >= start && date <= end
}
