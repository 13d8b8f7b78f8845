/*
 * Click handler for the clock shortcut: unless always-on display is active or extra shortcuts are
 * turned off, it tries openShortcutApp with type "clock" and, on a "Not available" result, sets
 * the select-app dialog type to "clock" and shows that dialog.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.MutableState

class OpenClockAppAction(
    private val alwaysOnDisplay: MutableState<Boolean>,
    private val context: Context,
    private val dbWrite: SQLiteDatabase?,
    private val sendErrorEmail: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val typeForSelectAppDialog: MutableState<String>,
    private val showSelectAppDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val sharedPreferences = context.getSharedPreferences("EXTRA_SHORTCUTS", Context.MODE_PRIVATE)
        // A missing preference counts as true, so the shortcut works until it is turned off.
        val showExtraShortcuts = sharedPreferences.getBoolean("showExtraShortcuts",true)
        if(alwaysOnDisplay.value == false && showExtraShortcuts) {
            val status = openShortcutApp(
                context, "clock", dbWrite, sendErrorEmail, errorMessage
            )
            if (status == "Not available") {
                typeForSelectAppDialog.value = "clock"
                showSelectAppDialog.value = true
            }
        }
    }
}
