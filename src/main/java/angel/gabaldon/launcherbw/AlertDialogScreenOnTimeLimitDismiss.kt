/*
 * Callable action that hides the screen-on time limit dialog by writing false into its shared
 * visibility state.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

//called by dialog button in it
class AlertDialogScreenOnTimeLimitDismiss(private val showScreenOnTimeLimitReachedDialog: MutableState<Boolean>): () -> Unit {

    override operator fun invoke() {
        showScreenOnTimeLimitReachedDialog.value = false
    }

}
