/*
 * Callable action that hides the usage-limit-reached dialog by setting its shared visibility state
 * to false.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

class ActionsUsageLimitDismiss(private val showUsageLimitReachedDialog: MutableState<Boolean>): () -> Unit {

    override operator fun invoke() {
        showUsageLimitReachedDialog.value = false
    }

}
