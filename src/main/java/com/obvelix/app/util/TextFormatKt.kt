/*
 * Extension functions on String that detect Chinese text and format times for display. The three
 * ISO parsers share the pattern yyyy-MM-dd'T'HH:mm:ssXXX and return "" for text they cannot parse.
 * They render the instant in the device's default time zone, or as a relative age.
 */
package com.obvelix.app.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * True if any character falls in U+4E00 to U+9FA5 of the CJK Unified Ideographs block; the regex
 * is compiled again on each call.
 */
fun String.containsChinese() = "[\u4e00-\u9fa5]".toRegex().containsMatchIn(this)

fun String.formatUtcToLocalTime(): String {
    // XXX requires an offset in the input, such as "Z" or "+08:00". Text that does not match
    // gives "".
    val utcFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())
    utcFormat.timeZone = TimeZone.getTimeZone("UTC")
    // The elvis operator covers both a caught ParseException and a null from parse, so either way
    // the function returns "".
    val date = try { utcFormat.parse(this) } catch (e: ParseException) { null } ?: return ""
    // The offset in the input fixes the instant and output uses the device zone, so 13:05Z on a
    // UTC+8 device shows as 21:05 followed by month-day.
    val localFormat = SimpleDateFormat("HH:mm, MM-dd", Locale.getDefault(Locale.Category.FORMAT))
    localFormat.timeZone = TimeZone.getDefault()
    return localFormat.format(date)
}

fun String.formatUtcToDate(): String {
    // Empty input returns early here; other unparseable text still gives "" at the parse below.
    if (this.isEmpty()) return ""
    val utcFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())
    utcFormat.timeZone = TimeZone.getTimeZone("UTC")
    val date = try { utcFormat.parse(this) } catch (e: ParseException) { null } ?: return ""
    val localFormat = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault(Locale.Category.FORMAT))
    localFormat.timeZone = TimeZone.getDefault()
    return localFormat.format(date)
}

fun String.formatTimestamp(): String {
    // The string is epoch milliseconds; non-numeric or empty text becomes 0 and renders the epoch
    // instant in the local zone instead of failing.
    val date = Date(this.toLongOrNull() ?: 0L)
    val localFormat = SimpleDateFormat("MMM dd", Locale.getDefault(Locale.Category.FORMAT))
    localFormat.timeZone = TimeZone.getDefault()
    return localFormat.format(date)
}

fun String.formatTimeAgo(): String {
    // 1. 解析 UTC 时间为毫秒时间戳
    val isoTimeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault()) // 支持带偏移量的 ISO 格式
    isoTimeFormat.timeZone = TimeZone.getTimeZone("UTC")
    val utcDate = try { isoTimeFormat.parse(this) } catch (e: ParseException) { null } ?: return ""
    val utcTimeMillis = utcDate.time
    val timeDiff = System.currentTimeMillis() - utcTimeMillis
    // A timestamp later than the device clock is shown as "just now" instead of a negative age.
    if (timeDiff < 0) {
        return "just now"
    }

    // 3. 定义时间常量
    val oneMinute = 60 * 1000L
    val oneHour = 60 * oneMinute
    val oneDay = 24 * oneHour

    // 4. 格式化相对时间
    return when {
        // Buckets truncate by integer division: 59 s gives just now, 90 min (5,400,000 ms) gives
        // 1h ago, and 47 h gives 1D ago.
        timeDiff < oneMinute -> "just now"
        timeDiff < oneHour -> {
            val minutes = timeDiff / oneMinute
            "${minutes}m ago"
        }

        timeDiff < oneDay -> {
            val hours = timeDiff / oneHour
            "${hours}h ago"
        }

        else -> {
            val days = timeDiff / oneDay
            "${days}D ago"
        }
    }
}

fun String.escapeWhitespace(): String {
    if (this.isEmpty()) {
        return ""
    }
    // Spaces, LF and CR each become a visible bracketed marker; other whitespace such as tabs
    // passes through unchanged.
    return this.replace(" ", "[空格]")
        .replace("\n", "[换行n]")
        .replace("\r", "[换行r]")
}
