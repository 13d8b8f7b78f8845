/*
 * Loads the favourite apps once on the IO dispatcher. The package names come from
 * getFavAppsPackageNames in the order it returns, and each is paired with its stored or system
 * name and its icon. The finished list replaces appsState in one assignment, so the grid goes from
 * empty to full in one step. The five-column grid, at most 400 dp high, takes each item's span
 * from TabFavsGridItemSpan and its cells from TabFavsGridContent, which reads the same appsState.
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

// the favourite apps, pinned ones first, one per row
@Composable
fun TabFavs(
    dbRead: SQLiteDatabase,
    dbWrite: SQLiteDatabase,
    packageManager: PackageManager,
    showAppIcons: Boolean,
    sendErrorEmail: MutableState<Boolean>,
    errorMessage: MutableState<String>,
    isScreenOnTimeLimitReached: MutableState<Boolean>,
    navController: NavHostController,
    nightTime: Boolean,
    appInfoDialogPackageName: MutableState<String>,
    showAppInfoDialog: MutableState<Boolean>
) {
    val context = LocalContext.current
    val appsState = remember { mutableStateOf(listOf<App>()) }
    LaunchedEffect(Unit) {
        appsState.value = withContext(Dispatchers.IO) {
            // the name the user gave in the apps table, else the one the system gives
            val names = getAppPackageNamesAndNamesFromDB("", dbRead, sendErrorEmail, errorMessage).associate { it.packageName to it.name }
            // Icons are loaded even when showAppIcons is off; that flag is passed only to the grid
            // content.
            getFavAppsPackageNames(dbRead, sendErrorEmail, errorMessage, context).map { packageName ->
                App(packageName, names[packageName] ?: getAppName(packageManager, packageName), getAppIcon(context, packageName))
            }
        }
    }
    // Rebuilt on each recomposition. It holds appsState itself rather than its value, so the cells
    // see the list once it loads.
    val gridContent = TabFavsGridContent(dbWrite, dbRead, packageManager, sendErrorEmail, errorMessage, isScreenOnTimeLimitReached, navController, nightTime, appInfoDialogPackageName, showAppIcons, showAppInfoDialog, appsState)
    LazyVerticalGrid(columns = GridCells.Fixed(5), modifier = Modifier.heightIn(max = 400.dp)) {
        // The count is read from appsState.value, so the grid recomposes with the items when the
        // load finishes.
        items(appsState.value.size, span = { TabFavsGridItemSpan(this) }) { index ->
            gridContent(this, index)
        }
    }
}
