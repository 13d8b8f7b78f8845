/*
 * Shows a four-column grid of recently opened apps. Once per entry into the composition, a
 * coroutine has RecentAppsLoader fill a fresh list on the IO dispatcher and publishes it.
 * AppsGridContent then draws the cells, wired to the same databases and dialog states as the other
 * app grids.
 */
package angel.gabaldon.launcherbw

import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// the apps opened last, newest first, each with when it was opened
@Composable
fun Recent(
    dbWrite: SQLiteDatabase,
    dbRead: SQLiteDatabase,
    packageManager: PackageManager,
    sendErrorEmail: MutableState<Boolean>,
    errorMessage: MutableState<String>,
    navController: NavHostController,
    isScreenOnTimeLimitReached: MutableState<Boolean>,
    nightTime: Boolean,
    appInfoDialogPackageName: MutableState<String>,
    showAppIcons: Boolean,
    showAppInfoDialog: MutableState<Boolean>
) {
    val context = LocalContext.current
    // Stays empty, so the grid shows nothing, until load returns.
    val allRecentAppsWithIcons = remember { mutableStateOf(listOf<App>()) }
    LaunchedEffect(Unit) {
        allRecentAppsWithIcons.value = withContext(Dispatchers.IO) {
            // load writes into the list given to the constructor; also makes that list the block's
            // result.
            mutableListOf<App>().also { RecentAppsLoader(dbRead, sendErrorEmail, errorMessage, it, packageManager, context).load() }
        }
    }
    // At most 400dp high; further rows scroll within the grid.
    LazyVerticalGrid(columns = GridCells.Fixed(4), modifier = Modifier.heightIn(max = 400.dp)) {
        AppsGridContent(allRecentAppsWithIcons.value, dbWrite, dbRead, packageManager, sendErrorEmail, errorMessage, isScreenOnTimeLimitReached, navController, nightTime, appInfoDialogPackageName, showAppIcons, showAppInfoDialog)(this)
    }
}
