package angel.gabaldon.launcherbw

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context

/**
 * Day "yesterday" covers the start of yesterday to the start of today, "last7Days" runs seven days
 * back until now, and anything else means today until now.
 */
fun getScreenOnTime(context: Context, day: String = "today"): Long {
    val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
    var startTime: Long = if (day == "yesterday") getStartOfYesterdayInMillis()
    else if (day == "last7Days") get7DaysBeforeInMillis()
    else getStartOfDayInMillis()

    val endTime = if (day == "yesterday") getStartOfDayInMillis()
    else System.currentTimeMillis()

    val stats = usageStatsManager.queryEvents(startTime, endTime)

    // Starting at the range start counts a screen already on when the range began.
    var lastResumeTime: Long = startTime
    var lastRoundEventType = UsageEvents.Event.SCREEN_INTERACTIVE
    var totalScreenOnTimeToday: Long = 0
    val lastResumeTimeTypes = listOf(UsageEvents.Event.SCREEN_INTERACTIVE, UsageEvents.Event.DEVICE_STARTUP)
    val stopActivityTypes = listOf(UsageEvents.Event.SCREEN_NON_INTERACTIVE, UsageEvents.Event.DEVICE_SHUTDOWN)

    var roundEventTimestamp: Long = 0
    while (stats.hasNextEvent()) {
        var event = UsageEvents.Event()
        stats.getNextEvent(event)
        if (lastResumeTimeTypes.contains(event.eventType) || stopActivityTypes.contains(event.eventType)) {
            if (lastResumeTimeTypes.contains(event.eventType)) {
                lastResumeTime = event.timeStamp
                lastRoundEventType = event.eventType
            }
            else if (lastResumeTimeTypes.contains(lastRoundEventType) && stopActivityTypes.contains(event.eventType)) {
                totalScreenOnTimeToday += event.timeStamp - lastResumeTime
                roundEventTimestamp = event.timeStamp
                lastRoundEventType = event.eventType
            }
        }
    }

    // Screen still on at the end of the range: count up to the end time
    if (roundEventTimestamp < lastResumeTime)
        totalScreenOnTimeToday += endTime - lastResumeTime

    return totalScreenOnTimeToday
}
