/*
 * Click handler that shows the rename dialog by setting the flag that CloseRenameDialog clears.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

internal class OpenRenameDialog(
    private val showRenameDialog: MutableState<Boolean>,
): () -> Unit {
    override fun invoke() {
        showRenameDialog.value = true
    }
}
