/*
 * Turns raw values into display text: colored spans, h:m:s countdowns, compact thousands, relative
 * time labels and month or weekday names. Methods that use resources go through ResUtils, so they
 * need the application context. The countdown, thousand and month formatters are pure arithmetic
 * or table lookups.
 */
package com.galmetra.lib.base.utils

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.blankj.utilcode.util.SpanUtils
import com.galmetra.lib.base.R
import java.text.DecimalFormat

/**
 * Description:String format utils
 **/
object StringFormatUtils {

    /**
     * color char sequence
     */
    @JvmStatic
    fun formatColorCharSequence(@StringRes stringRes: Int, @ColorRes colorRes: Int): CharSequence {
        return formatColorCharSequence(ResUtils.getString(stringRes), ResUtils.getColor(colorRes))
    }

    /**
     * color char sequence
     */
    @JvmStatic
    fun formatColorCharSequence(text: CharSequence, @ColorInt color: Int): CharSequence {
        // The foreground color span covers exactly the appended text, so the whole sequence gets
        // one color.
        return SpanUtils().append(text).setForegroundColor(color).create()
    }

    /**
     * format countdown
     */
    @JvmStatic
    fun formatCountdown(ms: Long): String {
        // Parts are not zero-padded and hours are not capped at 24; e.g. 3,723,000 ms gives
        // "1:2:3" and 90,000,000 ms gives "25:0:0".
        val hour = (ms / (60 * 60 * 1000)).toInt()
        val minute = (ms % (60 * 60 * 1000) / (60 * 1000)).toInt()
        val second = (ms % (60 * 1000) / 1000).toInt()
        return "$hour:$minute:$second"
    }

    /**
     * thousand format
     */
    fun formatThousand(num: Long): String {
        // Only values above 1000 are shortened, so 1000 stays "1000", 1500 gives "1.5K" and 2000
        // gives "2K", because the pattern drops a zero decimal.
        return if (num > 1000) {
            DecimalFormat("#0.#").format(num.toDouble() / 1000) + "K"
        } else {
            "$num"
        }
    }

    /**
     * recent interval time
     */
    fun formatRecentTimeString(dateTime: Long): String {
        val ONE_MINUTE_MILLISECONDS = 60 * 1000
        val ONE_HOUR_MILLISECONDS = 60 * ONE_MINUTE_MILLISECONDS
        val ONE_DAY_MILLISECONDS = 24 * ONE_HOUR_MILLISECONDS
        val ONE_WEEK_MILLISECONDS = 7 * ONE_DAY_MILLISECONDS

        //local time stamp subtract param time stamp
        val time: Long = System.currentTimeMillis() - dateTime
        // Checks run in order, so each needs only an upper bound; a future dateTime gives a
        // negative difference.
        if (time < 0) return ResUtils.getString(R.string.recent_time_error)//The time is wrong.
        if (time / 1000 < 60) return ResUtils.getString(R.string.recent_time_just_now) //just now
        if (time < ONE_HOUR_MILLISECONDS) return ResUtils.getString(
            R.string.recent_time_minute_ago,
            time / ONE_MINUTE_MILLISECONDS
        )
        // Counts are integer quotients, e.g. 5,400,000 ms (90 minutes) gives 1 hour.
        if (time < ONE_DAY_MILLISECONDS) return ResUtils.getString(
            R.string.recent_time_hour_ago,
            time / ONE_HOUR_MILLISECONDS
        )
        // 24 to 48 hours of elapsed time counts as yesterday, regardless of calendar date.
        if (time < ONE_DAY_MILLISECONDS * 2) return ResUtils.getString(R.string.recent_time_yesterday) //yesterday
        if (time < ONE_WEEK_MILLISECONDS) return ResUtils.getString(
            R.string.recent_time_day_ago,
            time / ONE_DAY_MILLISECONDS
        )
        return DateUtils.transferLongToDate("yyyy-MM-dd HH:mm", dateTime)
    }

    /**
     * English month long format or short format
     *
     * @param month 1,2,3
     * @param isAbbr long format or short format
     */
    fun formatEnglishMonth(month: Int, isAbbr: Boolean = true): String {
        val arrLongFormat =
            arrayOf(
                "January",
                "February",
                "March",
                "April",
                "May",
                "June",
                "July",
                "August",
                "September",
                "October",
                "November",
                "December"
            )
        val arrShortFormat =
            arrayOf("Jan.", "Feb.", "Mar.", "Apr.", "May", "Jun.", "Jul.", "Aug.", "Sep.", "Oct.", "Nov.", "Dec.")
        // month must be 1 to 12, or indexing throws; the short May has no period.
        return if (isAbbr) arrShortFormat[month - 1] else arrLongFormat[month - 1]
    }

    /**
     * China day of week
     *
     * @param day 1,2,3
     */
    fun formatChinaDayOfWeek(day: Int) = ResUtils.getStringArray(R.array.format_week_day)[day - 1]
}
