/*
 * Lists apps in four parallel snapshot lists: package names, names, sizes and icons.
 * FreeUpSpaceLoader fills them on the IO dispatcher once the screen first composes, while
 * loadingProgress counts how far it has got. A progress bar shows while that count is below the
 * number of listed packages. Each row is drawn by FreeUpSpaceItem, which gets all four lists, one
 * index i and dbWrite. Because the lists are snapshot state, rows appear while the loader is still
 * adding to them.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// section 7: the apps never opened, with their size; a tap opens the app's info to uninstall it
@Composable
fun SettingsFreeUpSpace(
    dbRead: SQLiteDatabase,
    dbWrite: SQLiteDatabase,
    sendErrorEmail: MutableState<Boolean>,
    errorMessage: MutableState<String>
) {
    val context = LocalContext.current
    // Read from its own preferences file on each recomposition and shown by default when never
    // set. The same flag goes to both the loader and the rows.
    val showAppIcons = context.getSharedPreferences("SHOW_APP_ICONS", Context.MODE_PRIVATE)
        .getBoolean("showAppIcons", true)
    val appPackageNames = remember { mutableStateListOf<String>() }
    val appNames = remember { mutableStateListOf<String>() }
    val appSizes = remember { mutableStateListOf<Long>() }
    val appIcons = remember { mutableStateListOf<Drawable?>() }
    val loadingProgress = remember { mutableStateOf(0) }
    // Runs once while the screen stays composed. Leaving the screen cancels the load, and coming
    // back starts it again into fresh lists.
    LaunchedEffect(Unit) {
        withContext(Dispatchers.IO) {
            FreeUpSpaceLoader(appPackageNames, appNames, appSizes, dbRead, sendErrorEmail, errorMessage, context, appIcons, showAppIcons, loadingProgress).load()
        }
    }
    Column(modifier = Modifier.padding(20.dp)) {
        Text(text = "Apps you have never opened from here", color = Color.White)
        // With 3 of 10 loaded the bar draws 0.3. With no packages the test is 0 < 0, so no bar is
        // drawn and the division never runs.
        if (loadingProgress.value < appPackageNames.size) {
            LinearProgressIndicator(
                progress = { loadingProgress.value.toFloat() / appPackageNames.size },
                modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp)
            )
        }
        // A single-column grid. FreeUpSpaceItem returns a function of the item scope and the
        // index, which is called here with this and i.
        LazyVerticalGrid(columns = GridCells.Fixed(1)) {
            items(appPackageNames.size) { i ->
                FreeUpSpaceItem(appPackageNames, appNames, appIcons, appSizes, context, dbWrite, showAppIcons)(this, i)
            }
        }
    }
}
