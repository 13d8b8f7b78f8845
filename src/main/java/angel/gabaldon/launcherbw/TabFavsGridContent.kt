/*
 * Lets a lazy grid draw one cell per index by calling invoke, which forwards the index and every
 * captured database, package manager, navigation and shared state holder to AppsInGrid. The app
 * list is read from appsState.value on each call rather than stored, so assigning a new list makes
 * later recompositions draw from it.
 */
package angel.gabaldon.launcherbw

import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

class TabFavsGridContent(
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
     * The index is passed on unchecked, so the grid's item count must stay within the bounds of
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
