/*
 * A reusable no-argument callback that clears the shared camera-app dialog flag when invoked.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

class DismissCameraAppDialogAction(
    private val showSelectCameraAppDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showSelectCameraAppDialog.value = false
    }
}
