/*
 * Steps back one calendar day from today's midnight, so across a daylight-saving change the gap
 * can differ from 24 hours.
 */
package angel.gabaldon.launcherbw

import java.util.Calendar

// yesterday at 00:00, local time
fun getStartOfYesterdayInMillis(): Long {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = getStartOfDayInMillis()
    calendar.add(Calendar.DAY_OF_YEAR, -1)
    return calendar.timeInMillis
}
