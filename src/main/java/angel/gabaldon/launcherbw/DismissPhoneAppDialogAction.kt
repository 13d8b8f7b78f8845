/*
 * Closes the phone-app selection dialog by clearing its shared visibility flag when invoked.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

class DismissPhoneAppDialogAction(
    private val showSelectPhoneAppDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showSelectPhoneAppDialog.value = false
    }
}
