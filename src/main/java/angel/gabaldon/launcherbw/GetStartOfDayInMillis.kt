/*
 * Takes the current local time and zeroes hour, minute, second and millisecond, keeping the date.
 */
package angel.gabaldon.launcherbw

import java.util.Calendar

// today at 00:00, local time
fun getStartOfDayInMillis(): Long {
    val calendar = Calendar.getInstance()
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.timeInMillis
}
