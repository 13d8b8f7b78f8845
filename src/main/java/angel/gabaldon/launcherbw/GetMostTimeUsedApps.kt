package angel.gabaldon.launcherbw

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.text.format.DateUtils

import androidx.compose.runtime.MutableState

/**
 * Handles one app per call and returns true while the index is in range, so the caller advances
 * until false; this launcher's own package is skipped.
 */
fun getMostTimeUsedApps(index: Int, apps: List<App>, mostTimeUsedApps: MutableState<List<AppWithTimeUsed>>, dbRead: SQLiteDatabase?, sendErrorEmail: MutableState<Boolean>, errorMessage: MutableState<String>, context: Context): Boolean {
    if (index < apps.size) {
        if (apps[index].packageName != context.packageName) {
            val timeMillis = getPackageScreenOnTimeToday(context, apps[index].packageName)
            // Only apps used at least one minute today are listed.
            if (timeMillis >= DateUtils.MINUTE_IN_MILLIS) {
                val mostTimeUsedAppsMutable = mostTimeUsedApps.value.toMutableList()
                mostTimeUsedAppsMutable.add(
                        AppWithTimeUsed(
                                apps[index].packageName,
                                apps[index].name,
                                millisToHoursAndMinutes(timeMillis, type = "app")
                        )
                )
                // A new list is assigned so the state holder sees a changed value.
                mostTimeUsedApps.value = mostTimeUsedAppsMutable.toList()
            }
        }
        return true
    }
    return false
}
