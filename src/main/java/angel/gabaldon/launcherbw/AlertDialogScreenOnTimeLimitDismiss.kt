package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

//called by dialog button in it
class AlertDialogScreenOnTimeLimitDismiss(private val showUsageLimitReachedDialog: MutableState<Boolean>): () -> Unit {

    /**
     * Same effect as the other usage limit dismiss handlers: only hides the dialog.
     */
    override operator fun invoke() {
        showUsageLimitReachedDialog.value = false
    }

}
