/*
 * Click handler that hides the rename dialog by clearing the flag that OpenRenameDialog sets.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

internal class CloseRenameDialog(
    private val showRenameDialog: MutableState<Boolean>,
): () -> Unit {
    override fun invoke() {
        showRenameDialog.value = false
    }
}
