package angel.gabaldon.launcherbw

import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

// "HH:MM:SS" in GMT (as SQLite's TIME('now') writes it) to today's local "HH:MM"; null when unreadable
fun convertHourFromGMT0ToLocale(hour: String): String? {
    return try {
        // Today's UTC date fixes the offset in use. For example, "22:30:00" becomes "00:30" at
        // UTC+2.
        LocalTime.parse(hour)
            .atDate(LocalDate.now(ZoneOffset.UTC))
            .atZone(ZoneOffset.UTC)
            .withZoneSameInstant(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofPattern("HH:mm"))
    } catch (e: Exception) {
        null
    }
}
