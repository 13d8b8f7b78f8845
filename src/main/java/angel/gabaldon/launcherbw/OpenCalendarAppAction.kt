/*
 * Click action for the calendar shortcut. Nothing happens while alwaysOnDisplay is true or while
 * the showExtraShortcuts preference is false, and that preference counts as true when unset. The
 * preference is read on every click, so toggling it takes effect without rebuilding the action.
 * Otherwise openShortcutApp tries the "calendar" shortcut, and only the exact result "Not
 * available" opens the chooser.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.MutableState

class OpenCalendarAppAction(
    private val alwaysOnDisplay: MutableState<Boolean>,
    private val context: Context,
    private val dbWrite: SQLiteDatabase,
    private val sendErrorEmail: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val typeForSelectAppDialog: MutableState<String>,
    private val showSelectAppDialog: MutableState<Boolean>,
) : (() -> Unit) {
    override operator fun invoke() {
        if (!alwaysOnDisplay.value &&
            context.getSharedPreferences("EXTRA_SHORTCUTS", Context.MODE_PRIVATE)
                .getBoolean("showExtraShortcuts", true)
        ) {
            val result = openShortcutApp(context, "calendar", dbWrite, sendErrorEmail, errorMessage)
            // No calendar app configured yet: let the user pick one
            if (result == "Not available") {
                typeForSelectAppDialog.value = "calendar"
                showSelectAppDialog.value = true
            }
        }
    }
}
