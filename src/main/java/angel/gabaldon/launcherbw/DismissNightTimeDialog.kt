/*
 * Callable object that closes the night time dialog by clearing its visibility flag.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

class DismissNightTimeDialog(val showNightTimeDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showNightTimeDialog.value = false
    }
}
