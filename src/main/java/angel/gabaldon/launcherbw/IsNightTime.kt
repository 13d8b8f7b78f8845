package angel.gabaldon.launcherbw

import android.content.Context
import java.util.Calendar

// true when the current hour is inside the night block; equal start and end hours mean no block
fun isNightTime(context: Context): Boolean {
    val sharedPreferences = context.getSharedPreferences("NIGHT_BLOCK", Context.MODE_PRIVATE)
    val start = sharedPreferences.getInt("nightBlockStart", 0)
    val end = sharedPreferences.getInt("nightBlockEnd", 0)
    // Only whole hours are compared, so the block always starts and ends on the hour.
    val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
    return when {
        // With 8 and 17, hours 8 through 16 are blocked and hour 17 is free.
        start < end -> hour in start until end
        // the block runs over midnight
        start > end -> hour >= start || hour < end
        else -> false
    }
}
