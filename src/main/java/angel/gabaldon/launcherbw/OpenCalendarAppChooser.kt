/*
 * Opens the app chooser for calendar apps by setting the shared type and visibility states, but
 * does nothing while always-on display is active.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

class OpenCalendarAppChooser(
    private val alwaysOnDisplay: MutableState<Boolean>,
    private val typeForSelectAppDialog: MutableState<String>,
    private val showSelectAppDialog: MutableState<Boolean>
) {
    operator fun invoke() {
        if (!alwaysOnDisplay.value) {
            typeForSelectAppDialog.value = "calendar"
            showSelectAppDialog.value = true
        }
    }
}
