/*
 * Turns epoch timestamps and parsed date-time strings into display text: relative ages such as "3h
 * ago", month-day labels built from a fixed English month table, chat-style stamps and mm:ss
 * durations. Most inputs are milliseconds, and formatRelativeSeconds takes seconds. The relative
 * formatters read the current clock on each call, so the same input yields different text over
 * time. The string entry points parse to millis first and then hand off to the millisecond
 * formatters. SimpleDateFormat instances are held as fields and several are exposed through
 * getters, so callers format with the same objects the helpers use.
 */
package app.util

import com.syravia.base.R
import datetime.DateTimePatterns
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {

    /**
     * Compares the two instants as yyyy-MM-dd strings in the default time zone, so two instants a
     * few minutes apart across midnight count as different days.
     */
    fun isSameDay(date1: Long, date2: Long): Boolean {
        val day1 = FORMAT_YMD_DASH.format(date1)
        val day2 = FORMAT_YMD_DASH.format(date2)
        return day1 == day2
    }

    /*
     * 基于ui定义的显示方式
     * formatRelativeOrMonthDay,formatMonthDayYear，
     * formatRelativeWithPattern，formatRelativeSeconds
     */
    /**
     * 基于stringDateTime的 formatRelativeOrMonthDay
     */
    fun formatRelativeTimeFromString(stringDateTime: String?): String? {
        // A null string returns null before parsing; a non-null string that ZonedDateTime.parse
        // rejects throws, and the exception reaches the caller.
        val unix = parseToMillis(stringDateTime ?: return null)
        return formatRelativeOrMonthDay(unix)
    }

    /**
     * 基于stringDateTime的 formatMonthDayYear
     */
    fun formatMonthDayYearFromString(stringDateTime: String?): String? {
        // Same null short-circuit as above, then the full month-day-year form.
        val unix = parseToMillis(stringDateTime ?: return null)
        return formatMonthDayYear(unix)
    }

    /**
     * parse
     */
    fun parseToMillis(stringDateTime: String?): Long {
        // Going through ZonedDateTime and Instant lets the parsed zone, not the device zone, fix
        // the epoch value; a null or unparsable string throws here.
        return java.time.ZonedDateTime
            .parse(stringDateTime, DateTimePatterns.DATE_TIME_FORMATTER)
            .toInstant()
            .toEpochMilli()
    }

    /**
     * 显示格式：
     * Apr 2, 2018（同一年时不显示年份）
     * < 24h,  3h ago
     * < 1h ,  20min ago
     * < 1 min, just now
     * @param tms 为millis
     * @return
     */
    fun formatRelativeOrMonthDay(tms: Long): String? {
        val nowDate = Date()
        // A timestamp later than now makes diff negative, and the method returns null rather than
        // a negative age.
        val diff = nowDate.time - tms
        if (diff < 0) {
            return null
        }
        // Tiers are: under 60 s gives just now, under 1 h whole minutes, under 24 h whole hours,
        // and anything older a calendar date. For example, diff 7,500,000 ms is past one hour, and
        // 7,500,000 / 3,600,000 = 2 gives "2h ago".
        val millis_total_h = 60 * 60 * 1000L//one hour
        val millis_total_d = 24 * millis_total_h //one day
        if (diff < 1000 * 60) {
            return "just now"
        } else if (diff < millis_total_h) {
            // Integer division floors, so 119,999 ms gives "1min ago".
            val min = diff / (1000 * 60)
            return "${min}min ago"
        } else if (diff < millis_total_d) {
            val h = diff / millis_total_h
            return "${h}h ago"
        } else {
            val nowCal = Calendar.getInstance()
            nowCal.time = Date()
            val nYear = nowCal.get(Calendar.YEAR)

            val thenCal = Calendar.getInstance()
            thenCal.time = Date(tms)
            val thenYear = thenCal.get(Calendar.YEAR)
            val thenMonth = thenCal.get(Calendar.MONTH)
            val thenWeek = thenCal.get(Calendar.WEEK_OF_MONTH)
            val thenDay = thenCal.get(Calendar.DAY_OF_MONTH)

            val sb = StringBuilder()
            // Calendar.MONTH is zero-based, which matches the table index: month 0 maps to "Jan".
            sb.append(MONTH_NAMES[thenMonth])
            sb.append(" ")
            sb.append(thenDay)

            // The year is left off only when it equals the current year, so a date from a prior
            // year gets ", yyyy" appended.
            if (nYear == thenYear) {
                return sb.toString()
            }
            sb.append(", ")
            sb.append(thenYear)
            return sb.toString()
        }
    }

    /**
     * Works in whole seconds: both values are divided by 1000 before subtracting. Tiers of a
     * minute, an hour, a day and 30 days give Chinese relative text. For example, a diff of 90,000
     * s gives 1500 minutes (not under 60) and 25 hours (not under 24), then 1 day, which is under
     * 30. A future timestamp makes diff negative and lands in the first tier.
     */
    fun formatRelativeWithPattern(tms: Long, pattern: String?): String {
        val diff = System.currentTimeMillis() / 1000 - tms / 1000
        if (diff < 60) {
            return "刚刚"
        }
        if (diff / 60 < 60) {
            return "${diff / 60 + 0}分钟前"
        }
        if (diff / 3600 < 24) {
            return "${diff / 3600 + 0}小时前"
        }
        if (diff / 86400 < 30) {
            return "${diff / 86400 + 0}天前"
        }
        // Anything 30 or more days old is printed with the caller's pattern through a new
        // SimpleDateFormat in the default locale.
        return SimpleDateFormat(pattern).format(tms)
    }

    /**
     * 显示格式：
     * Apr 2, 2018
     * @param timestamp,millisecond
     * @return
     */
    fun formatMonthDayYear(timestamp: Long): String? {
        // Only future timestamps return null. Unlike formatRelativeOrMonthDay, the year is always
        // appended, even for the current year.
        val diff = System.currentTimeMillis() - timestamp
        if (diff < 0) {
            return null
        }
        val nowCal = Calendar.getInstance()
        nowCal.time = Date()
        val nowYear = nowCal.get(Calendar.YEAR)

        val thenCal = Calendar.getInstance()
        thenCal.time = Date(timestamp)
        val thenYear = thenCal.get(Calendar.YEAR)
        val thenMonth = thenCal.get(Calendar.MONTH)
        val thenWeek = thenCal.get(Calendar.WEEK_OF_MONTH)
        val thenDay = thenCal.get(Calendar.DAY_OF_MONTH)
        return StringBuilder()
            .append(MONTH_NAMES[thenMonth])
            .append(" ")
            .append(thenDay)
            .append(", ")
            .append(thenYear)
            .toString()
    }

    // timestamp 为秒，显示格式：
    // < 1 min, just now
    // < 1h ,  20min ago
    // < 24h,  3h ago
    // 之后依次为 d ago、mo ago、yr ago
    fun formatRelativeSeconds(timestamp: Long?): String? {
        // Input is in seconds, not milliseconds; both null and future values return null.
        if (timestamp == null) {
            return null
        }
        // A month is fixed at 30 days and a year at 360 days, so ages are approximate. For
        // example, 400 days is 34,560,000 s, which is past YEAR (31,104,000) and gives "1yr ago".
        val SECOND: Long = 1
        val MINUTE = SECOND * 60
        val HOUR = MINUTE * 60
        val DAY = HOUR * 24
        val MONTH = DAY * 30
        val YEAR = MONTH * 12
        // The current time is truncated to whole seconds to match the unit of timestamp.
        val now = System.currentTimeMillis() / 1000
        val diff = now - timestamp
        val interval: Long

        if (diff < 0) {
            return null
        } else if (diff < MINUTE) {
            return "just now"
        } else if (diff < HOUR) {
            interval = diff / MINUTE
            return "${interval}min ago"
        } else if (diff < DAY) {
            interval = diff / HOUR
            return "${interval}h ago"
        } else if (diff < MONTH) {
            interval = diff / DAY
            return "${interval}d ago"
        } else if (diff < YEAR) {
            interval = diff / MONTH
            return "${interval}mo ago"
        } else {
            interval = diff / YEAR
            return "${interval}yr ago"
        }
    }

    /**
     * 不在今年，则显示为：2016-08-30
     * 今年但不是今天，则显示为：08-30
     * 今天，则显示为：16:03
     */
    fun formatSmartDate(timestamp: Long): String {
        // Picks a pattern by comparing year and day-of-year with now: another year gives
        // yyyy-MM-dd, another day of this year gives MM-dd, and the same day gives HH:mm. A later
        // time today is treated the same way and also prints as HH:mm.
        val smartData: String
        val cal = Calendar.getInstance()
        cal.timeInMillis = timestamp

        val curCal = Calendar.getInstance()

        if (cal.get(Calendar.YEAR) != curCal.get(Calendar.YEAR)) {
            smartData = "yyyy-MM-dd"
        } else {
            //今年
            if (cal.get(Calendar.DAY_OF_YEAR) != curCal.get(Calendar.DAY_OF_YEAR)) {
                smartData = "MM-dd"
            } else {
                //今天
                smartData = "HH:mm"
            }
        }

        val sdf = SimpleDateFormat(smartData)
        val formatted = sdf.format(timestamp)
        return formatted
    }


    /**
     * Formatters used by formatChatTime and exposed through the getters below. The locale is read
     * once, when the object is first initialized, and sets text fields such as the weekday name in
     * FORMAT_WEEKDAY_HM.
     */
    private val FORMAT_YMD_HM = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    private val FORMAT_CN_YMD_HM = SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault())
    private val FORMAT_MD_HM = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
    private val FORMAT_CN_MD_HM = SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault())
    private val FORMAT_HM = SimpleDateFormat("HH:mm", Locale.getDefault())
    private val FORMAT_WEEKDAY_HM = SimpleDateFormat("E HH:mm", Locale.getDefault())


    /**
     * Chooses a format by comparing the message's year, month, week of month and day of week with
     * the current ones. If anything in the try block throws, the stack trace is printed and the
     * method returns yesterday. That value is empty unless the resource lookup had already
     * succeeded.
     */
    fun formatChatTime(timestamp: Long): String {
        var yesterday = ""
        val date = Date(timestamp)
        try {
            val time = Calendar.getInstance()
            time.time = date
            val pYear = time.get(Calendar.YEAR)//获取年份
            val pMonth = time.get(Calendar.MONTH)//获取月份
            val pWeek = time.get(Calendar.WEEK_OF_MONTH)//获取月内第几周
            val pDate = time.get(Calendar.DAY_OF_WEEK)//获取星期几

            val ntime = Calendar.getInstance()
            ntime.time = Date()
            val nYear = ntime.get(Calendar.YEAR)//获取年份
            val nMonth = ntime.get(Calendar.MONTH)//获取月份
            val nWeek = ntime.get(Calendar.WEEK_OF_MONTH)//获取月内第几周
            val nDate = ntime.get(Calendar.DAY_OF_WEEK)//获取星期几

            //跨年
            if (nYear > pYear) {
                // A later current year gives the full date and time, e.g. a December message read
                // in January.
                return FORMAT_YMD_HM.format(date)
            }// 跨月或跨周
            else if (nMonth > pMonth || nWeek > pWeek) {
                // Within the same year, a later month or a later week of the month gives month-day
                // and time. Only the numbers are compared, so week 3 of one month versus week 2 of
                // the next falls through to the day checks.
                return FORMAT_MD_HM.format(date)
            }
            //不是昨天
            if (nDate != (pDate + 1)) {
                // 同一周
                return if (nDate > pDate) {
                    // Same month and week, and not yesterday: a message day earlier than today
                    // shows the weekday name and time. DAY_OF_WEEK runs from Sunday = 1 to
                    // Saturday = 7.
                    FORMAT_WEEKDAY_HM.format(date)
                } else {
                    // Reached when the message's weekday is the same as today or later in the same
                    // week, and shows the time only.
                    FORMAT_HM.format(date)
                }
            } //昨天
            else {
                // Yesterday means today's weekday number is exactly one past the message's, e.g.
                // message Tuesday (3) and now Wednesday (4). The label comes from the string
                // resource via ContextHolder's context and is prefixed to the time.
                yesterday = ContextHolder.getContext().getString(R.string.msg_time_yesterday)
                return "$yesterday ${FORMAT_HM.format(date)}"
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return yesterday
    }

    /**
     * Second counts used by formatDuration to split a total into fields.
     */
    const val SECONDS_PER_DAY = 60L * 60 * 24
    const val SECONDS_PER_MINUTE = 60L

    const val SECONDS_PER_HOUR = 60L * 60
    /**
     * 获取一个月前的毫秒数
     * @return
     */
    fun getOneMonthAgoMillis(): Long {
        // Calendar.add clamps the day when the previous month is shorter, so one month back from a
        // 31st lands on that month's last day; the time of day is kept.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, -1)
        return calendar.time.time
    }

    /**
     * 获取一周前的毫秒数
     * @return
     */
    fun getOneWeekAgoMillis(): Long {
        // Seven calendar days back at the current time of day.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, -7)
        return calendar.time.time
    }


    /**
     * Takes milliseconds and rounds to the nearest second by adding 500 before dividing: 1,499 ms
     * gives 1 s and 1,500 ms gives 2 s.
     */
    fun formatDuration(timestamp: Long): String {
        val second = (timestamp + 500) / 1000

        val builder = StringBuffer()
        // Hours are taken modulo one day, so whole days are dropped. For example, 90,061 s (1 d 1
        // h 1 min 1 s) prints "1:01:01".
        val hour = second % SECONDS_PER_DAY / SECONDS_PER_HOUR
        val minute = second % SECONDS_PER_HOUR / SECONDS_PER_MINUTE
        val second2 = second % SECONDS_PER_MINUTE

        // The hour appears only when nonzero and is not padded, while minutes and seconds always
        // have two digits; 65 s gives "01:05".
        if (hour > 0) {
            builder.append(hour).append(':')
        }
        builder.append(String.format("%02d", minute)).append(':')
        builder.append(String.format("%02d", second2))
        return builder.toString()
    }


    /**
     * Indexed by Calendar.MONTH values 0 to 11. The monthNames getter returns this same array, so
     * callers share it.
     */
    private val MONTH_NAMES = arrayOf(
        "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")

    /**
     * 2009-02-11
     */
    private val FORMAT_YMD_DASH = SimpleDateFormat("yyyy-MM-dd")

    /**
     * 20090211
     */
    private val FORMAT_YMD_COMPACT = SimpleDateFormat("yyyyMMdd")

    /**
     * yyyy年M月d日
     */
    private val FORMAT_CN_YMD = SimpleDateFormat("yyyy年M月d日")

    /**
     * yyyy年M月d日
     */
    val formatCnYmd: SimpleDateFormat
        get() = FORMAT_CN_YMD

    /**
     * 2009年5月30日
     */
    private val FORMAT_CN_YMD_LOCALE = SimpleDateFormat("yyyy年M月d日")

    /**
     * 获取  2009年5月30日
     */
    val formatCnYmdLocale: SimpleDateFormat
        get() = FORMAT_CN_YMD_LOCALE

    /**
     * M月d日
     */
    private val FORMAT_CN_MD = SimpleDateFormat("M月d日")

    /**
     * M月d日
     */
    val formatCnMd: SimpleDateFormat
        get() = FORMAT_CN_MD

    /**
     * yyyyMMdd
     */
    fun formatYmdCompact(timstamp: Long): String {
        // Formats milliseconds as yyyyMMdd with the shared compact formatter in the default zone.
        return FORMAT_YMD_COMPACT.format(timstamp)
    }

    /**
     * yyyy.MM.dd
     */
    private val FORMAT_DOT_YMD = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
    /**
     * Pattern strings only, for callers that build their own formatter.
     */
    const val FORMAT_DOT_DATE = "yyyy.MM.dd"
    /**
     * yyyy年MM月dd日
     */
    const val FORMAT_CN_DATE = "yyyy年MM月dd日"
    /**
     * yyyy.MM.dd
     */
    val formatDotYmd: SimpleDateFormat
        get() = FORMAT_DOT_YMD
    /**
     * yyyy.MM.dd HH:mm:ss
     */
    private val FORMAT_DOT_YMD_HMS = SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault())

    /**
     * yyyy.MM.dd HH:mm:ss
     */
    val formatDotYmdHms: SimpleDateFormat
        get() = FORMAT_DOT_YMD_HMS

    /**
     * 判断是否是同一周
     */
    fun isSameWeek(time1: Long, time2: Long): Boolean {
        // Weeks start on Monday. When the years match, equal WEEK_OF_YEAR decides. Across a
        // one-year difference, the pair also matches when the earlier instant is in December and
        // both report the same week number. This covers late-December days that Calendar numbers
        // into week 1 of the new year.
        val cal1 = Calendar.getInstance()
        val cal2 = Calendar.getInstance()
        cal1.firstDayOfWeek = Calendar.MONDAY
        cal2.firstDayOfWeek = Calendar.MONDAY
        cal1.time = Date(time1)
        cal2.time = Date(time2)
        val subYear = cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR)
        if (subYear == 0) {
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR)) {
                return true
            }
        } else if (subYear == 1 && cal2.get(Calendar.MONTH) == Calendar.DECEMBER) {
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR)) {
                return true
            }
        } else if (subYear == -1 && cal1.get(Calendar.MONTH) == Calendar.DECEMBER) {
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR)) {
                return true
            }
        }
        // A difference of two or more years, or differing week numbers, returns false.
        return false
    }

    // 月份
    /**
     * Returns the month names to display
     *
     * @return the month names to display
     */
    val monthNames: Array<String>
        get() = MONTH_NAMES

    /**
     * MM月dd日
     */
    private val FORMAT_CN_MD_PAD = SimpleDateFormat("MM月dd日", Locale.getDefault())

    /**
     * 08月08日
     */
    val formatCnMdPad: SimpleDateFormat
        get() = FORMAT_CN_MD_PAD
    /**
     * HH:mm:ss
     */
    private val FORMAT_HMS = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

    /**
     * HH:mm:ss
     */
    val formatHms: SimpleDateFormat
        get() = FORMAT_HMS


    /**
     * MM-dd HH:mm
     */
    val formatMdHm: SimpleDateFormat
        get() = FORMAT_MD_HM

    /**
     * MM月dd日 HH:mm
     */
    val formatCnMdHm: SimpleDateFormat
        get() = FORMAT_CN_MD_HM

    /**
     * yyyy-MM-dd HH:mm
     */
    val formatYmdHm: SimpleDateFormat
        get() = FORMAT_YMD_HM

    /**
     * yyyy年MM月dd日 HH:mm
     */
    val formatCnYmdHm: SimpleDateFormat
        get() = FORMAT_CN_YMD_HM
}
