/*
 * Suspending effect that fills two caller-owned lists: package names returned by getHiddenApps
 * from the database, then a display name for each from the package manager.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class LoadHiddenAppNamesEffect(
    private val hiddenAppsPackageNames: MutableList<String>,
    private val dbRead: SQLiteDatabase,
    private val sendErrorEmail: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val context: Context,
    private val hiddenAppsNames: MutableList<String>,
    private val packageManager: PackageManager
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        hiddenAppsPackageNames.addAll(getHiddenApps(dbRead, sendErrorEmail, errorMessage, context))

        // Walks the whole package list, including entries present before this call, so running it
        // twice appends duplicates to both lists.
        hiddenAppsPackageNames.forEach {
            hiddenAppsNames.add(getAppName(packageManager, it))
        }
    }
}
