/*
 * Handles a tap on a tag cloud icon by passing the app's package name and all captured database,
 * package manager and dialog state to launchApp, then checking the returned string. Only when that
 * string equals "Not available" is the package removed from the prediction chain through dbWrite.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.MutableState

class TagCloudLaunchClick(
    private val app: App,
    private val context: Context,
    private val dbWrite: SQLiteDatabase,
    private val dbRead: SQLiteDatabase,
    private val packageManager: PackageManager,
    private val showUsageLimitReachedDialog: MutableState<Boolean>,
    private val sendErrorEmail: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val nightTime: Boolean,
    private val showNightTimeDialog: MutableState<Boolean>,
    private val isScreenOnTimeLimitReached: MutableState<Boolean>,
    private val showScreenOnTimeLimitReachedDialog: MutableState<Boolean>
) {
    operator fun invoke() {
        val result = launchApp(
            app.packageName,
            context,
            dbWrite,
            dbRead,
            packageManager,
            showUsageLimitReachedDialog,
            sendErrorEmail,
            errorMessage,
            nightTime,
            showNightTimeDialog,
            isScreenOnTimeLimitReached,
            showScreenOnTimeLimitReachedDialog
        )
        // The comparison is exact and case-sensitive, so any other result, failure strings
        // included, leaves the prediction data as it was.
        if (result == "Not available")
            removePackageFromChainForPrediction(app.packageName, dbWrite)
    }
}
