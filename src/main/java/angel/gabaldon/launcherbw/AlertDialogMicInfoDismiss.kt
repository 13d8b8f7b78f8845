/*
 * Callable action that closes the mic info dialog by clearing its shared visibility state.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

class AlertDialogMicInfoDismiss(private val showMicInfoDialog: MutableState<Boolean>): () -> Unit {

    override operator fun invoke() {
        showMicInfoDialog.value =false
    }

}
