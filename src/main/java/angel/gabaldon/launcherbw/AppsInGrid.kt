/*
 * Draws one entry of an app list by index. A tap goes to TagCloudLaunchClick and a long press to
 * TagCloudOpenInfoDialog, the handlers the tag cloud uses. A launch can be blocked three ways: the
 * app's own limit, the device's screen-time limit, or night time. Each has a remembered flag owned
 * by this cell that is handed to the launch handler, and each flag gates its own AlertDialog here.
 * The info dialog is not drawn here: the long press only receives the caller's
 * appInfoDialogPackageName and showAppInfoDialog states.
 */
package angel.gabaldon.launcherbw

import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

/**
 * One app cell of the home's grids: icon, name and, when the App carries one, its open count or
 * last opened time. A tap launches the app; the cell keeps its own states for the dialogs that
 * can block the launch. A long press asks the home for the app info dialog.
 */
@Composable
fun AppsInGrid(
    apps: List<App>,
    index: Int,
    dbWrite: SQLiteDatabase,
    dbRead: SQLiteDatabase,
    packageManager: PackageManager,
    sendErrorEmail: MutableState<Boolean>,
    errorMessage: MutableState<String>,
    isScreenOnTimeLimitReached: MutableState<Boolean>,
    navController: NavHostController,
    nightTime: Boolean,
    appInfoDialogPackageName: MutableState<String>,
    showAppIcons: Boolean,
    showAppInfoDialog: MutableState<Boolean>
) {
    val context = LocalContext.current
    // index must be inside apps; an out-of-range index throws here rather than drawing an empty
    // cell.
    val app = apps[index]
    // These flags are remembered per cell, so one app's blocked tap raises a dialog only in that
    // app's cell.
    val showUsageLimitReachedDialog = remember { mutableStateOf(false) }
    val showNightTimeDialog = remember { mutableStateOf(false) }
    val showScreenOnTimeLimitReachedDialog = remember { mutableStateOf(false) }

    // The ::invoke bound references turn the handlers built here into the plain lambdas
    // combinedClickable takes; they are rebuilt each recomposition with the current nightTime and
    // states.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(5.dp)
            .combinedClickable(
                // the same launch (pruning an app that is no longer available from the predictions)
                // and the same info request as the sphere's items
                onClick = TagCloudLaunchClick(
                    app,
                    context,
                    dbWrite,
                    dbRead,
                    packageManager,
                    showUsageLimitReachedDialog,
                    sendErrorEmail,
                    errorMessage,
                    nightTime,
                    showNightTimeDialog,
                    isScreenOnTimeLimitReached,
                    showScreenOnTimeLimitReachedDialog
                )::invoke,
                onLongClick = TagCloudOpenInfoDialog(appInfoDialogPackageName, app, showAppInfoDialog)::invoke
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With icons off no placeholder is drawn, so text-only cells are shorter; AppIcon itself
        // keeps a 40dp box only for a null icon.
        if (showAppIcons) AppIcon(app.icon)
        // One line with ellipsis keeps the name's height the same however long it is.
        Text(
            text = app.name,
            color = Color.White,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // most opened apps carry their count, recent ones their last opened time
        val usage = app.timesOpened ?: app.lastTimeOpened
        // timesOpened wins when both values are set; with neither, the small usage line is left
        // out and the cell is one line shorter.
        if (usage != null) {
            Text(text = usage, color = Color.LightGray, fontSize = 10.sp)
        }
    }

    // Outside taps and Close both use the same dismiss action built from this flag.
    if (showUsageLimitReachedDialog.value) {
        AlertDialog(
            onDismissRequest = AlertDialogUsageLimitDismiss(showUsageLimitReachedDialog),
            confirmButton = {
                TextButton(onClick = AlertDialogUsageLimitDismiss(showUsageLimitReachedDialog)) { Text("Close") }
            },
            title = { Text("Usage limit reached") },
            text = { Text("You have used ${app.name} for its daily limit today.") }
        )
    }
    if (showScreenOnTimeLimitReachedDialog.value) {
        AlertDialog(
            onDismissRequest = AlertDialogScreenOnTimeLimitDismiss(showScreenOnTimeLimitReachedDialog),
            confirmButton = {
                TextButton(onClick = AlertDialogScreenOnTimeLimitDismiss(showScreenOnTimeLimitReachedDialog)) { Text("Close") }
            },
            title = { Text("Daily limit reached") },
            text = { Text("The screen time limit for today is reached.") }
        )
    }
    // This dialog alone uses the dismissButton slot, for a Settings button that hands
    // navController to AlertDialogNightTimeSettings.
    if (showNightTimeDialog.value) {
        AlertDialog(
            onDismissRequest = AlertDialogNightTimeDismiss(showNightTimeDialog),
            confirmButton = {
                TextButton(onClick = AlertDialogNightTimeDismiss(showNightTimeDialog)) { Text("Close") }
            },
            dismissButton = {
                TextButton(onClick = AlertDialogNightTimeSettings(navController)) { Text("Settings") }
            },
            title = { Text("Night time") },
            text = { Text("Apps are blocked during the night hours.") }
        )
    }
}
