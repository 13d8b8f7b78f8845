/*
 * Refills a caller-owned list of App entries from the two parallel rows that
 * getMostRecentlyUsedAppPackageNames returns for dbRead.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.MutableState

class RecentAppsLoader(
    private val dbRead: SQLiteDatabase,
    private val sendErrorEmail: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val allRecentAppsWithIcons: MutableList<App>,
    private val packageManager: PackageManager,
    private val context: Context
) {
    fun load() {
        val result = getMostRecentlyUsedAppPackageNames(dbRead, sendErrorEmail, errorMessage)
        // Clearing first makes a repeated load replace the list instead of adding duplicates.
        allRecentAppsWithIcons.clear()
        // Entry i of row 0 is the package name used for name and icon lookups, and entry i of row
        // 1 is its last-opened time, so row 1 needs at least as many entries as row 0.
        for (i in result[0].indices) {
            allRecentAppsWithIcons.add(
                App(
                    result[0][i],
                    getAppName(packageManager, result[0][i]),
                    getAppIcon(context, result[0][i]),
                    lastTimeOpened = result[1][i]
                )
            )
        }
    }
}
