/*
 * Confirms an app choice: invoking it passes the package name currently held in
 * chosenAppPackageName and the shortcut type to setShortcutApp, then closes both the confirm and
 * the app-selection dialogs.
 */
package angel.gabaldon.launcherbw

import android.content.Context

import androidx.compose.runtime.MutableState

class AppChooserConfirmAction(
    private val chosenAppPackageName: MutableState<String>,
    private val type: String,
    private val context: Context,
    private val showConfirmDialog: MutableState<Boolean>,
    private val showSelectAppDialog: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        setShortcutApp(
            packageName = chosenAppPackageName.value,
            type = type,
            appContext = context,
        )
        showConfirmDialog.value = false
        showSelectAppDialog.value = false
    }
}
