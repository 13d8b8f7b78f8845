/*
 * Closes the usage limit dialog by setting its shared Compose visibility flag to false.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

class DismissUsageLimitDialog(
    private val showSetAppUsageLimitDialog: MutableState<Boolean>
): () -> Unit {

    override fun invoke() {
        showSetAppUsageLimitDialog.value = false
    }
}
