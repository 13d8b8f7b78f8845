/*
 * Callable object that closes the app info dialog by setting its flag false.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

class DismissAppInfoDialog(val showAppInfoDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showAppInfoDialog.value = false
    }
}
