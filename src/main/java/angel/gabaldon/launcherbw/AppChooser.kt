/*
 * Loads the stored apps on the IO dispatcher through loadAppChooserSearch, once per dbRead and
 * showAppIcons pair. It then publishes three parallel lists (package names, app names, icons) to
 * state, and the grid recomposes from them. AppChooserGridItem receives the query, the lists and
 * the chosen-name, chosen-package and confirm-dialog states, so filtering and picking happen
 * there. The confirm dialog hands the chosen package and the type to AppChooserConfirmAction.
 * Cancel and outside taps both go through AppChooserDismissAction.
 */
package angel.gabaldon.launcherbw

import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Lets the user pick the app for a shortcut type ("phone", "camera", "clock", "calendar",
 * "slideLeft"): a search field over the stored apps, and a confirm dialog that saves the choice
 * and closes showDialog.
 */
@Composable
fun AppChooser(
    dbRead: SQLiteDatabase?,
    showAppIcons: Boolean,
    type: String,
    showDialog: MutableState<Boolean>,
    sendErrorEmail: MutableState<Boolean>,
    errorMessage: MutableState<String>
) {
    val context = LocalContext.current
    val searchQuery = remember { mutableStateOf("") }
    val chosenAppName = remember { mutableStateOf("") }
    val chosenAppPackageName = remember { mutableStateOf("") }
    val showConfirmDialog = remember { mutableStateOf(false) }
    val loadingSearchProgress = remember { mutableStateOf(0) }
    // The three lists are parallel: index i of each describes the same app, and the grid iterates
    // over the names list's size, so all three must keep the same length.
    val filteredPackageNames = remember { mutableStateOf(listOf<String>()) }
    val filteredAppNames = remember { mutableStateOf(listOf<String>()) }
    val filteredAppIcons = remember { mutableStateOf(listOf<Drawable?>()) }

    // Keyed on dbRead and showAppIcons, so a new database or toggling icons reloads the lists;
    // with a null dbRead they stay empty and the grid shows no rows.
    LaunchedEffect(dbRead, showAppIcons) {
        if (dbRead == null) return@LaunchedEffect
        // filled off the main thread, then shown all at once
        val packageNames = mutableListOf<String>()
        val appNames = mutableListOf<String>()
        val appIcons = mutableListOf<Drawable?>()
        withContext(Dispatchers.IO) {
            loadAppChooserSearch(mutableListOf(), mutableListOf(), dbRead, sendErrorEmail, errorMessage, packageNames, appNames, appIcons, showAppIcons, context, loadingSearchProgress)
        }
        // Each list is replaced with a new object rather than mutated in place, which is what
        // makes the MutableState trigger recomposition.
        filteredPackageNames.value = packageNames
        filteredAppNames.value = appNames
        filteredAppIcons.value = appIcons
    }

    Column {
        TextField(
            value = searchQuery.value,
            onValueChange = { searchQuery.value = it },
            placeholder = { Text("Search") },
            maxLines = 1,
            modifier = Modifier.fillMaxWidth()
        )
        // Rebuilt on every recomposition from the current list values, so names, packages and
        // icons always come from the same load.
        val gridItem = AppChooserGridItem(filteredAppNames.value, searchQuery, chosenAppName, chosenAppPackageName, filteredPackageNames.value, showConfirmDialog, showAppIcons, filteredAppIcons.value)
        // One fixed column, so the grid lays out as a vertical list.
        LazyVerticalGrid(columns = GridCells.Fixed(1)) {
            // The row count comes from the names list only; the package and icon lists are read
            // with the same i.
            items(filteredAppNames.value.size) { i ->
                with(gridItem) { this@items.invoke(i) }
            }
        }
    }

    // The title reads chosenAppName when the dialog composes, so it names the last app tapped.
    if (showConfirmDialog.value) {
        AlertDialog(
            onDismissRequest = AppChooserDismissAction(showConfirmDialog),
            confirmButton = {
                TextButton(onClick = AppChooserConfirmAction(chosenAppPackageName, type, context, showConfirmDialog, showDialog)) { Text("Yes") }
            },
            dismissButton = {
                TextButton(onClick = AppChooserDismissAction(showConfirmDialog)) { Text("Cancel") }
            },
            title = { Text("Choose ${chosenAppName.value}?") }
        )
    }
}
