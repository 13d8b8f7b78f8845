/*
 * Draws the Customize section as a scrolling column of switch rows, plus two dialogs. Most
 * switches are SettingsCustomizeSwitch, each owning one Boolean in its own preferences file with
 * its own default. The double-tap row keeps its state here, so that turning it on can open a
 * dialog about device admin rights. The Choose button opens a dialog with AppChooser for the
 * slideLeft shortcut type. SettingsCustomizeSwitchRow is the row layout all switches share.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Switch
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
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

// section 5: double tap to lock, the app opened by sliding left, and the home's switches
@Composable
fun SettingsCustomize(dbRead: SQLiteDatabase, sendErrorEmail: MutableState<Boolean>, errorMessage: MutableState<String>) {
    val context = LocalContext.current
    val sharedPreferencesDT = context.getSharedPreferences("DOUBLE_TAP", Context.MODE_PRIVATE)
    // Read once per entry into the composition; after that it changes only through the row's
    // handler.
    val doubleTapEnabled = remember { mutableStateOf(sharedPreferencesDT.getBoolean("doubleTap", false)) }
    val showDoubleTapDialog = remember { mutableStateOf(false) }
    val showSelectSlideLeftAppDialog = remember { mutableStateOf(false) }
    // Not remembered, so it is read again on each recomposition before being passed to the app
    // chooser.
    val showAppIcons = context.getSharedPreferences("SHOW_APP_ICONS", Context.MODE_PRIVATE)
        .getBoolean("showAppIcons", true)

    Column(modifier = Modifier.padding(20.dp).verticalScroll(rememberScrollState())) {
        // The handler ignores the Boolean it is given and flips the state itself.
        SettingsCustomizeSwitchRow("Double tap to lock", doubleTapEnabled.value) {
            SettingsCustomizeDoubleTapToggle(sharedPreferencesDT.edit(), doubleTapEnabled, context)()
            // Flipped after the toggle helper runs; going from off to on opens the dialog below,
            // going from on to off does not.
            doubleTapEnabled.value = !doubleTapEnabled.value
            // locking needs the device admin rights
            if (doubleTapEnabled.value) showDoubleTapDialog.value = true
        }
        // Off by default; the app it opens is picked with Choose below.
        SettingsCustomizeSwitch("Slide left to open an app", "GESTURE_SLIDELEFT_ENABLED", "isGestureSlideLeftEnabled", false)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = "App opened by sliding left", color = Color.White)
            TextButton(onClick = { showSelectSlideLeftAppDialog.value = true }) {
                Text(text = "Choose", color = Color.White)
            }
        }
        // Defaults when nothing was saved: icons, extra shortcuts and status bar on, AM/PM off.
        SettingsCustomizeSwitch("Show app icons", "SHOW_APP_ICONS", "showAppIcons", true)
        SettingsCustomizeSwitch("Clock and calendar shortcuts", "EXTRA_SHORTCUTS", "showExtraShortcuts", true)
        SettingsCustomizeSwitch("Status bar", "STATUS_BAR", "showStatusBar", true)
        SettingsCustomizeSwitch("AM/PM clock", "HOUR_FORMAT", "hourFormatAMPM", false)
    }

    // Dismissing and Close use the same hiding handler, so both only clear the flag.
    if (showDoubleTapDialog.value) {
        AlertDialog(
            onDismissRequest = SettingsCustomizeHideDoubleTapDialog(showDoubleTapDialog),
            text = { Text("To lock the screen with a double tap, allow this launcher as a device admin.") },
            confirmButton = {
                TextButton(onClick = LockScreenOrRequestAdmin(context)) { Text("Allow") }
            },
            dismissButton = {
                TextButton(onClick = SettingsCustomizeHideDoubleTapDialog(showDoubleTapDialog)) { Text("Close") }
            }
        )
    }

    // Shown while the flag is true; Close and tapping outside both clear it.
    if (showSelectSlideLeftAppDialog.value) {
        Dialog(onDismissRequest = SettingsCustomizeHideSlideLeftDialog(showSelectSlideLeftAppDialog)) {
            Column(modifier = Modifier.background(Color.Black).padding(10.dp)) {
                // "slideLeft" is the shortcut type under which the chosen package is kept.
                AppChooser(dbRead, showAppIcons, "slideLeft", showSelectSlideLeftAppDialog, sendErrorEmail, errorMessage)
                TextButton(onClick = SettingsCustomizeHideSlideLeftDialog(showSelectSlideLeftAppDialog)) {
                    Text(text = "Close", color = Color.White)
                }
            }
        }
    }
}

// a setting's name with its switch; the whole row toggles it
@Composable
private fun SettingsCustomizeSwitchRow(text: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // toggleable makes the whole row one switch target for touch and accessibility.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .toggleable(value = checked, role = Role.Switch, onValueChange = onCheckedChange)
            .padding(vertical = 5.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = text, color = Color.White)
        // A null callback keeps the Switch from taking its own clicks, so only the row handles
        // them.
        Switch(checked = checked, onCheckedChange = null)
    }
}

// a switch stored in its own preferences file, where the home reads it
@Composable
private fun SettingsCustomizeSwitch(text: String, file: String, key: String, default: Boolean) {
    val context = LocalContext.current
    val sharedPreferences = context.getSharedPreferences(file, Context.MODE_PRIVATE)
    // Starts from the stored value, or from the default when the key is absent, e.g. true for
    // showAppIcons.
    val checked = remember { mutableStateOf(sharedPreferences.getBoolean(key, default)) }
    // The state and the file are updated together; apply writes to disk asynchronously.
    SettingsCustomizeSwitchRow(text, checked.value) {
        checked.value = it
        sharedPreferences.edit().putBoolean(key, it).apply()
    }
}
