/*
 * Hides the predictions dialog by writing false into the shared state that controls whether it is
 * shown.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

//called by AlertDialog in Predictions
class AlertDialogPredictionsDismiss(private val showPredictionsDialog: MutableState<Boolean>): () -> Unit {

    override operator fun invoke() {
        showPredictionsDialog.value =false
    }

}
