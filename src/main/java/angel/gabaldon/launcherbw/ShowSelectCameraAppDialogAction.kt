/*
 * Opens the camera-app selection dialog by setting its shared visibility flag to true.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

class ShowSelectCameraAppDialogAction(
    private val showSelectCameraAppDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showSelectCameraAppDialog.value = true
    }
}
