/*
 * Totals screen-on milliseconds for today, yesterday or the last seven days, using system usage
 * events. Screen-interactive and device-startup events open a span; screen-non-interactive and
 * shutdown events close it. Any other day value is treated as today.
 */
package angel.gabaldon.launcherbw

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context

fun getScreenOnTime(context: Context, day: String = "today"): Long {
    val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
    var startTime: Long = if (day == "yesterday") getStartOfYesterdayInMillis()
    else if (day == "last7Days") get7DaysBeforeInMillis()
    else getStartOfDayInMillis()

    // Yesterday ends at the start of today; the other ranges end now.
    val endTime = if (day == "yesterday") getStartOfDayInMillis()
    else System.currentTimeMillis()

    val stats = usageStatsManager.queryEvents(startTime, endTime)

    var lastScreenOnTime: Long = startTime
    // Starting as if the screen were on means an off event seen first is counted from the start of
    // the range.
    var lastRoundEventType = UsageEvents.Event.SCREEN_INTERACTIVE
    var totalScreenOnTime: Long = 0
    val screenOnEventTypes = listOf(UsageEvents.Event.SCREEN_INTERACTIVE, UsageEvents.Event.DEVICE_STARTUP)
    val screenOffEventTypes = listOf(UsageEvents.Event.SCREEN_NON_INTERACTIVE, UsageEvents.Event.DEVICE_SHUTDOWN)

    var lastScreenOffTime: Long = 0
    while (stats.hasNextEvent()) {
        var event = UsageEvents.Event()
        stats.getNextEvent(event)
        // An off event counts only right after an on event, so repeated offs add nothing, while
        // repeated ons only move the span's start.
        if (screenOnEventTypes.contains(event.eventType) || screenOffEventTypes.contains(event.eventType)) {
            if (screenOnEventTypes.contains(event.eventType)) {
                lastScreenOnTime = event.timeStamp
                lastRoundEventType = event.eventType
            }
            else if (screenOnEventTypes.contains(lastRoundEventType) && screenOffEventTypes.contains(event.eventType)) {
                totalScreenOnTime += event.timeStamp - lastScreenOnTime
                lastScreenOffTime = event.timeStamp
                lastRoundEventType = event.eventType
            }
        }
    }

    // Screen still on at the end of the range: count up to the end time
    if (lastScreenOffTime < lastScreenOnTime)
        // Counts up to the end time; for example, on at 08:00, off at 09:00, on at 10:00 and now
        // 10:30 gives 90 minutes. With no events at all, the whole range counts.
        totalScreenOnTime += endTime - lastScreenOnTime

    return totalScreenOnTime
}
