package angel.gabaldon.launcherbw

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context

/**
 * Sums foreground time of one package since the start of today: only the first pause or stop after
 * a resume ends its session, as Android reports both when an app leaves the screen; a shutdown ends
 * a session still open.
 */
fun getPackageScreenOnTimeToday(context: Context, packageName: String): Long {
    val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
    val startTime = getStartOfDayInMillis()

    val endTime = System.currentTimeMillis()
    val stats = usageStatsManager.queryEvents(startTime, endTime)

    // Starting at the start of the day counts a session already running at midnight from midnight.
    var lastResumeTime: Long = startTime
    var sessionOpen = true
    var totalScreenOnTimeToday: Long = 0
    val lastResumeTimeTypes = listOf(UsageEvents.Event.ACTIVITY_RESUMED)
    val stopActivityTypes = listOf(UsageEvents.Event.ACTIVITY_STOPPED, UsageEvents.Event.ACTIVITY_PAUSED)

    while (stats.hasNextEvent()) {
        var event = UsageEvents.Event()
        stats.getNextEvent(event)

        if (event.packageName != packageName)
            continue

        if (lastResumeTimeTypes.contains(event.eventType) || stopActivityTypes.contains(event.eventType)) {
            if (lastResumeTimeTypes.contains(event.eventType)) {
                lastResumeTime = event.timeStamp
                sessionOpen = true
            }
            else if (stopActivityTypes.contains(event.eventType) && sessionOpen) {
                totalScreenOnTimeToday += event.timeStamp - lastResumeTime
                sessionOpen = false
            }
        } else if (event.eventType == UsageEvents.Event.DEVICE_SHUTDOWN && sessionOpen) {
            // A shutdown ends a session still open; later sessions today still count.
            totalScreenOnTimeToday += event.timeStamp - lastResumeTime
            sessionOpen = false
        }
    }

    return totalScreenOnTimeToday
}
