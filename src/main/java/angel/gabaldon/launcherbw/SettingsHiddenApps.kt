/*
 * Builds App values from two parallel lists owned by the caller, the hidden package names and
 * their names. They are shown in a three-column grid through AppsInGrid, which gets the same
 * limit, night and dialog state as the other app grids. Under each app a Show button calls
 * unhideApp to update the database and then removes the entry from both lists in place. The grid
 * is rebuilt from those lists on every recomposition.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

// section 1: the hidden apps, which still open from here, each with a button to show it again
@Composable
fun SettingsHiddenApps(
    hiddenAppsPackageNames: MutableList<String>,
    hiddenAppsNames: MutableList<String>,
    dbWrite: SQLiteDatabase,
    dbRead: SQLiteDatabase,
    packageManager: PackageManager,
    sendErrorEmail: MutableState<Boolean>,
    errorMessage: MutableState<String>,
    isScreenOnTimeLimitReached: MutableState<Boolean>,
    navController: NavHostController,
    nightTime: Boolean
) {
    val context = LocalContext.current
    val showAppIcons = context.getSharedPreferences("SHOW_APP_ICONS", Context.MODE_PRIVATE)
        .getBoolean("showAppIcons", true)
    // Held here and passed to every AppsInGrid cell, so all cells share one dialog package name
    // and one show flag.
    val appInfoDialogPackageName = remember { mutableStateOf("") }
    val showAppInfoDialog = remember { mutableStateOf(false) }
    // Not remembered, so the list, and the icons when enabled, are built again on each
    // recomposition. A missing name at an index becomes "" instead of throwing.
    val hiddenApps = hiddenAppsPackageNames.indices.map {
        val packageName = hiddenAppsPackageNames[it]
        App(packageName, hiddenAppsNames.getOrElse(it) { "" }, if (showAppIcons) getAppIcon(context, packageName) else null)
    }
    // The message is drawn above the grid, and the grid is still composed with zero items.
    if (hiddenApps.isEmpty()) {
        Text(text = "No hidden apps", color = Color.White, modifier = Modifier.padding(20.dp))
    }
    LazyVerticalGrid(columns = GridCells.Fixed(3)) {
        items(hiddenApps.size) { i ->
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                AppsInGrid(hiddenApps, i, dbWrite, dbRead, packageManager, sendErrorEmail, errorMessage, isScreenOnTimeLimitReached, navController, nightTime, appInfoDialogPackageName, showAppIcons, showAppInfoDialog)
                // The database is updated before the lists. The position to remove is looked up by
                // package name in the caller's current list rather than taken from i, which
                // indexes the snapshot.
                TextButton(onClick = {
                    unhideApp(hiddenApps[i].packageName, hiddenApps[i].name, dbWrite, sendErrorEmail, errorMessage)
                    // the two lists stay in step: both lose the same index
                    val index = hiddenAppsPackageNames.indexOf(hiddenApps[i].packageName)
                    hiddenAppsPackageNames.removeAt(index)
                    hiddenAppsNames.removeAt(index)
                }) {
                    Text(text = "Show", color = Color.White)
                }
            }
        }
    }
}
