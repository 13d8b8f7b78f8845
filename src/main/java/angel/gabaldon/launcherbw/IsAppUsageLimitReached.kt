package angel.gabaldon.launcherbw

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.text.format.DateUtils

/**
 * True when the package has a daily limit (appUsageLimits, minutes above 0) and its screen time
 * today has reached it.
 */
fun isAppUsageLimitReached(context: Context, dbRead: SQLiteDatabase, packageName: String): Boolean {
    val minutes = try {
        dbRead.rawQuery("SELECT minutes FROM appUsageLimits WHERE package = ?", arrayOf(packageName)).use {
            // A missing row counts as 0, the same as no limit.
            if (it.moveToFirst()) it.getInt(0) else 0
        }
    } catch (e: Exception) {
        // no limit was ever set, so the table does not exist yet
        0
    }
    // The limit is stored in minutes, so a 30-minute limit is reached at 1800000 ms of screen time
    // today.
    return minutes > 0 && getPackageScreenOnTimeToday(context, packageName) >= minutes * DateUtils.MINUTE_IN_MILLIS
}
