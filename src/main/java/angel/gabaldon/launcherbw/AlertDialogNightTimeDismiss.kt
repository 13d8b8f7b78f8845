package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

//called by AlertDialog in Night Time
class AlertDialogNightTimeDismiss(private val showNightTimeDialog: MutableState<Boolean>): () -> Unit {

    /**
     * Clearing the flag hides the night time dialog on the next recomposition.
     */
    override operator fun invoke() {
        showNightTimeDialog.value =false
    }

}
