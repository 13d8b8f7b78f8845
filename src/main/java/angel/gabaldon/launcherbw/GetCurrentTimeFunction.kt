package angel.gabaldon.launcherbw

import java.util.Calendar

// Function to get current time based off if hourFormat is AM/PM or 24 hours
fun getCurrentTime(hourFormatAMPM: Boolean): String {
    // format in AM/PM if needed and return it
    val calendar = Calendar.getInstance()
    // HOUR_OF_DAY is 0 to 23, used before converting to 12-hour form.
    val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
    val currentMinute = calendar.get(Calendar.MINUTE)

    if (hourFormatAMPM) {
        // midnight and noon are shown as 12
        val calcHour = if (currentHour % 12 == 0) 12 else currentHour % 12

        // 13:05 gives "01PM05"; 00:30 gives "12AM30".
        return if (currentHour >= 12) {
            String.format("%02d%s%02d", calcHour, "PM", currentMinute)
        } else {
            String.format("%02d%s%02d", calcHour, "AM", currentMinute)
        }
    }


    // Else, return with standard 24 hour format
    return String.format("%02d:%02d", currentHour, currentMinute)
}
