package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

//called in usage Limit Reached Alert Dialog
class AlertDialogUsageLimitDismiss(private val showUsageLimitReachedDialog: MutableState<Boolean>): () -> Unit {

    /**
     * Passed as the dialog's dismiss handler; clearing the flag removes the dialog from
     * composition.
     */
    override operator fun invoke() {
        showUsageLimitReachedDialog.value = false
    }

}
