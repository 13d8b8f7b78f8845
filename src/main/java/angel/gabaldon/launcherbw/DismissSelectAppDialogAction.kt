/*
 * A no-argument callback object that sets the shared select-app dialog flag to false.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

class DismissSelectAppDialogAction(
    private val showSelectAppDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showSelectAppDialog.value = false
    }
}
