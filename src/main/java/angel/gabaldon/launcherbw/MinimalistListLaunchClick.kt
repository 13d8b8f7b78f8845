/*
 * Click handler for launching an app from the minimalist list. At tap time it reads the package
 * name at index and passes it, with the databases, the package manager and the caller's dialog and
 * error flags, to launchApp. When launchApp returns "Not available", the package is removed from
 * the prediction chain through dbWrite.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.MutableState

class MinimalistListLaunchClick(
    private val minimalistListItems: MutableState<List<App>>,
    private val index: Int,
    private val context : Context,
    private val dbWrite : SQLiteDatabase,
    private val dbRead: SQLiteDatabase,
    private val packageManager: PackageManager,
    private val showUsageLimitReachedDialog: MutableState<Boolean>,
    private val sendErrorEmail: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val nightTime: Boolean,
    private val showNightTimeDialog: MutableState<Boolean>,
    private val isScreenOnTimeLimitReached: MutableState<Boolean>,
    private val showScreenOnTimeLimitReachedDialog: MutableState<Boolean>,

    ) : () -> Unit {
    override fun invoke() {
        // The list is read when the click fires, not when the handler is built, so index refers to
        // the list as it is then.
        val packageName = minimalistListItems.value[index].packageName
        if (
            launchApp(
                packageName,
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
                showScreenOnTimeLimitReachedDialog,
            ) == "Not available"
        ) {
            removePackageFromChainForPrediction(packageName, dbWrite)
        }
    }
}
