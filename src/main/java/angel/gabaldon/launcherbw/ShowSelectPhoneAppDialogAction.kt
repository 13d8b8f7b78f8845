/*
 * Opens the phone-app selection dialog by setting its shared visibility flag to true.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

class ShowSelectPhoneAppDialogAction(
    private val showSelectPhoneAppDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showSelectPhoneAppDialog.value = true
    }
}
