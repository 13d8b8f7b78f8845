/*
 * Click handler that dismisses the swipe-left prompt by clearing its shared flag, without saving
 * any setting.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

internal class CloseSwipeLeftDialog(
    private val showWantToEnableSwipeLeftDialog: MutableState<Boolean>,
): () -> Unit {
    override fun invoke() {
        showWantToEnableSwipeLeftDialog.value = false
    }
}
