/*
 * Supplies the content of a lazy grid of apps. An instance is passed where a LazyGridScope lambda
 * is expected, and invoking it adds one grid item per app in the list. Each item is drawn by
 * AppsInGrid, which receives the whole list and the item's index. It also receives the databases,
 * package manager, navigation controller and shared state holders, which the grid only passes
 * along unchanged.
 */
package angel.gabaldon.launcherbw

import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

class AppsGridContent(
    private val allMostOpenedAppsWithIcons: List<App>,
    private val dbWrite: SQLiteDatabase,
    private val dbRead: SQLiteDatabase,
    private val packageManager: PackageManager,
    private val sendErrorEmail: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val isScreenOnTimeLimitReached: MutableState<Boolean>,
    private val navController: NavHostController,
    private val nightTime: Boolean,
    private val appInfoDialogPackageName: MutableState<String>,
    private val showAppIcons: Boolean,
    private val showAppInfoDialog: MutableState<Boolean>,
) : (LazyGridScope) -> Unit {

    override fun invoke(lazyGridScope: LazyGridScope) {
        // With an empty list no items are added, so the grid stays blank.
        if (allMostOpenedAppsWithIcons.isNotEmpty()) {
            // Each slot passes the full list together with its index, so AppsInGrid picks its own
            // entry; for three apps the indices are 0, 1 and 2.
            lazyGridScope.items(allMostOpenedAppsWithIcons.size) { index ->
                AppsInGrid(
                    apps = allMostOpenedAppsWithIcons,
                    index = index,
                    dbWrite = dbWrite,
                    dbRead = dbRead,
                    packageManager = packageManager,
                    sendErrorEmail = sendErrorEmail,
                    errorMessage = errorMessage,
                    isScreenOnTimeLimitReached = isScreenOnTimeLimitReached,
                    navController = navController,
                    nightTime = nightTime,
                    appInfoDialogPackageName = appInfoDialogPackageName,
                    showAppIcons = showAppIcons,
                    showAppInfoDialog = showAppInfoDialog,
                )
            }
        }
    }
}
