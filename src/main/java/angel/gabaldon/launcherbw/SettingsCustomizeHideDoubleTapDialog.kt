/*
 * Click handler that closes the double-tap dialog by clearing its shown flag.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

internal class SettingsCustomizeHideDoubleTapDialog(
    private val showDoubleTapDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDoubleTapDialog.value = false
    }
}
