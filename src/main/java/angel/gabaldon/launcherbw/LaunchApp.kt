package angel.gabaldon.launcherbw

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.MutableState

/**
 * Starts the app unless it is night time, the device's daily limit is reached or the app's own
 * limit is reached; then the matching dialog is shown and null returned. A started app is counted
 * in appUsage and appended to the prediction chain, and its package name returned. "Not
 * available" means the package has no launch intent.
 */
fun launchApp(packageName: String, context: Context, dbWrite: SQLiteDatabase, dbRead: SQLiteDatabase, packageManager: PackageManager, showUsageLimitReachedDialog: MutableState<Boolean>, sendErrorEmail: MutableState<Boolean>, errorMessage: MutableState<String>, nightTime: Boolean, showNightTimeDialog: MutableState<Boolean>, isScreenOnTimeLimitReached: MutableState<Boolean>, showScreenOnTimeLimitReachedDialog: MutableState<Boolean>): String? {
    // The checks run in order: night, device limit, app limit. Only the first match shows its
    // dialog.
    if (nightTime) {
        showNightTimeDialog.value = true
        return null
    }
    if (isScreenOnTimeLimitReached.value) {
        showScreenOnTimeLimitReachedDialog.value = true
        return null
    }
    try {
        if (isAppUsageLimitReached(context, dbRead, packageName)) {
            showUsageLimitReachedDialog.value = true
            return null
        }
        // A package with no launch intent returns before anything is recorded, so it is never
        // counted.
        val intent = packageManager.getLaunchIntentForPackage(packageName) ?: return "Not available"
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)

        // dates and times in GMT, as getMostRecentlyUsedAppPackageNames reads them
        dbWrite.execSQL("INSERT OR IGNORE INTO appUsage (package, timesOpened) VALUES (?, 0)", arrayOf(packageName))
        // The INSERT OR IGNORE above guarantees the row exists, so this update always counts the
        // launch.
        dbWrite.execSQL(
            "UPDATE appUsage SET timesOpened = timesOpened + 1, lastOpenedDate = DATE('now'), lastOpenedTime = TIME('now') WHERE package = ?",
            arrayOf(packageName)
        )
        // The chain table only exists after the first launch, so the readers and deleters of it
        // must cope with it missing.
        dbWrite.execSQL("CREATE TABLE IF NOT EXISTS appUsageChainForPredictions (id INTEGER PRIMARY KEY AUTOINCREMENT, package TEXT)")
        dbWrite.execSQL("INSERT INTO appUsageChainForPredictions (package) VALUES (?)", arrayOf(packageName))
        return packageName
    } catch (e: Exception) {
        // If a write fails after startActivity, the app is already open but null is still
        // returned.
        errorMessage.value = e.stackTraceToString()
        sendErrorEmail.value = true
    }
    return null
}
