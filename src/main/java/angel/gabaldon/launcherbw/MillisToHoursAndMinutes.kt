package angel.gabaldon.launcherbw

import android.text.format.DateUtils

/**
 * 3900000 ms gives "1h 05m". Type "app" (an app's time in a list) drops the hours under one hour,
 * "5m"; any other type (the device's totals) always shows them, "0h 05m".
 */
fun millisToHoursAndMinutes(millis: Long, type: String): String {
    val hours = millis / DateUtils.HOUR_IN_MILLIS
    // Minutes wrap at 60 and seconds are dropped, so 119999 ms gives 1 minute.
    val minutes = millis / DateUtils.MINUTE_IN_MILLIS % 60
    return if (type == "app" && hours == 0L) "${minutes}m"
    else "${hours}h " + minutes.toString().padStart(2, '0') + "m"
}
