package angel.gabaldon.launcherbw

import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

/**
 * Emits one grid cell per recent app, passing the whole list and an index so each cell reads its
 * own entry.
 */
class AppsGridContent(
    private val allRecentAppsWithIcons: List<App>,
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
    private val showAppInfoDialog: MutableState<Boolean>
) {
    /**
     * Call from inside a LazyVerticalGrid builder; it reads the list at call time, so rebuild this
     * object when the list changes.
     */
    operator fun invoke(grid: LazyGridScope) {
        // An empty list adds no cells at all, not even a placeholder.
        if (allRecentAppsWithIcons.isNotEmpty()) {
            grid.items(allRecentAppsWithIcons.size) { index ->
                AppsInGrid(
                    allRecentAppsWithIcons,
                    index,
                    dbWrite,
                    dbRead,
                    packageManager,
                    sendErrorEmail,
                    errorMessage,
                    isScreenOnTimeLimitReached,
                    navController,
                    nightTime,
                    appInfoDialogPackageName,
                    showAppIcons,
                    showAppInfoDialog
                )
            }
        }
    }
}
