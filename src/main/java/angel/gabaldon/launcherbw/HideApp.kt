package angel.gabaldon.launcherbw

import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.MutableState

/**
 * Moves the app from apps to hiddenApps; it also leaves the favourites, the usage counts and the
 * prediction chain, so a hidden app shows nowhere.
 */
fun hideApp(packageName: String, appName: String, dbWrite: SQLiteDatabase, sendErrorEmail: MutableState<Boolean>, errorMessage: MutableState<String>) {
    try {
        // OR REPLACE lets hiding an already hidden app refresh its name instead of failing.
        dbWrite.execSQL("INSERT OR REPLACE INTO hiddenApps (package, name) VALUES (?, ?)", arrayOf(packageName, appName))
        // Deleting by package where no row exists is no error.
        for (table in listOf("apps", "favApps", "favAppsPinned", "appUsage")) {
            dbWrite.delete(table, "package = ?", arrayOf(packageName))
        }
        removePackageFromChainForPrediction(packageName, dbWrite)
    } catch (e: Exception) {
        errorMessage.value = e.stackTraceToString()
        sendErrorEmail.value = true
    }
}
