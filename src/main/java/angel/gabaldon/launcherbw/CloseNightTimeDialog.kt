/*
 * Click handler that hides the night-time dialog by setting its shared flag to false.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

internal class CloseNightTimeDialog(
    private val showNightTimeDialog: MutableState<Boolean>,
): () -> Unit {
    override fun invoke() {
        showNightTimeDialog.value = false
    }
}
