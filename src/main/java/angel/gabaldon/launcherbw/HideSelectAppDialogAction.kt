/*
 * Callback that closes the select-app dialog by setting its shared visibility flag to false.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

internal class HideSelectAppDialogAction(private val showSelectAppDialog : MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showSelectAppDialog.value = false
    }
}
