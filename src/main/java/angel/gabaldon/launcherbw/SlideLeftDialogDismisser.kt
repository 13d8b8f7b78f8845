/*
 * Closes the slide-left app selection dialog by setting its shared flag to false.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

class SlideLeftDialogDismisser(private val showSelectSlideLeftAppDialog: MutableState<Boolean>) {
    operator fun invoke() {
        showSelectSlideLeftAppDialog.value = false
    }
}
