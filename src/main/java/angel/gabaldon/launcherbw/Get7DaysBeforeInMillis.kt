package angel.gabaldon.launcherbw

import java.util.Calendar

// this moment seven days ago
fun get7DaysBeforeInMillis(): Long {
    val calendar = Calendar.getInstance()
    // Adding to DAY_OF_YEAR rolls over into earlier months and years.
    calendar.add(Calendar.DAY_OF_YEAR, -7)
    return calendar.timeInMillis
}
