/*
 * Shows a four-column grid of predicted next apps. Once per entry into the composition, a
 * coroutine on the IO dispatcher reads the recorded chain and asks getPredictions for candidates.
 * Each surviving package becomes an App with its name and icon. Until then the grid is empty.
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

// the apps most likely to be opened after the last one, most likely first
@Composable
fun Predictions(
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
    // Empty until the coroutine below publishes its list.
    val predictedApps = remember { mutableStateOf(listOf<App>()) }
    LaunchedEffect(Unit) {
        // Example: predictions ("a",…), ("",…), ("b",…), ("a",…) with a and b installed give [a,
        // b]. distinct keeps the first occurrence, so the order from getPredictions survives.
        predictedApps.value = withContext(Dispatchers.IO) {
            // "" marks a context that does not end in the last app; it and uninstalled apps are skipped
            getPredictions(getChainForPrediction(dbRead))
                .map { it.first }
                .filter { it != "" && isPackageInstalled(context, it) }
                .distinct()
                .map { App(it, getAppName(packageManager, it), getAppIcon(context, it)) }
        }
    }
    // Capped at 400dp; extra rows scroll inside the grid.
    LazyVerticalGrid(columns = GridCells.Fixed(4), modifier = Modifier.heightIn(max = 400.dp)) {
        AppsGridContent(predictedApps.value, dbWrite, dbRead, packageManager, sendErrorEmail, errorMessage, isScreenOnTimeLimitReached, navController, nightTime, appInfoDialogPackageName, showAppIcons, showAppInfoDialog)(this)
    }
}
