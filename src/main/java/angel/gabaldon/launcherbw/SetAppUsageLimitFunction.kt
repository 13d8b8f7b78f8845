/*
 * Upserts a package's limit row and creates the table on first use. Failures go to the
 * error-report states.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.MutableState

// stores the app's daily limit in minutes; 0 means no limit. launchApp enforces it
fun setAppUsageLimit(packageName: String, minutes: Int, dbWrite: SQLiteDatabase, sendErrorEmail: MutableState<Boolean>, errorMessage: MutableState<String>, context: Context) {
    try {
        // The table may not exist yet, so it is created before the write.
        dbWrite.execSQL("CREATE TABLE IF NOT EXISTS appUsageLimits (package TEXT PRIMARY KEY, minutes INTEGER)")
        // package is the primary key, so setting 30 and then 0 leaves one row holding 0.
        dbWrite.execSQL("INSERT OR REPLACE INTO appUsageLimits (package, minutes) VALUES (?, ?)", arrayOf(packageName, minutes))
    } catch (e: Exception) {
        errorMessage.value = e.stackTraceToString()
        sendErrorEmail.value = true
    }
}
