/*
 * Renders one lazy grid cell per index by handing the index, the current appsState.value list and
 * all captured handles, flags and shared state holders to AppsInGrid. Because the list is read at
 * call time and never cached, a new list assigned to appsState is picked up on the next
 * recomposition.
 */
package angel.gabaldon.launcherbw

import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

class TabRecentlyInstalledGridContent(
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
    private val appsState: MutableState<List<App>>
) {
    /**
     * No bounds check is made here, so each index the grid requests must be a valid position in
     * appsState.value.
     */
    @Composable
    operator fun invoke(itemScope: LazyGridItemScope, index: Int) =
        AppsInGrid(
            appsState.value,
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
