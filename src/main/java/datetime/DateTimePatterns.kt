package datetime

import java.time.format.DateTimeFormatter

/**
 * Date-time formats of the server's JSON, e.g. "2025-05-01T09:00:00+00:00".
 */
object DateTimePatterns {
    @JvmField
    val DATE_TIME_FORMATTER: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
}
